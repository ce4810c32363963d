/* WordList natives: one vocabulary book (or the search history) as one SQLite file. */
#include <stdio.h>
#include <stdlib.h>
#include <string.h>
#include <time.h>

#include "engine.h"
#include "vocab.h"

pthread_mutex_t vocab_lock = PTHREAD_MUTEX_INITIALIZER;

typedef struct {
	sqlite3 *db;
	int by_word, newer_first, alphabetical;
	int bookmarked_only, learned_only, learned_excluded;
} wordlist;

static jfieldID f_handle, f_count, f_learned, f_bookmarked, f_both;
static jclass c_word;
static jmethodID m_word_init, m_word_set, m_word_set_bookmarked, m_list_add;

char *config_file(const char *name)
{
	const char *dir = eng_config_path();
	size_t n = strlen(dir) + strlen(name) + 2;
	char *path = name[0] == '/' || dir[0] ? malloc(n) : NULL;
	if (!path)
		return NULL;
	if (name[0] == '/')
		snprintf(path, n, "%s", name);
	else
		snprintf(path, n, "%s%s%s", dir, dir[strlen(dir) - 1] == '/' ? "" : "/", name);
	return path;
}

sqlite3 *open_db(const char *path, const char *schema)
{
	sqlite3 *db = NULL;
	if (sqlite3_open_v2(path, &db, SQLITE_OPEN_READWRITE | SQLITE_OPEN_CREATE, NULL) != SQLITE_OK
			|| sqlite3_exec(db, schema, NULL, NULL, NULL) != SQLITE_OK) {
		sqlite3_close(db);
		return NULL;
	}
	sqlite3_busy_timeout(db, 3000);
	return db;
}

int64_t now_ms(void)
{
	struct timespec ts;
	clock_gettime(CLOCK_REALTIME, &ts);
	return (int64_t)ts.tv_sec * 1000 + ts.tv_nsec / 1000000;
}

/* Takes vocab_lock and returns the object's list, or NULL (lock released) when it has none. */
static wordlist *lock_list(JNIEnv *env, jobject obj)
{
	pthread_mutex_lock(&vocab_lock);
	wordlist *wl = (wordlist *)(intptr_t)(*env)->GetLongField(env, obj, f_handle);
	if (!wl)
		pthread_mutex_unlock(&vocab_lock);
	return wl;
}

/* Prepares `sql` and binds the word as ?1 and the optional integer as ?2. */
static sqlite3_stmt *prepare_word(JNIEnv *env, wordlist *wl, const char *sql, jstring word, int64_t n)
{
	sqlite3_stmt *st = NULL;
	char *w = eng_utf8(env, word);
	if (w && sqlite3_prepare_v2(wl->db, sql, -1, &st, NULL) == SQLITE_OK) {
		sqlite3_bind_text(st, 1, w, -1, SQLITE_TRANSIENT);
		if (sqlite3_bind_parameter_count(st) > 1)
			sqlite3_bind_int64(st, 2, n);
	}
	free(w);
	return st;
}

/* Runs a statement on one word; true when it changed a row. */
static jboolean change_word(JNIEnv *env, jobject obj, const char *sql, jstring word, int64_t n)
{
	wordlist *wl = lock_list(env, obj);
	if (!wl)
		return JNI_FALSE;
	sqlite3_stmt *st = prepare_word(env, wl, sql, word, n);
	jboolean changed = st && sqlite3_step(st) == SQLITE_DONE && sqlite3_changes(wl->db) > 0;
	sqlite3_finalize(st);
	pthread_mutex_unlock(&vocab_lock);
	return changed;
}

static jboolean exec_list(JNIEnv *env, jobject obj, const char *sql)
{
	wordlist *wl = lock_list(env, obj);
	if (!wl)
		return JNI_FALSE;
	jboolean ok = sqlite3_exec(wl->db, sql, NULL, NULL, NULL) == SQLITE_OK;
	pthread_mutex_unlock(&vocab_lock);
	return ok;
}

/* Refreshes the four count fields of the Java object and returns the one asked for. */
static jint count(JNIEnv *env, jobject obj, jfieldID which)
{
	wordlist *wl = lock_list(env, obj);
	if (!wl)
		return 0;
	sqlite3_stmt *st;
	if (sqlite3_prepare_v2(wl->db, "SELECT count(*), IFNULL(SUM(bookmarked),0), IFNULL(SUM(learned),0), "
			"IFNULL(SUM(bookmarked*learned),0) FROM words", -1, &st, NULL) == SQLITE_OK
			&& sqlite3_step(st) == SQLITE_ROW) {
		(*env)->SetIntField(env, obj, f_count, sqlite3_column_int(st, 0));
		(*env)->SetIntField(env, obj, f_bookmarked, sqlite3_column_int(st, 1));
		(*env)->SetIntField(env, obj, f_learned, sqlite3_column_int(st, 2));
		(*env)->SetIntField(env, obj, f_both, sqlite3_column_int(st, 3));
	}
	sqlite3_finalize(st);
	pthread_mutex_unlock(&vocab_lock);
	return (*env)->GetIntField(env, obj, which);
}

/* The list query under the current filters and order, with LIMIT ?1 OFFSET ?2. */
static sqlite3_stmt *select_list(wordlist *wl, int max, int offset)
{
	char sql[256];
	const char *dir = wl->by_word ? (wl->alphabetical ? "ASC" : "DESC") : (wl->newer_first ? "DESC" : "ASC");
	snprintf(sql, sizeof sql, "SELECT word, views, learned, time, bookmarked FROM words WHERE 1%s%s%s "
			"ORDER BY %s %s, rowid %s LIMIT ?1 OFFSET ?2",
			wl->bookmarked_only ? " AND bookmarked" : "", wl->learned_only ? " AND learned" : "",
			wl->learned_excluded ? " AND NOT learned" : "",
			wl->by_word ? "word COLLATE NOCASE" : "time", dir, dir);
	sqlite3_stmt *st = NULL;
	if (sqlite3_prepare_v2(wl->db, sql, -1, &st, NULL) != SQLITE_OK)
		return NULL;
	sqlite3_bind_int(st, 1, max < 0 ? -1 : max);
	sqlite3_bind_int(st, 2, offset < 0 ? 0 : offset);
	return st;
}

static void open_list(JNIEnv *env, jobject obj, const char *name)
{
	char *path = config_file(name);
	wordlist *wl = calloc(1, sizeof *wl);
	if (!path || !wl || !(wl->db = open_db(path, WORDS_SCHEMA))) {
		free(wl);
		wl = NULL;
	} else {
		wl->newer_first = wl->alphabetical = 1;
	}
	free(path);
	pthread_mutex_lock(&vocab_lock);
	(*env)->SetLongField(env, obj, f_handle, (jlong)(intptr_t)wl);
	pthread_mutex_unlock(&vocab_lock);
}

JNIEXPORT void JNICALL Java_com_ralmetia_dormeno_vocabulary_WordList_getIds(JNIEnv *env, jclass cls)
{
	f_handle = (*env)->GetFieldID(env, cls, "nativeHandle", "J");
	f_count = (*env)->GetFieldID(env, cls, "count", "I");
	f_learned = (*env)->GetFieldID(env, cls, "learnedCount", "I");
	f_bookmarked = (*env)->GetFieldID(env, cls, "bookmarkedCount", "I");
	f_both = (*env)->GetFieldID(env, cls, "bookmarkedAndLearnedCount", "I");
	jclass word = (*env)->FindClass(env, "com/ralmetia/dormeno/vocabulary/Word");
	jclass list = (*env)->FindClass(env, "java/util/ArrayList");
	if (!word || !list)
		return;
	c_word = (*env)->NewGlobalRef(env, word);
	m_word_init = (*env)->GetMethodID(env, word, "<init>", "()V");
	m_word_set = (*env)->GetMethodID(env, word, "set", "(Ljava/lang/String;IZJ)V");
	m_word_set_bookmarked = (*env)->GetMethodID(env, word, "setBookmarked", "(Z)V");
	m_list_add = (*env)->GetMethodID(env, list, "add", "(Ljava/lang/Object;)Z");
}

JNIEXPORT void JNICALL Java_com_ralmetia_dormeno_vocabulary_WordList_initialize__(JNIEnv *env, jobject obj)
{
	open_list(env, obj, HISTORY_DB);
}

JNIEXPORT void JNICALL Java_com_ralmetia_dormeno_vocabulary_WordList_initialize__Ljava_lang_String_2(
		JNIEnv *env, jobject obj, jstring path)
{
	char *name = eng_utf8(env, path);
	if (name)
		open_list(env, obj, name);
	free(name);
}

JNIEXPORT void JNICALL Java_com_ralmetia_dormeno_vocabulary_WordList_release(JNIEnv *env, jobject obj)
{
	wordlist *wl = lock_list(env, obj);
	if (!wl)
		return;
	(*env)->SetLongField(env, obj, f_handle, 0);
	sqlite3_close(wl->db);
	free(wl);
	pthread_mutex_unlock(&vocab_lock);
}

/* Adds the word, or counts one more view of it when it is already there. */
JNIEXPORT jboolean JNICALL Java_com_ralmetia_dormeno_vocabulary_WordList_store(JNIEnv *env, jobject obj, jstring word)
{
	return change_word(env, obj, "INSERT INTO words(word, time) VALUES(?1, ?2) "
			"ON CONFLICT(word) DO UPDATE SET views = views + 1, time = excluded.time", word, now_ms());
}

/* One more view of a looked-up word; the history gets the word on its first view. */
JNIEXPORT jboolean JNICALL Java_com_ralmetia_dormeno_vocabulary_WordList_incViewCount(JNIEnv *env, jobject obj, jstring word)
{
	return Java_com_ralmetia_dormeno_vocabulary_WordList_store(env, obj, word);
}

JNIEXPORT void JNICALL Java_com_ralmetia_dormeno_vocabulary_WordList_bookmark(JNIEnv *env, jobject obj, jstring word, jboolean on)
{
	/* A word that the list does not hold yet is stored bookmarked; unbookmarking one is a no-op. */
	if (on)
		change_word(env, obj, "INSERT INTO words(word, time, bookmarked) VALUES(?1, ?2, 1) "
				"ON CONFLICT(word) DO UPDATE SET bookmarked = 1", word, now_ms());
	else
		change_word(env, obj, "UPDATE words SET bookmarked = 0 WHERE word = ?1", word, 0);
}

JNIEXPORT void JNICALL Java_com_ralmetia_dormeno_vocabulary_WordList_markAsLearned(JNIEnv *env, jobject obj, jstring word, jboolean on)
{
	change_word(env, obj, "UPDATE words SET learned = ?2 WHERE word = ?1", word, on != 0);
}

JNIEXPORT jboolean JNICALL Java_com_ralmetia_dormeno_vocabulary_WordList_isBookmarked(JNIEnv *env, jobject obj, jstring word)
{
	wordlist *wl = lock_list(env, obj);
	if (!wl)
		return JNI_FALSE;
	sqlite3_stmt *st = prepare_word(env, wl, "SELECT 1 FROM words WHERE word = ?1 AND bookmarked", word, 0);
	jboolean found = st && sqlite3_step(st) == SQLITE_ROW;
	sqlite3_finalize(st);
	pthread_mutex_unlock(&vocab_lock);
	return found;
}

JNIEXPORT jboolean JNICALL Java_com_ralmetia_dormeno_vocabulary_WordList_removeWord(JNIEnv *env, jobject obj, jstring word)
{
	return change_word(env, obj, "DELETE FROM words WHERE word = ?1", word, 0);
}

JNIEXPORT jboolean JNICALL Java_com_ralmetia_dormeno_vocabulary_WordList_removeAll(JNIEnv *env, jobject obj)
{
	return exec_list(env, obj, "DELETE FROM words");
}

JNIEXPORT jboolean JNICALL Java_com_ralmetia_dormeno_vocabulary_WordList_removeAllExceptBookmarked(JNIEnv *env, jobject obj)
{
	return exec_list(env, obj, "DELETE FROM words WHERE NOT bookmarked");
}

JNIEXPORT jint JNICALL Java_com_ralmetia_dormeno_vocabulary_WordList_getCount(JNIEnv *env, jobject obj)
{
	return count(env, obj, f_count);
}

JNIEXPORT jint JNICALL Java_com_ralmetia_dormeno_vocabulary_WordList_getBookmarkedCount(JNIEnv *env, jobject obj)
{
	return count(env, obj, f_bookmarked);
}

JNIEXPORT jint JNICALL Java_com_ralmetia_dormeno_vocabulary_WordList_getLearnedCount(JNIEnv *env, jobject obj)
{
	return count(env, obj, f_learned);
}

JNIEXPORT jint JNICALL Java_com_ralmetia_dormeno_vocabulary_WordList_getBookmarkedAndLearnedCount(JNIEnv *env, jobject obj)
{
	return count(env, obj, f_both);
}

/* Appends Word objects for the list under the current conditions; max < 0 means all. */
JNIEXPORT jint JNICALL Java_com_ralmetia_dormeno_vocabulary_WordList_getList(
		JNIEnv *env, jobject obj, jobject list, jint offset, jint max)
{
	wordlist *wl = lock_list(env, obj);
	if (!wl)
		return 0;
	sqlite3_stmt *st = select_list(wl, max, offset);
	jint n = 0;
	while (st && list && sqlite3_step(st) == SQLITE_ROW) {
		jobject word = (*env)->NewObject(env, c_word, m_word_init);
		jstring name = eng_jstring(env, (const char *)sqlite3_column_text(st, 0));
		if (!word || !name)
			break;
		(*env)->CallVoidMethod(env, word, m_word_set, name, sqlite3_column_int(st, 1),
				(jboolean)(sqlite3_column_int(st, 2) != 0), (jlong)sqlite3_column_int64(st, 3));
		if (!(*env)->ExceptionCheck(env))
			(*env)->CallVoidMethod(env, word, m_word_set_bookmarked, (jboolean)(sqlite3_column_int(st, 4) != 0));
		if (!(*env)->ExceptionCheck(env))
			(*env)->CallBooleanMethod(env, list, m_list_add, word);
		(*env)->DeleteLocalRef(env, word);
		(*env)->DeleteLocalRef(env, name);
		if ((*env)->ExceptionCheck(env))
			break;
		n++;
	}
	sqlite3_finalize(st);
	pthread_mutex_unlock(&vocab_lock);
	return n;
}

/* Sort and filter setters: they shape getList and exportToFile. */
#define SETTER(name, code) \
	JNIEXPORT void JNICALL Java_com_ralmetia_dormeno_vocabulary_WordList_##name(JNIEnv *env, jobject obj, jboolean on) \
	{ \
		wordlist *wl = lock_list(env, obj); \
		if (wl) { \
			code; \
			pthread_mutex_unlock(&vocab_lock); \
		} \
	}

SETTER(setNewerComesFirst, wl->newer_first = on)
SETTER(setAlphabeticalOrder, wl->alphabetical = on)
SETTER(setBookmarkedOnly, wl->bookmarked_only = on)
SETTER(setLearnedOnly, wl->learned_only = on)
SETTER(setLearnedExcluded, wl->learned_excluded = on)

JNIEXPORT void JNICALL Java_com_ralmetia_dormeno_vocabulary_WordList_setSortByDate(JNIEnv *env, jobject obj)
{
	wordlist *wl = lock_list(env, obj);
	if (wl) {
		wl->by_word = 0;
		pthread_mutex_unlock(&vocab_lock);
	}
}

JNIEXPORT void JNICALL Java_com_ralmetia_dormeno_vocabulary_WordList_setSortByWord(JNIEnv *env, jobject obj)
{
	wordlist *wl = lock_list(env, obj);
	if (wl) {
		wl->by_word = 1;
		pthread_mutex_unlock(&vocab_lock);
	}
}

/* Back to all words, newest first. */
JNIEXPORT void JNICALL Java_com_ralmetia_dormeno_vocabulary_WordList_resetConditions(JNIEnv *env, jobject obj)
{
	wordlist *wl = lock_list(env, obj);
	if (wl) {
		wl->by_word = wl->bookmarked_only = wl->learned_only = wl->learned_excluded = 0;
		wl->newer_first = wl->alphabetical = 1;
		pthread_mutex_unlock(&vocab_lock);
	}
}

/* A .wordlist file is UTF-8 text, one word per line. Writes the list as getList gives it;
 * returns the number of words written, -1 on an error. */
JNIEXPORT jint JNICALL Java_com_ralmetia_dormeno_vocabulary_WordList_exportToFile(JNIEnv *env, jobject obj, jstring filepath)
{
	char *path = eng_utf8(env, filepath);
	wordlist *wl = path ? lock_list(env, obj) : NULL;
	if (!wl) {
		free(path);
		return -1;
	}
	FILE *f = fopen(path, "w");
	sqlite3_stmt *st = f ? select_list(wl, -1, 0) : NULL;
	jint n = st ? 0 : -1;
	while (st && sqlite3_step(st) == SQLITE_ROW)
		if (fprintf(f, "%s\n", (const char *)sqlite3_column_text(st, 0)) > 0)
			n++;
	sqlite3_finalize(st);
	if (f && fclose(f) != 0)
		n = -1;
	pthread_mutex_unlock(&vocab_lock);
	free(path);
	return n;
}

/* Adds every non-blank line of a .wordlist file (a leading BOM and surrounding whitespace
 * dropped); the first line gets the newest time, so a date-sorted export reads back in the same
 * order. Returns the number of words now in the book from the file, -1 when it cannot be read. */
JNIEXPORT jint JNICALL Java_com_ralmetia_dormeno_vocabulary_WordList_importFromFile(JNIEnv *env, jobject obj, jstring filepath)
{
	char *path = eng_utf8(env, filepath);
	wordlist *wl = path ? lock_list(env, obj) : NULL;
	if (!wl) {
		free(path);
		return -1;
	}
	FILE *f = fopen(path, "r");
	sqlite3_stmt *st = NULL;
	jint n = -1;
	if (f && sqlite3_prepare_v2(wl->db, "INSERT OR IGNORE INTO words(word, time) VALUES(?1, ?2)",
			-1, &st, NULL) == SQLITE_OK) {
		char *line = NULL;
		size_t cap = 0;
		ssize_t len;
		int64_t t = now_ms();
		int first = 1;
		n = 0;
		sqlite3_exec(wl->db, "BEGIN", NULL, NULL, NULL);
		while ((len = getline(&line, &cap, f)) >= 0) {
			char *w = line;
			if (first && len >= 3 && !memcmp(w, "\xEF\xBB\xBF", 3))
				w += 3;
			first = 0;
			while (*w == ' ' || *w == '\t')
				w++;
			char *end = line + len;
			while (end > w && (end[-1] == '\n' || end[-1] == '\r' || end[-1] == ' ' || end[-1] == '\t'))
				end--;
			if (end == w)
				continue;
			sqlite3_bind_text(st, 1, w, (int)(end - w), SQLITE_TRANSIENT);
			sqlite3_bind_int64(st, 2, t - n);
			if (sqlite3_step(st) == SQLITE_DONE)
				n++;
			sqlite3_reset(st);
		}
		sqlite3_exec(wl->db, "COMMIT", NULL, NULL, NULL);
		free(line);
	}
	sqlite3_finalize(st);
	if (f)
		fclose(f);
	pthread_mutex_unlock(&vocab_lock);
	free(path);
	return n;
}
