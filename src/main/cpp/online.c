/* Online dictionaries: the .clo description files and the PolyOnlineParser natives. */
#include <stdint.h>
#include <stdlib.h>
#include <string.h>

#include "engine.h"
#include "stardict.h"

online_desc *online_load(const char *path)
{
	size_t len;
	char *text = (char *)slurp_file(path, &len);
	online_desc *o = text ? calloc(1, sizeof *o) : NULL;
	if (o) {
		o->url = kv_value(text, "url");
		o->name = kv_value(text, "name");
		o->contentid = kv_value(text, "contentid");
		o->style = kv_value(text, "style");
		o->lang = kv_value(text, "lang");
		if (!o->name) {
			/* untitled: the file name without its extension */
			const char *b = strrchr(path, '/') ? strrchr(path, '/') + 1 : path;
			o->name = strndup(b, strlen(b) > 4 ? strlen(b) - 4 : strlen(b));
		}
		if (!o->url || !o->url[0] || !o->name) {
			online_free(o);
			o = NULL;
		}
	}
	free(text);
	return o;
}

void online_free(online_desc *o)
{
	if (!o)
		return;
	free(o->name);
	free(o->url);
	free(o->contentid);
	free(o->style);
	free(o->lang);
	free(o);
}

typedef struct {
	online_desc *desc;
	char *syslang, *hwlang, *deflang;
} parser;

static jfieldID f_handle;

static parser *get_parser(JNIEnv *env, jobject obj)
{
	if (!f_handle) {
		jclass c = (*env)->GetObjectClass(env, obj);
		f_handle = (*env)->GetFieldID(env, c, "nativeHandle", "J");
		if (!f_handle)
			return NULL;
	}
	return (parser *)(intptr_t)(*env)->GetLongField(env, obj, f_handle);
}

JNIEXPORT void JNICALL Java_com_ralmetia_dormeno_definition_PolyOnlineParser_initialize(JNIEnv *env, jobject obj)
{
	if (get_parser(env, obj))
		return;
	parser *p = calloc(1, sizeof *p);
	if (p)
		(*env)->SetLongField(env, obj, f_handle, (jlong)(intptr_t)p);
}

JNIEXPORT void JNICALL Java_com_ralmetia_dormeno_definition_PolyOnlineParser_release(JNIEnv *env, jobject obj)
{
	parser *p = get_parser(env, obj);
	if (!p)
		return;
	online_free(p->desc);
	free(p->syslang);
	free(p->hwlang);
	free(p->deflang);
	free(p);
	(*env)->SetLongField(env, obj, f_handle, 0);
}

JNIEXPORT jboolean JNICALL Java_com_ralmetia_dormeno_definition_PolyOnlineParser_open(JNIEnv *env, jobject obj, jstring path)
{
	parser *p = get_parser(env, obj);
	char *s = eng_utf8(env, path);
	if (p && s) {
		online_free(p->desc);
		p->desc = online_load(s);
	}
	free(s);
	return p && p->desc;
}

static void set_code(JNIEnv *env, jobject obj, jstring code, size_t which)
{
	parser *p = get_parser(env, obj);
	if (!p)
		return;
	char **slot = which == 0 ? &p->syslang : which == 1 ? &p->hwlang : &p->deflang;
	free(*slot);
	*slot = eng_utf8(env, code);
}

JNIEXPORT void JNICALL Java_com_ralmetia_dormeno_definition_PolyOnlineParser_setSystemLangCode(JNIEnv *env, jobject obj, jstring code)
{
	set_code(env, obj, code, 0);
}

JNIEXPORT void JNICALL Java_com_ralmetia_dormeno_definition_PolyOnlineParser_setHeadword2LangCode(JNIEnv *env, jobject obj, jstring code)
{
	set_code(env, obj, code, 1);
}

JNIEXPORT void JNICALL Java_com_ralmetia_dormeno_definition_PolyOnlineParser_setDef2LangCode(JNIEnv *env, jobject obj, jstring code)
{
	set_code(env, obj, code, 2);
}

/* The url with its placeholders filled; the (already URL-encoded) word is appended when the url
 * has no {word}. */
JNIEXPORT jstring JNICALL Java_com_ralmetia_dormeno_definition_PolyOnlineParser_getUri(JNIEnv *env, jobject obj, jstring word)
{
	parser *p = get_parser(env, obj);
	if (!p || !p->desc)
		return NULL;
	char *w = eng_utf8(env, word);
	const char *names[] = {"{word}", "{hwlang}", "{deflang}", "{syslang}"};
	const char *values[] = {w ? w : "", p->hwlang ? p->hwlang : "", p->deflang ? p->deflang : "",
			p->syslang ? p->syslang : ""};
	strbuf b = {0};
	int ok = 1;
	for (const char *s = p->desc->url; ok && *s;) {
		size_t i = 0;
		while (i < 4 && strncmp(s, names[i], strlen(names[i])))
			i++;
		ok = i < 4 ? sb_add(&b, values[i]) : sb_addn(&b, s, 1);
		s += i < 4 ? strlen(names[i]) : 1;
	}
	if (ok && !strstr(p->desc->url, "{word}"))
		ok = sb_add(&b, values[0]);
	jstring r = ok ? eng_jstring(env, b.s) : NULL;
	sb_free(&b);
	free(w);
	return r;
}

JNIEXPORT jstring JNICALL Java_com_ralmetia_dormeno_definition_PolyOnlineParser_getStyle(JNIEnv *env, jobject obj)
{
	parser *p = get_parser(env, obj);
	return eng_jstring(env, p && p->desc && p->desc->style ? p->desc->style : "");
}

JNIEXPORT jstring JNICALL Java_com_ralmetia_dormeno_definition_PolyOnlineParser_getContentId(JNIEnv *env, jobject obj)
{
	parser *p = get_parser(env, obj);
	return p && p->desc ? eng_jstring(env, p->desc->contentid) : NULL;
}
