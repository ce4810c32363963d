/* PolyLookup natives: one dictionary opened by path, its definition pages and its index. */
#include <pthread.h>
#include <stdlib.h>
#include <string.h>
#include <time.h>
#include <unistd.h>

#include "engine.h"
#include "presentation.h"

typedef struct {
	sd_dict *d;
	pres_opts o;
} lookup;

static jfieldID f_handle, f_opened, f_total;

static lookup *get_lookup(JNIEnv *env, jobject obj)
{
	if (!f_total) {
		jclass c = (*env)->GetObjectClass(env, obj);
		f_handle = (*env)->GetFieldID(env, c, "nativeHandle", "J");
		f_opened = f_handle ? (*env)->GetFieldID(env, c, "isOpened", "Z") : NULL;
		f_total = f_opened ? (*env)->GetFieldID(env, c, "totalIndexCount", "I") : NULL;
		if (!f_total)
			return NULL;
	}
	return (lookup *)(intptr_t)(*env)->GetLongField(env, obj, f_handle);
}

static void set_opened(JNIEnv *env, jobject obj, const lookup *l)
{
	(*env)->SetBooleanField(env, obj, f_opened, l->d != NULL);
	(*env)->SetIntField(env, obj, f_total, l->d ? (jint)l->d->nentries : 0);
}

JNIEXPORT void JNICALL Java_com_ralmetia_dormeno_search_PolyLookup_initialize(JNIEnv *env, jobject obj)
{
	if (get_lookup(env, obj) || !f_total)
		return;
	lookup *l = calloc(1, sizeof *l);
	if (!l)
		return;
	pres_defaults(&l->o);
	(*env)->SetLongField(env, obj, f_handle, (jlong)(intptr_t)l);
}

JNIEXPORT void JNICALL Java_com_ralmetia_dormeno_search_PolyLookup_close(JNIEnv *env, jobject obj)
{
	lookup *l = get_lookup(env, obj);
	if (!l)
		return;
	sd_release(l->d);
	l->d = NULL;
	set_opened(env, obj, l);
}

JNIEXPORT void JNICALL Java_com_ralmetia_dormeno_search_PolyLookup_release(JNIEnv *env, jobject obj)
{
	lookup *l = get_lookup(env, obj);
	if (!l)
		return;
	sd_release(l->d);
	l->d = NULL;
	set_opened(env, obj, l);
	pres_free(&l->o);
	free(l);
	(*env)->SetLongField(env, obj, f_handle, 0);
}

/* Opens a StarDict dictionary by its .ifo path. */
JNIEXPORT jboolean JNICALL Java_com_ralmetia_dormeno_search_PolyLookup_open(JNIEnv *env, jobject obj, jstring path)
{
	lookup *l = get_lookup(env, obj);
	if (!l)
		return JNI_FALSE;
	char *p = eng_utf8(env, path);
	size_t n = p ? strlen(p) : 0;
	int err;
	sd_release(l->d);
	l->d = n > 4 && !strcasecmp(p + n - 4, ".ifo") ? sd_acquire(p, 0, &err) : NULL;
	free(p);
	set_opened(env, obj, l);
	return l->d != NULL;
}

JNIEXPORT jboolean JNICALL Java_com_ralmetia_dormeno_search_PolyLookup_isOpened(JNIEnv *env, jobject obj)
{
	lookup *l = get_lookup(env, obj);
	return l && l->d;
}

JNIEXPORT jint JNICALL Java_com_ralmetia_dormeno_search_PolyLookup_getTotalIndexCount(JNIEnv *env, jobject obj)
{
	lookup *l = get_lookup(env, obj);
	return l && l->d ? (jint)l->d->nentries : 0;
}

/* The definition page of headword; "" when it isn't in the dictionary. The n-th sound of the
 * entries (from 1) goes to resultIdx. */
JNIEXPORT jstring JNICALL Java_com_ralmetia_dormeno_search_PolyLookup_find__Ljava_lang_String_2Ljava_lang_StringBuilder_2I(
		JNIEnv *env, jobject obj, jstring headword, jobject resultIdx, jint n)
{
	lookup *l = get_lookup(env, obj);
	char *word = eng_utf8(env, headword), *sound = NULL;
	char *html = l && l->d && word ? pres_find(l->d, l->d->bookname, word, &l->o, n, resultIdx ? &sound : NULL) : NULL;
	if (sound)
		eng_sb_assign(env, resultIdx, sound);
	jstring r = eng_jstring(env, html ? html : "");
	free(word);
	free(html);
	free(sound);
	return r;
}

/* Entries start..start+count-1 of the index, as FoundWordInfo keywords; false when none. */
JNIEXPORT jboolean JNICALL Java_com_ralmetia_dormeno_search_PolyLookup_getIndexList(JNIEnv *env, jobject obj,
		jint start, jint count, jobject indexList)
{
	lookup *l = get_lookup(env, obj);
	if (!l || !l->d || start < 0 || count <= 0 || (uint32_t)start >= l->d->nentries)
		return JNI_FALSE;
	uint32_t end = (uint32_t)start + (uint32_t)count < l->d->nentries ? (uint32_t)start + (uint32_t)count : l->d->nentries;
	for (uint32_t i = (uint32_t)start; i < end; i++)
		if (!eng_add_found_word(env, indexList, sd_entry_word(l->d, i), NULL, 0))
			return JNI_FALSE;
	return JNI_TRUE;
}

static void seed(void)
{
	srandom((unsigned)time(NULL) ^ (unsigned)getpid());
}

/* A random headword; with withDefinition, definition receives its text (cut to maxChars when
 * above 0). */
JNIEXPORT jstring JNICALL Java_com_ralmetia_dormeno_search_PolyLookup_getRandomWord(JNIEnv *env, jobject obj,
		jobject definition, jboolean withDefinition, jint maxChars)
{
	static pthread_once_t once = PTHREAD_ONCE_INIT;
	lookup *l = get_lookup(env, obj);
	if (!l || !l->d)
		return NULL;
	pthread_once(&once, seed);
	uint32_t i = (uint32_t)(((uint64_t)random() << 31 | (uint64_t)random()) % l->d->nentries);
	const char *word = sd_entry_word(l->d, i);
	if (definition && withDefinition) {
		char *text = pres_plain(l->d, word, l->o.merge, maxChars > 0 ? (size_t)maxChars : 0);
		eng_sb_assign(env, definition, text);
		free(text);
	}
	return eng_jstring(env, word);
}

JNIEXPORT void JNICALL Java_com_ralmetia_dormeno_search_PolyLookup_enableHeadwordMergeMode(JNIEnv *env, jobject obj, jboolean on)
{
	lookup *l = get_lookup(env, obj);
	if (l)
		l->o.merge = on;
}

JNIEXPORT void JNICALL Java_com_ralmetia_dormeno_search_PolyLookup_setPresentationFontZoomFactor(JNIEnv *env, jobject obj, jint zoom)
{
	lookup *l = get_lookup(env, obj);
	if (l && zoom > 0)
		l->o.zoom = zoom;
}

static void set_text(JNIEnv *env, char **slot, jstring s)
{
	free(*slot);
	*slot = eng_utf8(env, s);
}

JNIEXPORT void JNICALL Java_com_ralmetia_dormeno_search_PolyLookup_setPresentationFontFacePath(JNIEnv *env, jobject obj, jstring path)
{
	lookup *l = get_lookup(env, obj);
	if (l)
		set_text(env, &l->o.font, path);
}

JNIEXPORT void JNICALL Java_com_ralmetia_dormeno_search_PolyLookup_setPresentationExtraStyles(JNIEnv *env, jobject obj, jstring css)
{
	lookup *l = get_lookup(env, obj);
	if (l)
		set_text(env, &l->o.extra_css, css);
}

JNIEXPORT void JNICALL Java_com_ralmetia_dormeno_search_PolyLookup_setPresentationHideEntryword(JNIEnv *env, jobject obj, jboolean on)
{
	lookup *l = get_lookup(env, obj);
	if (l)
		l->o.hide_entryword = on;
}

JNIEXPORT void JNICALL Java_com_ralmetia_dormeno_search_PolyLookup_setPresentationHideHeadword(JNIEnv *env, jobject obj, jboolean on)
{
	lookup *l = get_lookup(env, obj);
	if (l)
		l->o.hide_headword = on;
}

JNIEXPORT void JNICALL Java_com_ralmetia_dormeno_search_PolyLookup_setPresentationVoiceLink(JNIEnv *env, jobject obj,
		jint slot, jboolean on)
{
	lookup *l = get_lookup(env, obj);
	if (l && slot >= 0 && slot < 5)
		l->o.voice_links = on ? l->o.voice_links | 1u << slot : l->o.voice_links & ~(1u << slot);
}

JNIEXPORT void JNICALL Java_com_ralmetia_dormeno_search_PolyLookup_setPresentationAnchor(JNIEnv *env, jobject obj, jint anchor)
{
	lookup *l = get_lookup(env, obj);
	if (l)
		l->o.anchor = anchor;
}

/* Part `page` of a vertical page of `total` parts: the first carries the page head, the last its
 * end. (The page's file name is not needed: the parts are joined in memory.) */
JNIEXPORT void JNICALL Java_com_ralmetia_dormeno_search_PolyLookup_setPresentationVerticalPageInfo(JNIEnv *env, jobject obj,
		jstring fileName, jint page, jint total)
{
	lookup *l = get_lookup(env, obj);
	if (l && page >= 0 && page < total) {
		l->o.vpage = page;
		l->o.vtotal = total;
	}
}

JNIEXPORT jstring JNICALL Java_com_ralmetia_dormeno_search_PolyLookup_GetAnchoringID(JNIEnv *env, jclass cls, jint n)
{
	char *id = pres_anchor_id(n);
	jstring r = eng_jstring(env, id);
	free(id);
	return r;
}
