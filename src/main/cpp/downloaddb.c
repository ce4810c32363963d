/* DownloadDBStore natives: a list of dictionary download links in an SQLite file. */
#include <stdlib.h>

#include "engine.h"
#include "vocab.h"

/* One row per link; the file's PRAGMA user_version is the list's version. `ver` is the int given
 * to add and handed back as DownloadItem's kind. */
#define LINKS_SCHEMA \
	"CREATE TABLE IF NOT EXISTS links(url TEXT PRIMARY KEY, name TEXT NOT NULL, ver INTEGER NOT NULL DEFAULT 0)"

typedef struct {
	sqlite3 *db;
} links;

static pthread_mutex_t lock = PTHREAD_MUTEX_INITIALIZER;
static jfieldID f_handle, f_count, f_ver;
static jclass c_item;
static jmethodID m_item_init, m_item_set, m_list_add;

/* Takes the lock and returns the object's links, or NULL (lock released) when none is open. */
static links *lock_links(JNIEnv *env, jobject obj)
{
	pthread_mutex_lock(&lock);
	links *l = (links *)(intptr_t)(*env)->GetLongField(env, obj, f_handle);
	if (!l || !l->db) {
		pthread_mutex_unlock(&lock);
		return NULL;
	}
	return l;
}

/* Runs a one-value query and stores the value in the Java field `f`. */
static jint query_int(JNIEnv *env, jobject obj, const char *sql, jfieldID f)
{
	links *l = lock_links(env, obj);
	if (!l)
		return 0;
	sqlite3_stmt *st;
	if (sqlite3_prepare_v2(l->db, sql, -1, &st, NULL) == SQLITE_OK && sqlite3_step(st) == SQLITE_ROW)
		(*env)->SetIntField(env, obj, f, sqlite3_column_int(st, 0));
	sqlite3_finalize(st);
	pthread_mutex_unlock(&lock);
	return (*env)->GetIntField(env, obj, f);
}

/* Runs `sql` with the url as ?1, the name as ?2 and n as ?3; true when it changed a row. */
static jboolean change(JNIEnv *env, jobject obj, const char *sql, jstring url, jstring name, jint n)
{
	links *l = lock_links(env, obj);
	if (!l)
		return JNI_FALSE;
	char *u = url ? eng_utf8(env, url) : NULL, *nm = name ? eng_utf8(env, name) : NULL;
	sqlite3_stmt *st = NULL;
	jboolean changed = JNI_FALSE;
	if ((u || !url) && (nm || !name) && sqlite3_prepare_v2(l->db, sql, -1, &st, NULL) == SQLITE_OK) {
		sqlite3_bind_text(st, 1, u, -1, SQLITE_STATIC);
		sqlite3_bind_text(st, 2, nm, -1, SQLITE_STATIC);
		sqlite3_bind_int(st, 3, n);
		changed = sqlite3_step(st) == SQLITE_DONE && sqlite3_changes(l->db) > 0;
	}
	sqlite3_finalize(st);
	free(u);
	free(nm);
	pthread_mutex_unlock(&lock);
	return changed;
}

JNIEXPORT void JNICALL Java_com_ralmetia_dormeno_download_DownloadDBStore_getIds(JNIEnv *env, jclass cls)
{
	f_handle = (*env)->GetFieldID(env, cls, "nativeHandle", "J");
	f_count = (*env)->GetFieldID(env, cls, "count", "I");
	f_ver = (*env)->GetFieldID(env, cls, "verCode", "I");
	jclass item = (*env)->FindClass(env, "com/ralmetia/dormeno/download/DownloadItem");
	jclass list = (*env)->FindClass(env, "java/util/ArrayList");
	if (!item || !list)
		return;
	c_item = (*env)->NewGlobalRef(env, item);
	m_item_init = (*env)->GetMethodID(env, item, "<init>", "()V");
	m_item_set = (*env)->GetMethodID(env, item, "set", "(Ljava/lang/String;Ljava/lang/String;I)V");
	m_list_add = (*env)->GetMethodID(env, list, "add", "(Ljava/lang/Object;)Z");
}

JNIEXPORT void JNICALL Java_com_ralmetia_dormeno_download_DownloadDBStore_initialize(JNIEnv *env, jobject obj)
{
	links *l = calloc(1, sizeof *l);
	pthread_mutex_lock(&lock);
	(*env)->SetLongField(env, obj, f_handle, (jlong)(intptr_t)l);
	pthread_mutex_unlock(&lock);
}

JNIEXPORT void JNICALL Java_com_ralmetia_dormeno_download_DownloadDBStore_close(JNIEnv *env, jobject obj)
{
	links *l = lock_links(env, obj);
	if (!l)
		return;
	sqlite3_close(l->db);
	l->db = NULL;
	pthread_mutex_unlock(&lock);
}

JNIEXPORT void JNICALL Java_com_ralmetia_dormeno_download_DownloadDBStore_release(JNIEnv *env, jobject obj)
{
	pthread_mutex_lock(&lock);
	links *l = (links *)(intptr_t)(*env)->GetLongField(env, obj, f_handle);
	(*env)->SetLongField(env, obj, f_handle, 0);
	if (l)
		sqlite3_close(l->db);
	free(l);
	pthread_mutex_unlock(&lock);
}

JNIEXPORT jint JNICALL Java_com_ralmetia_dormeno_download_DownloadDBStore_getCount(JNIEnv *env, jobject obj)
{
	return query_int(env, obj, "SELECT count(*) FROM links", f_count);
}

JNIEXPORT jint JNICALL Java_com_ralmetia_dormeno_download_DownloadDBStore_getVerCode(JNIEnv *env, jobject obj)
{
	return query_int(env, obj, "PRAGMA user_version", f_ver);
}

/* Opens (creating if missing) a links file; a bare name lies in the config path. Any file
 * opened before is closed. */
JNIEXPORT jboolean JNICALL Java_com_ralmetia_dormeno_download_DownloadDBStore_open(JNIEnv *env, jobject obj, jstring dbPath)
{
	char *name = eng_utf8(env, dbPath);
	char *path = name ? config_file(name) : NULL;
	sqlite3 *db = path ? open_db(path, LINKS_SCHEMA) : NULL;
	free(path);
	free(name);
	pthread_mutex_lock(&lock);
	links *l = (links *)(intptr_t)(*env)->GetLongField(env, obj, f_handle);
	if (l) {
		sqlite3_close(l->db);
		l->db = db;
	} else {
		sqlite3_close(db);
	}
	pthread_mutex_unlock(&lock);
	if (!l || !db)
		return JNI_FALSE;
	Java_com_ralmetia_dormeno_download_DownloadDBStore_getCount(env, obj);
	Java_com_ralmetia_dormeno_download_DownloadDBStore_getVerCode(env, obj);
	return JNI_TRUE;
}

/* Appends a DownloadItem per link, set(url, name, ver), in the order they were added; size < 0
 * means all. */
JNIEXPORT jint JNICALL Java_com_ralmetia_dormeno_download_DownloadDBStore_getList(
		JNIEnv *env, jobject obj, jobject list, jint offset, jint size)
{
	links *l = lock_links(env, obj);
	if (!l)
		return 0;
	sqlite3_stmt *st;
	jint n = 0;
	if (sqlite3_prepare_v2(l->db, "SELECT url, name, ver FROM links ORDER BY rowid LIMIT ?1 OFFSET ?2",
			-1, &st, NULL) == SQLITE_OK) {
		sqlite3_bind_int(st, 1, size < 0 ? -1 : size);
		sqlite3_bind_int(st, 2, offset < 0 ? 0 : offset);
		while (list && sqlite3_step(st) == SQLITE_ROW) {
			jobject item = (*env)->NewObject(env, c_item, m_item_init);
			jstring url = eng_jstring(env, (const char *)sqlite3_column_text(st, 0));
			jstring name = eng_jstring(env, (const char *)sqlite3_column_text(st, 1));
			if (!item || !url || !name)
				break;
			(*env)->CallVoidMethod(env, item, m_item_set, url, name, sqlite3_column_int(st, 2));
			if (!(*env)->ExceptionCheck(env))
				(*env)->CallBooleanMethod(env, list, m_list_add, item);
			(*env)->DeleteLocalRef(env, item);
			(*env)->DeleteLocalRef(env, url);
			(*env)->DeleteLocalRef(env, name);
			if ((*env)->ExceptionCheck(env))
				break;
			n++;
		}
	}
	sqlite3_finalize(st);
	pthread_mutex_unlock(&lock);
	return n;
}

/* False when the url is already listed. */
JNIEXPORT jboolean JNICALL Java_com_ralmetia_dormeno_download_DownloadDBStore_add(
		JNIEnv *env, jobject obj, jstring url, jstring name, jint verCode)
{
	return url && name && change(env, obj, "INSERT OR IGNORE INTO links(url, name, ver) VALUES(?1, ?2, ?3)",
			url, name, verCode);
}

JNIEXPORT jboolean JNICALL Java_com_ralmetia_dormeno_download_DownloadDBStore_removeUrl(JNIEnv *env, jobject obj, jstring url)
{
	return url && change(env, obj, "DELETE FROM links WHERE url = ?1", url, NULL, 0);
}

JNIEXPORT jboolean JNICALL Java_com_ralmetia_dormeno_download_DownloadDBStore_removeAll(JNIEnv *env, jobject obj)
{
	links *l = lock_links(env, obj);
	if (!l)
		return JNI_FALSE;
	jboolean ok = sqlite3_exec(l->db, "DELETE FROM links", NULL, NULL, NULL) == SQLITE_OK;
	pthread_mutex_unlock(&lock);
	return ok;
}
