/* WordListStore natives: the index of vocabulary books (file, title, order, slide positions). */
#include <stdlib.h>
#include <string.h>
#include <unistd.h>

#include "engine.h"
#include "vocab.h"

/* The index file in the config path. */
#define INDEX_DB "wordbooks.db"
#define INDEX_SCHEMA \
	"CREATE TABLE IF NOT EXISTS books(db TEXT PRIMARY KEY NOT NULL, title TEXT NOT NULL, " \
	"pos INTEGER NOT NULL, slide INTEGER NOT NULL DEFAULT 0, slide_review INTEGER NOT NULL DEFAULT 0)"

static jfieldID f_handle, f_count;
static jmethodID m_info_set;

/* Takes vocab_lock and returns the index, or NULL (lock released) when there is none. */
static sqlite3 *lock_store(JNIEnv *env, jobject obj)
{
	pthread_mutex_lock(&vocab_lock);
	sqlite3 *db = (sqlite3 *)(intptr_t)(*env)->GetLongField(env, obj, f_handle);
	if (!db)
		pthread_mutex_unlock(&vocab_lock);
	return db;
}

/* Re-reads the number of books into the Java `count` field. */
static void load_count(JNIEnv *env, jobject obj, sqlite3 *db)
{
	sqlite3_stmt *st;
	if (sqlite3_prepare_v2(db, "SELECT count(*) FROM books", -1, &st, NULL) == SQLITE_OK
			&& sqlite3_step(st) == SQLITE_ROW)
		(*env)->SetIntField(env, obj, f_count, sqlite3_column_int(st, 0));
	sqlite3_finalize(st);
}

/* Runs `sql` with the strings a and b (b may be NULL) as ?1 and ?2 and the integer as ?3; true
 * when it changed a row. The count is re-read afterwards. */
static jboolean change(JNIEnv *env, jobject obj, const char *sql, jstring a, jstring b, jint n)
{
	sqlite3 *db = lock_store(env, obj);
	if (!db)
		return JNI_FALSE;
	char *s1 = eng_utf8(env, a), *s2 = b ? eng_utf8(env, b) : NULL;
	sqlite3_stmt *st = NULL;
	jboolean changed = JNI_FALSE;
	if (s1 && (s2 || !b) && sqlite3_prepare_v2(db, sql, -1, &st, NULL) == SQLITE_OK) {
		sqlite3_bind_text(st, 1, s1, -1, SQLITE_STATIC);
		sqlite3_bind_text(st, 2, s2, -1, SQLITE_STATIC);
		if (sqlite3_bind_parameter_count(st) > 2)
			sqlite3_bind_int(st, 3, n);
		changed = sqlite3_step(st) == SQLITE_DONE && sqlite3_changes(db) > 0;
	}
	sqlite3_finalize(st);
	free(s1);
	free(s2);
	load_count(env, obj, db);
	pthread_mutex_unlock(&vocab_lock);
	return changed;
}

/* The books' file names in list order; *n gets their number. */
static char **book_names(sqlite3 *db, int *n)
{
	sqlite3_stmt *st;
	char **names = NULL;
	int cap = 0;
	*n = 0;
	if (sqlite3_prepare_v2(db, "SELECT db FROM books ORDER BY pos, rowid", -1, &st, NULL) != SQLITE_OK)
		return NULL;
	while (sqlite3_step(st) == SQLITE_ROW) {
		if (*n == cap) {
			char **more = realloc(names, (cap = cap ? cap * 2 : 16) * sizeof *names);
			if (!more)
				break;
			names = more;
		}
		if (!(names[*n] = strdup((const char *)sqlite3_column_text(st, 0))))
			break;
		(*n)++;
	}
	sqlite3_finalize(st);
	return names;
}

static void free_names(char **names, int n)
{
	while (n > 0)
		free(names[--n]);
	free(names);
}

/* Writes positions 0..n-1 in the order of `names`. */
static void write_order(sqlite3 *db, char **names, int n)
{
	sqlite3_stmt *st;
	if (sqlite3_prepare_v2(db, "UPDATE books SET pos = ?2 WHERE db = ?1", -1, &st, NULL) != SQLITE_OK)
		return;
	sqlite3_exec(db, "BEGIN", NULL, NULL, NULL);
	for (int i = 0; i < n; i++) {
		sqlite3_bind_text(st, 1, names[i], -1, SQLITE_STATIC);
		sqlite3_bind_int(st, 2, i);
		sqlite3_step(st);
		sqlite3_reset(st);
	}
	sqlite3_exec(db, "COMMIT", NULL, NULL, NULL);
	sqlite3_finalize(st);
}

JNIEXPORT jboolean JNICALL Java_com_ralmetia_dormeno_vocabulary_WordListStore_initialize(JNIEnv *env, jobject obj)
{
	if (!f_handle) {
		jclass cls = (*env)->GetObjectClass(env, obj);
		f_count = (*env)->GetFieldID(env, cls, "count", "I");
		f_handle = (*env)->GetFieldID(env, cls, "nativeHandle", "J");
	}
	char *path = config_file(INDEX_DB);
	sqlite3 *db = path ? open_db(path, INDEX_SCHEMA) : NULL;
	free(path);
	if (!db)
		return JNI_FALSE;
	pthread_mutex_lock(&vocab_lock);
	(*env)->SetLongField(env, obj, f_handle, (jlong)(intptr_t)db);
	load_count(env, obj, db);
	pthread_mutex_unlock(&vocab_lock);
	return JNI_TRUE;
}

JNIEXPORT void JNICALL Java_com_ralmetia_dormeno_vocabulary_WordListStore_release(JNIEnv *env, jobject obj)
{
	sqlite3 *db = lock_store(env, obj);
	if (!db)
		return;
	(*env)->SetLongField(env, obj, f_handle, 0);
	sqlite3_close(db);
	pthread_mutex_unlock(&vocab_lock);
}

JNIEXPORT void JNICALL Java_com_ralmetia_dormeno_vocabulary_WordListStore_reloadDB(JNIEnv *env, jobject obj)
{
	sqlite3 *db = lock_store(env, obj);
	if (!db)
		return;
	load_count(env, obj, db);
	pthread_mutex_unlock(&vocab_lock);
}

/* The number of books as of the last load or change. */
JNIEXPORT jint JNICALL Java_com_ralmetia_dormeno_vocabulary_WordListStore_getCount(JNIEnv *env, jobject obj)
{
	return (*env)->GetIntField(env, obj, f_count);
}

/* Drops the books whose file is gone and renumbers the order. */
JNIEXPORT void JNICALL Java_com_ralmetia_dormeno_vocabulary_WordListStore_updateDB(JNIEnv *env, jobject obj)
{
	sqlite3 *db = lock_store(env, obj);
	if (!db)
		return;
	int n, kept = 0;
	char **names = book_names(db, &n);
	sqlite3_stmt *st;
	if (sqlite3_prepare_v2(db, "DELETE FROM books WHERE db = ?1", -1, &st, NULL) == SQLITE_OK) {
		for (int i = 0; i < n; i++) {
			char *path = config_file(names[i]);
			if (path && access(path, F_OK) != 0) {
				sqlite3_bind_text(st, 1, names[i], -1, SQLITE_STATIC);
				sqlite3_step(st);
				sqlite3_reset(st);
				free(names[i]);
			} else {
				names[kept++] = names[i];
			}
			free(path);
		}
		sqlite3_finalize(st);
		n = kept;
	}
	write_order(db, names, n);
	free_names(names, n);
	load_count(env, obj, db);
	pthread_mutex_unlock(&vocab_lock);
}

/* Adds a book at the end of the list; false when the file name is already listed. */
JNIEXPORT jboolean JNICALL Java_com_ralmetia_dormeno_vocabulary_WordListStore_add(JNIEnv *env, jobject obj, jstring dbName, jstring title)
{
	return change(env, obj, "INSERT OR IGNORE INTO books(db, title, pos) "
			"VALUES(?1, ?2, (SELECT IFNULL(MAX(pos) + 1, 0) FROM books))", dbName, title, 0);
}

JNIEXPORT jboolean JNICALL Java_com_ralmetia_dormeno_vocabulary_WordListStore_changeTitle(JNIEnv *env, jobject obj, jstring newTitle, jstring dbName)
{
	return change(env, obj, "UPDATE books SET title = ?2 WHERE db = ?1", dbName, newTitle, 0);
}

/* type 1 (WordListStore.TYPE_FOR_LEARNING) or 2 (TYPE_FOR_REVIEW). */
JNIEXPORT void JNICALL Java_com_ralmetia_dormeno_vocabulary_WordListStore_setLastSlidePosition(
		JNIEnv *env, jobject obj, jint type, jstring dbName, jint position)
{
	if (type == 1 || type == 2)
		change(env, obj, type == 1 ? "UPDATE books SET slide = ?3 WHERE db = ?1"
				: "UPDATE books SET slide_review = ?3 WHERE db = ?1", dbName, NULL, position);
}

/* True when the name is listed, or a file of that name already sits in the config path (the
 * history, the links lists), so a new book never takes another file's name. */
JNIEXPORT jboolean JNICALL Java_com_ralmetia_dormeno_vocabulary_WordListStore_checkExist(JNIEnv *env, jobject obj, jstring dbName)
{
	sqlite3 *db = lock_store(env, obj);
	char *name = db ? eng_utf8(env, dbName) : NULL;
	char *path = name ? config_file(name) : NULL;
	jboolean exists = path && access(path, F_OK) == 0;
	sqlite3_stmt *st;
	if (path && !exists && sqlite3_prepare_v2(db, "SELECT 1 FROM books WHERE db = ?1", -1, &st, NULL) == SQLITE_OK) {
		sqlite3_bind_text(st, 1, name, -1, SQLITE_STATIC);
		exists = sqlite3_step(st) == SQLITE_ROW;
		sqlite3_finalize(st);
	}
	free(path);
	free(name);
	if (db)
		pthread_mutex_unlock(&vocab_lock);
	return exists;
}

/* Removes the book from the list and deletes its file. */
JNIEXPORT jboolean JNICALL Java_com_ralmetia_dormeno_vocabulary_WordListStore_delete(JNIEnv *env, jobject obj, jstring dbName)
{
	if (!change(env, obj, "DELETE FROM books WHERE db = ?1", dbName, NULL, 0))
		return JNI_FALSE;
	char *name = eng_utf8(env, dbName);
	char *path = name ? config_file(name) : NULL;
	if (path) {
		unlink(path);
		size_t n = strlen(path) + sizeof "-journal";
		char *journal = malloc(n);
		if (journal) {
			snprintf(journal, n, "%s-journal", path);
			unlink(journal);
			free(journal);
		}
	}
	free(path);
	free(name);
	return JNI_TRUE;
}

/* Moves the book at position `start` to position `end`. */
JNIEXPORT jboolean JNICALL Java_com_ralmetia_dormeno_vocabulary_WordListStore_moveOrders(JNIEnv *env, jobject obj, jint start, jint end)
{
	sqlite3 *db = lock_store(env, obj);
	if (!db)
		return JNI_FALSE;
	int n;
	char **names = book_names(db, &n);
	jboolean ok = start >= 0 && end >= 0 && start < n && end < n;
	if (ok && start != end) {
		char *moved = names[start];
		if (start < end)
			memmove(names + start, names + start + 1, (end - start) * sizeof *names);
		else
			memmove(names + end + 1, names + end, (start - end) * sizeof *names);
		names[end] = moved;
		write_order(db, names, n);
	}
	free_names(names, n);
	pthread_mutex_unlock(&vocab_lock);
	return ok;
}

/* Fills resInfo through VocabInfo.set(dbFilename, title, lastPos, lastPosReview). */
JNIEXPORT jboolean JNICALL Java_com_ralmetia_dormeno_vocabulary_WordListStore_getWordListInfoAt(
		JNIEnv *env, jobject obj, jint index, jobject info)
{
	if (!info)
		return JNI_FALSE;
	if (!m_info_set)
		m_info_set = (*env)->GetMethodID(env, (*env)->GetObjectClass(env, info), "set",
				"(Ljava/lang/String;Ljava/lang/String;II)V");
	sqlite3 *db = lock_store(env, obj);
	if (!db)
		return JNI_FALSE;
	sqlite3_stmt *st;
	jboolean found = JNI_FALSE;
	if (sqlite3_prepare_v2(db, "SELECT db, title, slide, slide_review FROM books ORDER BY pos, rowid "
			"LIMIT 1 OFFSET ?1", -1, &st, NULL) == SQLITE_OK) {
		sqlite3_bind_int(st, 1, index);
		if (index >= 0 && sqlite3_step(st) == SQLITE_ROW) {
			jstring name = eng_jstring(env, (const char *)sqlite3_column_text(st, 0));
			jstring title = eng_jstring(env, (const char *)sqlite3_column_text(st, 1));
			if (name && title) {
				(*env)->CallVoidMethod(env, info, m_info_set, name, title,
						sqlite3_column_int(st, 2), sqlite3_column_int(st, 3));
				found = !(*env)->ExceptionCheck(env);
			}
		}
		sqlite3_finalize(st);
	}
	pthread_mutex_unlock(&vocab_lock);
	return found;
}

/* The positions of the books that hold the word. */
JNIEXPORT jintArray JNICALL Java_com_ralmetia_dormeno_vocabulary_WordListStore_getVocabIndexesContainingKeyword(
		JNIEnv *env, jobject obj, jstring word)
{
	sqlite3 *db = lock_store(env, obj);
	if (!db)
		return (*env)->NewIntArray(env, 0);
	int n, hits = 0;
	char **names = book_names(db, &n);
	char *w = eng_utf8(env, word);
	jint *found = malloc((n ? n : 1) * sizeof *found);
	for (int i = 0; w && found && i < n; i++) {
		char *path = config_file(names[i]);
		sqlite3 *book = NULL;
		sqlite3_stmt *st;
		if (path && sqlite3_open_v2(path, &book, SQLITE_OPEN_READONLY, NULL) == SQLITE_OK
				&& sqlite3_prepare_v2(book, "SELECT 1 FROM words WHERE word = ?1", -1, &st, NULL) == SQLITE_OK) {
			sqlite3_bind_text(st, 1, w, -1, SQLITE_STATIC);
			if (sqlite3_step(st) == SQLITE_ROW)
				found[hits++] = i;
			sqlite3_finalize(st);
		}
		sqlite3_close(book);
		free(path);
	}
	free(w);
	free_names(names, n);
	pthread_mutex_unlock(&vocab_lock);
	jintArray res = (*env)->NewIntArray(env, hits);
	if (res && hits)
		(*env)->SetIntArrayRegion(env, res, 0, hits, found);
	free(found);
	return res;
}
