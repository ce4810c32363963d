/* DictStore natives: the installed dictionaries (scan, order, state kept in SQLite) and search. */
#include <dirent.h>
#include <pthread.h>
#include <sqlite3.h>
#include <stdlib.h>
#include <string.h>
#include <sys/stat.h>
#include <unistd.h>

#include "engine.h"
#include "presentation.h"

#define DT_STARDICT 1
#define DT_ONLINE 3
#define DEFAULT_CATEGORY "General"
#define STORE_DB "dictstore.db"
#define STORE_SCHEMA \
	"CREATE TABLE IF NOT EXISTS dicts(path TEXT PRIMARY KEY NOT NULL, ord INTEGER NOT NULL, " \
	"enabled INTEGER NOT NULL DEFAULT 1, category TEXT, lang_from TEXT NOT NULL DEFAULT '', " \
	"lang_to TEXT NOT NULL DEFAULT '');" \
	"CREATE TABLE IF NOT EXISTS categories(name TEXT PRIMARY KEY NOT NULL, " \
	"expanded INTEGER NOT NULL DEFAULT 0, activated INTEGER NOT NULL DEFAULT 1);"

typedef struct {
	char *path;                  /* the .ifo, or the .clo of an online dictionary */
	int type;                    /* DT_STARDICT or DT_ONLINE */
	char *title, *category, *lang_from, *lang_to, *file_lang;
	int enabled;
	sd_dict *sd;
} dent;

typedef struct {
	char *name;
	int expanded, activated;
} category;

typedef struct {
	pthread_mutex_t lock;        /* taken by each native; the scan's callbacks run outside it */
	dent *v;                     /* in the user's order */
	size_t n;
	category *cats;
	size_t ncats;
	sqlite3 *db;
	int merge, dirty;
	float progress;
} store;

static jfieldID f_handle, f_count, f_enabled, f_online, f_cats, f_progress;
static jmethodID m_probing, m_probe_failed, m_info_set, m_info_category, m_info_langs;

static store *get_store(JNIEnv *env, jobject obj)
{
	return f_handle ? (store *)(intptr_t)(*env)->GetLongField(env, obj, f_handle) : NULL;
}

JNIEXPORT void JNICALL Java_com_ralmetia_dormeno_store_DictStore_getIds(JNIEnv *env, jobject obj)
{
	jclass c = (*env)->GetObjectClass(env, obj);
	jclass info = (*env)->FindClass(env, "com/ralmetia/dormeno/store/DictInfo");
	if (!info)
		return;
	f_count = (*env)->GetFieldID(env, c, "count", "I");
	f_enabled = (*env)->GetFieldID(env, c, "enabledCount", "I");
	f_online = (*env)->GetFieldID(env, c, "enabledOnlineCount", "I");
	f_cats = (*env)->GetFieldID(env, c, "categoryCount", "I");
	f_progress = (*env)->GetFieldID(env, c, "starDictIndexingProgress", "F");
	m_probing = (*env)->GetMethodID(env, c, "onDictProbing", "(Ljava/lang/String;)V");
	m_probe_failed = (*env)->GetMethodID(env, c, "onFailureOnDictProbing", "(I)V");
	m_info_set = (*env)->GetMethodID(env, info, "set", "(ILjava/lang/String;Ljava/lang/String;ZI)V");
	m_info_category = (*env)->GetMethodID(env, info, "setCategory", "(Ljava/lang/String;)V");
	m_info_langs = (*env)->GetMethodID(env, info, "setLanguageCodes", "(Ljava/lang/String;Ljava/lang/String;)V");
	if (f_count && f_enabled && f_online && f_cats && f_progress && m_probing && m_probe_failed && m_info_set
			&& m_info_category && m_info_langs)
		f_handle = (*env)->GetFieldID(env, c, "nativeHandle", "J");
}

/* ---- state ---- */

static int category_index(const store *s, const char *name)
{
	for (size_t i = 0; i < s->ncats; i++)
		if (!strcmp(s->cats[i].name, name))
			return (int)i;
	return -1;
}

/* The category, added (collapsed, activated) when new; NULL out of memory. */
static category *category_get(store *s, const char *name)
{
	int i = category_index(s, name);
	if (i >= 0)
		return &s->cats[i];
	category *v = realloc(s->cats, (s->ncats + 1) * sizeof *v);
	if (!v)
		return NULL;
	s->cats = v;
	if (!(v[s->ncats].name = strdup(name)))
		return NULL;
	v[s->ncats].expanded = 0;
	v[s->ncats].activated = 1;
	return &v[s->ncats++];
}

static int searchable(const store *s, const dent *e)
{
	int c = category_index(s, e->category);
	return e->enabled && (c < 0 || s->cats[c].activated);
}

static void dent_free(dent *e)
{
	free(e->path);
	free(e->title);
	free(e->category);
	free(e->lang_from);
	free(e->lang_to);
	free(e->file_lang);
	sd_release(e->sd);
}

static void store_free(store *s)
{
	for (size_t i = 0; i < s->n; i++)
		dent_free(&s->v[i]);
	for (size_t i = 0; i < s->ncats; i++)
		free(s->cats[i].name);
	free(s->v);
	free(s->cats);
	sqlite3_close(s->db);
	pthread_mutex_destroy(&s->lock);
	free(s);
}

/* The Java mirrors of the counts. */
static void sync_fields(JNIEnv *env, jobject obj, store *s)
{
	int enabled = 0, online = 0;
	for (size_t i = 0; i < s->n; i++)
		if (searchable(s, &s->v[i])) {
			enabled++;
			online += s->v[i].type == DT_ONLINE;
		}
	(*env)->SetIntField(env, obj, f_count, (jint)s->n);
	(*env)->SetIntField(env, obj, f_enabled, enabled);
	(*env)->SetIntField(env, obj, f_online, online);
	(*env)->SetIntField(env, obj, f_cats, (jint)s->ncats);
	(*env)->SetFloatField(env, obj, f_progress, s->progress);
}

/* "en-fr" (or "en") into its two codes. */
static void split_lang(const char *lang, char **from, char **to)
{
	const char *dash = strchr(lang, '-');
	*from = dash ? strndup(lang, (size_t)(dash - lang)) : strdup(lang);
	*to = strdup(dash ? dash + 1 : "");
}

/* Reads a dictionary file into e (path, type, title, data, the codes it declares). */
static int dent_open(dent *e, const char *path, int reopen, int *err)
{
	size_t n = strlen(path);
	memset(e, 0, sizeof *e);
	*err = SD_ERR_IFO;
	if (n > 4 && !strcasecmp(path + n - 4, ".clo")) {
		online_desc *o = online_load(path);
		if (o) {
			e->type = DT_ONLINE;
			e->title = strdup(o->name);
			e->file_lang = strdup(o->lang ? o->lang : "");
		}
		online_free(o);
	} else if ((e->sd = sd_acquire(path, reopen, err))) {
		e->type = DT_STARDICT;
		e->title = strdup(e->sd->bookname[0] ? e->sd->bookname : strrchr(path, '/') ? strrchr(path, '/') + 1 : path);
		e->file_lang = strdup(e->sd->lang);
	}
	e->path = strdup(path);
	e->enabled = 1;
	if (e->type && (!e->path || !e->title || !e->file_lang))
		*err = SD_ERR_MEM;
	else if (e->type)
		return 1;
	dent_free(e);
	memset(e, 0, sizeof *e);
	return 0;
}

/* The codes and category of a new dictionary. */
static int dent_defaults(dent *e)
{
	split_lang(e->file_lang, &e->lang_from, &e->lang_to);
	e->category = strdup(DEFAULT_CATEGORY);
	return e->lang_from && e->lang_to && e->category;
}

static int bind_text(sqlite3_stmt *st, int i, const char *v)
{
	return sqlite3_bind_text(st, i, v, -1, SQLITE_TRANSIENT) == SQLITE_OK;
}

/* Writes the whole state in one transaction; 0 on failure. */
static int store_save(store *s)
{
	sqlite3_stmt *d = NULL, *c = NULL;
	int ok = s->db
			&& sqlite3_exec(s->db, "BEGIN; DELETE FROM dicts; DELETE FROM categories;", NULL, NULL, NULL) == SQLITE_OK
			&& sqlite3_prepare_v2(s->db, "INSERT INTO dicts(path, ord, enabled, category, lang_from, lang_to) "
					"VALUES(?, ?, ?, ?, ?, ?)", -1, &d, NULL) == SQLITE_OK
			&& sqlite3_prepare_v2(s->db, "INSERT INTO categories(name, expanded, activated) VALUES(?, ?, ?)",
					-1, &c, NULL) == SQLITE_OK;
	for (size_t i = 0; ok && i < s->n; i++) {
		dent *e = &s->v[i];
		ok = bind_text(d, 1, e->path) && sqlite3_bind_int(d, 2, (int)i) == SQLITE_OK
				&& sqlite3_bind_int(d, 3, e->enabled) == SQLITE_OK && bind_text(d, 4, e->category)
				&& bind_text(d, 5, e->lang_from) && bind_text(d, 6, e->lang_to) && sqlite3_step(d) == SQLITE_DONE
				&& sqlite3_reset(d) == SQLITE_OK;
	}
	for (size_t i = 0; ok && i < s->ncats; i++)
		ok = bind_text(c, 1, s->cats[i].name) && sqlite3_bind_int(c, 2, s->cats[i].expanded) == SQLITE_OK
				&& sqlite3_bind_int(c, 3, s->cats[i].activated) == SQLITE_OK && sqlite3_step(c) == SQLITE_DONE
				&& sqlite3_reset(c) == SQLITE_OK;
	sqlite3_finalize(d);
	sqlite3_finalize(c);
	if (s->db)
		ok = sqlite3_exec(s->db, ok ? "COMMIT" : "ROLLBACK", NULL, NULL, NULL) == SQLITE_OK && ok;
	if (ok)
		s->dirty = 0;
	return ok;
}

static char *column(sqlite3_stmt *st, int i, const char *dflt)
{
	const char *v = (const char *)sqlite3_column_text(st, i);
	return strdup(v ? v : dflt);
}

/* The saved categories and the saved dictionaries that can still be opened. */
static void store_load(store *s)
{
	sqlite3_stmt *st = NULL;
	if (sqlite3_prepare_v2(s->db, "SELECT name, expanded, activated FROM categories", -1, &st, NULL) == SQLITE_OK)
		while (sqlite3_step(st) == SQLITE_ROW) {
			category *c = category_get(s, (const char *)sqlite3_column_text(st, 0));
			if (c) {
				c->expanded = sqlite3_column_int(st, 1);
				c->activated = sqlite3_column_int(st, 2);
			}
		}
	sqlite3_finalize(st);
	st = NULL;
	if (sqlite3_prepare_v2(s->db, "SELECT path, enabled, category, lang_from, lang_to FROM dicts ORDER BY ord",
			-1, &st, NULL) == SQLITE_OK)
		while (sqlite3_step(st) == SQLITE_ROW) {
			dent e;
			int err;
			dent *v = realloc(s->v, (s->n + 1) * sizeof *v);
			if (!v)
				break;
			s->v = v;
			if (!dent_open(&e, (const char *)sqlite3_column_text(st, 0), 0, &err))
				continue;
			e.enabled = sqlite3_column_int(st, 1);
			e.category = column(st, 2, DEFAULT_CATEGORY);
			e.lang_from = column(st, 3, "");
			e.lang_to = column(st, 4, "");
			if (e.category && e.lang_from && e.lang_to && category_get(s, e.category))
				s->v[s->n++] = e;
			else
				dent_free(&e);
		}
	sqlite3_finalize(st);
}

/* ---- scanning ---- */

static int has_suffix(const char *name, const char *ext)
{
	size_t n = strlen(name), k = strlen(ext);
	return n > k && !strcasecmp(name + n - k, ext);
}

/* Every .ifo and .clo under dir; hidden folders and linked folders are skipped. */
static void walk(const char *dir, strlist *out)
{
	DIR *d = opendir(dir);
	struct dirent *de;
	while (d && (de = readdir(d))) {
		if (de->d_name[0] == '.')
			continue;
		char *p = path_join(dir, de->d_name);
		struct stat st;
		if (p && !lstat(p, &st)) {
			if (S_ISDIR(st.st_mode))
				walk(p, out);
			else if ((has_suffix(p, ".ifo") || has_suffix(p, ".clo")) && !stat(p, &st) && S_ISREG(st.st_mode))
				sl_add(out, p);
		}
		free(p);
	}
	if (d)
		closedir(d);
}

static int cmp_str(const void *a, const void *b)
{
	return strcmp(*(char *const *)a, *(char *const *)b);
}

/* The dictionary files under the three roots, each root once (a root inside another is covered by
 * it), sorted. */
static void find_files(strlist *out)
{
	const char *given[] = {eng_dict_root_path(), eng_internal_dict_root_path(), eng_external_dict_root_path()};
	char *roots[3] = {NULL, NULL, NULL};
	for (int i = 0; i < 3; i++)
		roots[i] = given[i][0] ? realpath(given[i], NULL) : NULL;
	for (int i = 0; i < 3; i++) {
		int covered = !roots[i];
		for (int j = 0; !covered && j < 3; j++) {
			size_t n = roots[j] ? strlen(roots[j]) : 0;
			covered = j != i && roots[j] && !strncmp(roots[i], roots[j], n)
					&& (roots[i][n] == '/' || (!roots[i][n] && j < i) || !strcmp(roots[j], "/"));
		}
		if (!covered)
			walk(roots[i], out);
	}
	for (int i = 0; i < 3; i++)
		free(roots[i]);
	if (out->n)
		qsort(out->v, out->n, sizeof *out->v, cmp_str);
}

/* A dictionary found by a scan, with its place in the new order. */
typedef struct {
	dent e;
	size_t rank;
} found_dict;

static int cmp_rank(const void *a, const void *b)
{
	size_t x = ((const found_dict *)a)->rank, y = ((const found_dict *)b)->rank;
	return x < y ? -1 : x > y;
}

/* Opens every dictionary found (reporting each to the Java listener), then takes them in: known
 * ones keep their place and state, new ones go last. Returns the count. */
static int scan(JNIEnv *env, jobject obj, store *s, int reopen)
{
	strlist files = {0};
	find_files(&files);
	found_dict *found = calloc(files.n ? files.n : 1, sizeof *found);
	size_t nfound = 0;
	s->progress = 0;
	for (size_t i = 0; found && i < files.n; i++) {
		int err;
		jstring title = NULL;
		if (dent_open(&found[nfound].e, files.v[i], reopen, &err))
			title = eng_jstring(env, found[nfound++].e.title);
		s->progress = (float)(i + 1) / (float)files.n;
		(*env)->SetFloatField(env, obj, f_progress, s->progress);
		if (title)
			(*env)->CallVoidMethod(env, obj, m_probing, title);
		else
			(*env)->CallVoidMethod(env, obj, m_probe_failed, (jint)err);
		/* a failing listener does not stop the scan */
		if ((*env)->ExceptionCheck(env))
			(*env)->ExceptionClear(env);
		(*env)->DeleteLocalRef(env, title);
	}
	sl_free(&files);
	pthread_mutex_lock(&s->lock);
	dent *v = found ? malloc((nfound ? nfound : 1) * sizeof *v) : NULL;
	size_t n = 0, added = 0;
	for (size_t i = 0; v && i < nfound; i++) {
		dent *e = &found[i].e;
		size_t k = 0;
		while (k < s->n && strcmp(s->v[k].path, e->path))
			k++;
		int ok;
		if (k < s->n) {
			dent *old = &s->v[k];
			e->enabled = old->enabled;
			ok = (e->category = strdup(old->category)) && (e->lang_from = strdup(old->lang_from))
					&& (e->lang_to = strdup(old->lang_to));
			found[i].rank = k;
		} else {
			ok = dent_defaults(e) && category_get(s, e->category);
			found[i].rank = s->n + added++;
		}
		if (ok)
			found[n++] = found[i];
		else
			dent_free(e);
	}
	if (v) {
		qsort(found, n, sizeof *found, cmp_rank);
		for (size_t i = 0; i < n; i++)
			v[i] = found[i].e;
		for (size_t i = 0; i < s->n; i++)
			dent_free(&s->v[i]);
		free(s->v);
		s->v = v;
		s->n = n;
		s->dirty = 1;
	} else {
		for (size_t i = 0; i < nfound; i++)
			dent_free(&found[i].e);
	}
	free(found);
	s->progress = 1;
	sync_fields(env, obj, s);
	int count = (int)s->n;
	pthread_mutex_unlock(&s->lock);
	return count;
}

/* ---- natives ---- */

/* The store with its lock taken; NULL (nothing locked) when there is none. */
static store *lock_store(JNIEnv *env, jobject obj)
{
	store *s = get_store(env, obj);
	if (s)
		pthread_mutex_lock(&s->lock);
	return s;
}

static void unlock_store(store *s)
{
	pthread_mutex_unlock(&s->lock);
}

/* Opens the saved state and the saved dictionaries. opt != 0: the search order of each dictionary
 * is kept in an index file, so later starts skip sorting. */
JNIEXPORT void JNICALL Java_com_ralmetia_dormeno_store_DictStore_initialize(JNIEnv *env, jobject obj, jint opt)
{
	if (!f_handle)
		return;
	store *old = get_store(env, obj), *s = calloc(1, sizeof *s);
	if (old)
		store_free(old);
	(*env)->SetLongField(env, obj, f_handle, 0);
	if (!s)
		return;
	pthread_mutex_init(&s->lock, NULL);
	sd_set_index_files(opt != 0);
	char *db = eng_config_path()[0] ? path_join(eng_config_path(), STORE_DB) : NULL;
	if (db && (sqlite3_open_v2(db, &s->db, SQLITE_OPEN_READWRITE | SQLITE_OPEN_CREATE, NULL) != SQLITE_OK
			|| sqlite3_exec(s->db, STORE_SCHEMA, NULL, NULL, NULL) != SQLITE_OK)) {
		sqlite3_close(s->db);
		s->db = NULL;
	}
	free(db);
	if (s->db) {
		sqlite3_busy_timeout(s->db, 3000);
		store_load(s);
	}
	(*env)->SetLongField(env, obj, f_handle, (jlong)(intptr_t)s);
	sync_fields(env, obj, s);
}

JNIEXPORT void JNICALL Java_com_ralmetia_dormeno_store_DictStore_release(JNIEnv *env, jobject obj)
{
	store *s = get_store(env, obj);
	if (s) {
		(*env)->SetLongField(env, obj, f_handle, 0);
		store_free(s);
	}
}

/* A full rescan that reads every dictionary's files again. */
JNIEXPORT jint JNICALL Java_com_ralmetia_dormeno_store_DictStore_reloadDictRepository(JNIEnv *env, jobject obj)
{
	store *s = get_store(env, obj);
	return s ? scan(env, obj, s, 1) : 0;
}

/* A rescan that reuses the dictionaries already open and unchanged. */
JNIEXPORT jint JNICALL Java_com_ralmetia_dormeno_store_DictStore_refreshDictRepository(JNIEnv *env, jobject obj)
{
	store *s = get_store(env, obj);
	return s ? scan(env, obj, s, 0) : 0;
}

/* Whether the state has changes not yet written by updateDB. */
JNIEXPORT jboolean JNICALL Java_com_ralmetia_dormeno_store_DictStore_hasChanged(JNIEnv *env, jobject obj)
{
	store *s = lock_store(env, obj);
	int r = s && s->dirty;
	if (s)
		unlock_store(s);
	return r;
}

JNIEXPORT jboolean JNICALL Java_com_ralmetia_dormeno_store_DictStore_updateDB(JNIEnv *env, jobject obj)
{
	store *s = lock_store(env, obj);
	if (!s)
		return JNI_FALSE;
	int ok = store_save(s);
	unlock_store(s);
	return ok;
}

JNIEXPORT void JNICALL Java_com_ralmetia_dormeno_store_DictStore_saveCategoryState(JNIEnv *env, jobject obj)
{
	store *s = lock_store(env, obj);
	if (s) {
		store_save(s);
		unlock_store(s);
	}
}

/* Ends a change: saves, refreshes the Java counts, unlocks. */
static jboolean changed(JNIEnv *env, jobject obj, store *s, int ok)
{
	if (ok) {
		s->dirty = 1;
		store_save(s);
		sync_fields(env, obj, s);
	}
	unlock_store(s);
	return ok ? JNI_TRUE : JNI_FALSE;
}

JNIEXPORT jboolean JNICALL Java_com_ralmetia_dormeno_store_DictStore_getDictInfoAt(JNIEnv *env, jobject obj,
		jint pos, jobject info)
{
	store *s = lock_store(env, obj);
	if (!s)
		return JNI_FALSE;
	int ok = info && pos >= 0 && (size_t)pos < s->n;
	if (ok) {
		dent *e = &s->v[pos];
		jstring path = eng_jstring(env, e->path), title = eng_jstring(env, e->title);
		jstring cat = eng_jstring(env, e->category), from = eng_jstring(env, e->lang_from), to = eng_jstring(env, e->lang_to);
		ok = path && title && cat && from && to;
		if (ok) {
			(*env)->CallVoidMethod(env, info, m_info_set, pos, path, title, (jboolean)e->enabled, (jint)e->type);
			if (!(*env)->ExceptionCheck(env))
				(*env)->CallVoidMethod(env, info, m_info_category, cat);
			if (!(*env)->ExceptionCheck(env))
				(*env)->CallVoidMethod(env, info, m_info_langs, from, to);
			ok = !(*env)->ExceptionCheck(env);
		}
		(*env)->DeleteLocalRef(env, path);
		(*env)->DeleteLocalRef(env, title);
		(*env)->DeleteLocalRef(env, cat);
		(*env)->DeleteLocalRef(env, from);
		(*env)->DeleteLocalRef(env, to);
	}
	unlock_store(s);
	return ok;
}

JNIEXPORT jint JNICALL Java_com_ralmetia_dormeno_store_DictStore_getCount(JNIEnv *env, jobject obj)
{
	store *s = lock_store(env, obj);
	if (!s)
		return 0;
	jint n = (jint)s->n;
	unlock_store(s);
	return n;
}

/* Dictionaries searched: enabled, in an activated category; `online` counts only online ones. */
static jint count_searchable(JNIEnv *env, jobject obj, int online)
{
	store *s = lock_store(env, obj);
	if (!s)
		return 0;
	jint n = 0;
	for (size_t i = 0; i < s->n; i++)
		n += searchable(s, &s->v[i]) && (!online || s->v[i].type == DT_ONLINE);
	unlock_store(s);
	return n;
}

JNIEXPORT jint JNICALL Java_com_ralmetia_dormeno_store_DictStore_getEnabledCount(JNIEnv *env, jobject obj)
{
	return count_searchable(env, obj, 0);
}

JNIEXPORT jint JNICALL Java_com_ralmetia_dormeno_store_DictStore_getEnabledOnlineCount(JNIEnv *env, jobject obj)
{
	return count_searchable(env, obj, 1);
}

JNIEXPORT jint JNICALL Java_com_ralmetia_dormeno_store_DictStore_getCategoryCount(JNIEnv *env, jobject obj)
{
	store *s = lock_store(env, obj);
	if (!s)
		return 0;
	jint n = (jint)s->ncats;
	unlock_store(s);
	return n;
}

JNIEXPORT jboolean JNICALL Java_com_ralmetia_dormeno_store_DictStore_hasOnlineFormat(JNIEnv *env, jobject obj)
{
	store *s = lock_store(env, obj);
	if (!s)
		return JNI_FALSE;
	int r = 0;
	for (size_t i = 0; i < s->n; i++)
		r |= s->v[i].type == DT_ONLINE;
	unlock_store(s);
	return r;
}

JNIEXPORT jfloat JNICALL Java_com_ralmetia_dormeno_store_DictStore_getStarDictIndexingProgress(JNIEnv *env, jobject obj)
{
	store *s = get_store(env, obj);
	return s ? s->progress : 0;
}

JNIEXPORT jint JNICALL Java_com_ralmetia_dormeno_store_DictStore_deleteStarDictIndexFiles(JNIEnv *env, jobject obj)
{
	return sd_delete_index_files();
}

JNIEXPORT void JNICALL Java_com_ralmetia_dormeno_store_DictStore_enableHomonymMergeMode(JNIEnv *env, jobject obj, jboolean on)
{
	store *s = lock_store(env, obj);
	if (s) {
		s->merge = on;
		unlock_store(s);
	}
}

JNIEXPORT jboolean JNICALL Java_com_ralmetia_dormeno_store_DictStore_toggleEnabledAt(JNIEnv *env, jobject obj, jint pos)
{
	store *s = lock_store(env, obj);
	if (!s)
		return JNI_FALSE;
	int ok = pos >= 0 && (size_t)pos < s->n;
	if (ok)
		s->v[pos].enabled = !s->v[pos].enabled;
	return changed(env, obj, s, ok);
}

/* Moves the dictionary at fromPos to toPos, shifting those between. */
JNIEXPORT jboolean JNICALL Java_com_ralmetia_dormeno_store_DictStore_moveOrders(JNIEnv *env, jobject obj,
		jint from, jint to)
{
	store *s = lock_store(env, obj);
	if (!s)
		return JNI_FALSE;
	int ok = from >= 0 && to >= 0 && (size_t)from < s->n && (size_t)to < s->n;
	if (ok && from != to) {
		dent e = s->v[from];
		if (from < to)
			memmove(&s->v[from], &s->v[from + 1], (size_t)(to - from) * sizeof e);
		else
			memmove(&s->v[to + 1], &s->v[to], (size_t)(from - to) * sizeof e);
		s->v[to] = e;
	}
	return changed(env, obj, s, ok);
}

/* Deletes the dictionary's files and forgets it. */
JNIEXPORT jboolean JNICALL Java_com_ralmetia_dormeno_store_DictStore_deleteDictAt(JNIEnv *env, jobject obj, jint pos)
{
	store *s = lock_store(env, obj);
	if (!s)
		return JNI_FALSE;
	int ok = pos >= 0 && (size_t)pos < s->n;
	if (ok) {
		dent *e = &s->v[pos];
		ok = e->type == DT_ONLINE ? !unlink(e->path) : sd_delete_files(e->path);
	}
	if (ok) {
		dent_free(&s->v[pos]);
		memmove(&s->v[pos], &s->v[pos + 1], (s->n - (size_t)pos - 1) * sizeof *s->v);
		s->n--;
	}
	return changed(env, obj, s, ok);
}

JNIEXPORT void JNICALL Java_com_ralmetia_dormeno_store_DictStore_setCategoryOf(JNIEnv *env, jobject obj,
		jint pos, jstring category)
{
	store *s = lock_store(env, obj);
	if (!s)
		return;
	char *c = eng_utf8(env, category);
	const char *name = c && c[0] ? c : DEFAULT_CATEGORY;
	char *v = pos >= 0 && (size_t)pos < s->n && category_get(s, name) ? strdup(name) : NULL;
	if (v) {
		free(s->v[pos].category);
		s->v[pos].category = v;
	}
	free(c);
	changed(env, obj, s, v != NULL);
}

/* New codes for a dictionary; a null code keeps the old one. */
JNIEXPORT jboolean JNICALL Java_com_ralmetia_dormeno_store_DictStore_setLanguagesOf(JNIEnv *env, jobject obj,
		jint pos, jstring from, jstring to)
{
	store *s = lock_store(env, obj);
	if (!s)
		return JNI_FALSE;
	char *f = eng_utf8(env, from), *t = eng_utf8(env, to);
	int ok = pos >= 0 && (size_t)pos < s->n && (!from || f) && (!to || t);
	if (ok && f) {
		free(s->v[pos].lang_from);
		s->v[pos].lang_from = f;
		f = NULL;
	}
	if (ok && t) {
		free(s->v[pos].lang_to);
		s->v[pos].lang_to = t;
		t = NULL;
	}
	free(f);
	free(t);
	return changed(env, obj, s, ok);
}

/* Dictionaries without codes take the ones their files declare (.ifo or .clo "lang"). */
JNIEXPORT void JNICALL Java_com_ralmetia_dormeno_store_DictStore_autoDetectLangCodes(JNIEnv *env, jobject obj)
{
	store *s = lock_store(env, obj);
	if (!s)
		return;
	int ok = 1;
	for (size_t i = 0; ok && i < s->n; i++) {
		dent *e = &s->v[i];
		char *f, *t;
		if (e->lang_from[0] || !e->file_lang[0])
			continue;
		split_lang(e->file_lang, &f, &t);
		ok = f && t;
		if (ok) {
			free(e->lang_from);
			free(e->lang_to);
			e->lang_from = f;
			e->lang_to = t;
		} else {
			free(f);
			free(t);
		}
	}
	changed(env, obj, s, 1);
}

JNIEXPORT jboolean JNICALL Java_com_ralmetia_dormeno_store_DictStore_addCategory(JNIEnv *env, jobject obj, jstring name)
{
	store *s = lock_store(env, obj);
	if (!s)
		return JNI_FALSE;
	char *c = eng_utf8(env, name);
	int ok = c && c[0] && category_index(s, c) < 0 && category_get(s, c);
	free(c);
	return changed(env, obj, s, ok);
}

/* Removes a category; its dictionaries go to the default one. */
JNIEXPORT jboolean JNICALL Java_com_ralmetia_dormeno_store_DictStore_deleteCategory(JNIEnv *env, jobject obj, jstring name)
{
	store *s = lock_store(env, obj);
	if (!s)
		return JNI_FALSE;
	char *c = eng_utf8(env, name);
	int i = c ? category_index(s, c) : -1, ok = i >= 0;
	for (size_t k = 0; ok && k < s->n; k++)
		if (!strcmp(s->v[k].category, c)) {
			char *d = strdup(DEFAULT_CATEGORY);
			ok = d != NULL;
			if (ok) {
				free(s->v[k].category);
				s->v[k].category = d;
			}
		}
	if (ok) {
		free(s->cats[i].name);
		memmove(&s->cats[i], &s->cats[i + 1], (s->ncats - (size_t)i - 1) * sizeof *s->cats);
		s->ncats--;
		/* the default category stays listed while dictionaries are in it */
		for (size_t k = 0; ok && k < s->n; k++)
			ok = category_get(s, s->v[k].category) != NULL;
	}
	free(c);
	return changed(env, obj, s, ok);
}

/* Reads a category flag: 0 expanded (default no), 1 activated (default yes). */
static jboolean category_flag(JNIEnv *env, jobject obj, jstring name, int which)
{
	store *s = lock_store(env, obj);
	if (!s)
		return JNI_FALSE;
	char *c = eng_utf8(env, name);
	int i = c ? category_index(s, c) : -1;
	int r = i < 0 ? which == 1 : which ? s->cats[i].activated : s->cats[i].expanded;
	free(c);
	unlock_store(s);
	return r ? JNI_TRUE : JNI_FALSE;
}

static void set_category_flag(JNIEnv *env, jobject obj, jstring name, int which, jboolean value)
{
	store *s = lock_store(env, obj);
	if (!s)
		return;
	char *n = eng_utf8(env, name);
	category *c = n ? category_get(s, n) : NULL;
	if (c && which)
		c->activated = value;
	else if (c)
		c->expanded = value;
	free(n);
	/* expansion is view state, saved by saveCategoryState; activation changes the search at once */
	if (which)
		changed(env, obj, s, c != NULL);
	else
		unlock_store(s);
}

JNIEXPORT jboolean JNICALL Java_com_ralmetia_dormeno_store_DictStore_isCategoryExpanded(JNIEnv *env, jobject obj, jstring name)
{
	return category_flag(env, obj, name, 0);
}

JNIEXPORT jboolean JNICALL Java_com_ralmetia_dormeno_store_DictStore_isCategoryActivated(JNIEnv *env, jobject obj, jstring name)
{
	return category_flag(env, obj, name, 1);
}

JNIEXPORT void JNICALL Java_com_ralmetia_dormeno_store_DictStore_setCategoryExpanded(JNIEnv *env, jobject obj,
		jstring name, jboolean expanded)
{
	set_category_flag(env, obj, name, 0, expanded);
}

JNIEXPORT void JNICALL Java_com_ralmetia_dormeno_store_DictStore_setCategoryActivated(JNIEnv *env, jobject obj,
		jstring name, jboolean activated)
{
	set_category_flag(env, obj, name, 1, activated);
}

/* ---- search ---- */

static int has_word(const store *s, const dent *e, const char *word)
{
	uint32_t *entries;
	int n = sd_lookup(e->sd, word, s->merge ? SD_ANY_CASE : SD_EXACT, &entries);
	free(entries);
	return n > 0;
}

/* Positions of the searched dictionaries holding the exact word (any case in homonym merge mode);
 * with searchOnline, every online dictionary as well. */
JNIEXPORT jintArray JNICALL Java_com_ralmetia_dormeno_store_DictStore_findWord(JNIEnv *env, jobject obj,
		jstring word, jboolean searchOnline)
{
	store *s = lock_store(env, obj);
	char *w = s ? eng_utf8(env, word) : NULL;
	jint *v = w ? malloc((s->n ? s->n : 1) * sizeof *v) : NULL;
	jsize n = 0;
	for (size_t i = 0; v && i < s->n; i++) {
		const dent *e = &s->v[i];
		if (searchable(s, e) && (e->type == DT_ONLINE ? searchOnline : has_word(s, e, w)))
			v[n++] = (jint)i;
	}
	if (s)
		unlock_store(s);
	jintArray r = v ? (*env)->NewIntArray(env, n) : NULL;
	if (r)
		(*env)->SetIntArrayRegion(env, r, 0, n, v);
	free(v);
	free(w);
	return r;
}

/* One headword found by a prefix search. */
typedef struct {
	const char *word, *fold;
	int dict;
} hit;

static int cmp_hit(const void *a, const void *b)
{
	const hit *x = a, *y = b;
	int c = strcmp(x->fold, y->fold);
	c = c ? c : strcmp(x->word, y->word);
	return c ? c : x->dict - y->dict;
}

static int add_hit(hit **v, size_t *n, size_t *cap, hit h)
{
	if (*n == *cap) {
		size_t c = *cap ? *cap * 2 : 64;
		hit *w = realloc(*v, c * sizeof *w);
		if (!w)
			return 0;
		*v = w;
		*cap = c;
	}
	(*v)[(*n)++] = h;
	return 1;
}

/* Collects, from one dictionary, each spelling of its first `limit` headwords (folded forms when
 * merging) starting with the folded prefix, finishing the last folded form. */
static int prefix_hits(const store *s, const dent *e, int pos, const char *qfold, int limit,
		hit **v, size_t *n, size_t *cap)
{
	const sd_dict *d = e->sd;
	size_t qlen = strlen(qfold), first = *n;
	int distinct = 0;
	for (uint32_t k = sd_lower_bound(d, qfold); k < d->nkeys; k++) {
		const char *f = sd_key_fold(d, &d->keys[k]), *w = sd_key_word(d, &d->keys[k]);
		if (strncmp(f, qfold, qlen) || (distinct >= limit && strcmp(f, (*v)[*n - 1].fold)))
			break;
		/* hits of the same folded form are the last ones */
		int seen = 0, same_fold = *n > first && !strcmp((*v)[*n - 1].fold, f);
		for (size_t i = *n; !seen && i > first && !strcmp((*v)[i - 1].fold, f); i--)
			seen = !strcmp((*v)[i - 1].word, w);
		if (!seen) {
			if (!add_hit(v, n, cap, (hit){w, f, pos}))
				return 0;
			distinct += !(s->merge && same_fold);
		}
	}
	return 1;
}

static void add_int(int *v, int *n, int x)
{
	for (int i = 0; i < *n; i++)
		if (v[i] == x)
			return;
	v[(*n)++] = x;
}

static int cmp_int(const void *a, const void *b)
{
	return *(const int *)a - *(const int *)b;
}

/* Headwords starting with searchWord (any case) across the searched dictionaries, in folded order,
 * at most `limit`, added to resultList as FoundWordInfo (keyword, dictionaries holding it). With
 * online, online dictionaries are added to every word, and searchWord itself is listed for them
 * when no offline dictionary has it. Returns the count added. */
JNIEXPORT jint JNICALL Java_com_ralmetia_dormeno_store_DictStore_getSequentialWordsList(JNIEnv *env, jobject obj,
		jstring searchWord, jint limit, jobject resultList, jboolean online)
{
	store *s = lock_store(env, obj);
	if (!s)
		return 0;
	char *word = eng_utf8(env, searchWord), *qfold = word && word[0] && limit > 0 ? utf8_fold_dup(word) : NULL;
	hit *hits = NULL;
	size_t nhits = 0, cap = 0;
	int *dicts = qfold ? malloc((s->n + 1) * sizeof *dicts) : NULL, *onl = dicts ? malloc((s->n + 1) * sizeof *onl) : NULL;
	int nonl = 0, ok = onl != NULL, added = 0;
	for (size_t i = 0; ok && i < s->n; i++) {
		const dent *e = &s->v[i];
		if (!searchable(s, e))
			continue;
		if (e->type == DT_ONLINE) {
			if (online)
				onl[nonl++] = (int)i;
		} else
			ok = prefix_hits(s, e, (int)i, qfold, limit, &hits, &nhits, &cap);
	}
	if (ok && nhits)
		qsort(hits, nhits, sizeof *hits, cmp_hit);
	int query_listed = 0;
	for (size_t i = 0; ok && i < nhits; i++)
		query_listed |= s->merge ? !strcmp(hits[i].fold, qfold) : !strcmp(hits[i].word, word);
	if (ok && nonl && !query_listed) {
		ok = eng_add_found_word(env, resultList, word, onl, nonl);
		added++;
	}
	for (size_t i = 0; ok && i < nhits && added < limit; added++) {
		/* one group: the same spelling, or the same folded form when merging */
		size_t j = i;
		const char *keyword = hits[i].word;
		int nd = 0;
		for (; j < nhits && (s->merge ? !strcmp(hits[j].fold, hits[i].fold) : !strcmp(hits[j].word, hits[i].word)); j++) {
			add_int(dicts, &nd, hits[j].dict);
			/* merged spellings: the lower-case one names the group when there is one */
			if (strcmp(keyword, hits[j].fold) && !strcmp(hits[j].word, hits[j].fold))
				keyword = hits[j].word;
		}
		qsort(dicts, (size_t)nd, sizeof *dicts, cmp_int);
		for (int k = 0; k < nonl; k++)
			dicts[nd++] = onl[k];
		ok = eng_add_found_word(env, resultList, keyword, dicts, nd);
		i = j;
	}
	unlock_store(s);
	free(hits);
	free(dicts);
	free(onl);
	free(qfold);
	free(word);
	return added;
}

/* The first searched StarDict dictionary holding the word; -1 when none. Call with the lock held. */
static int first_holder(const store *s, const char *word)
{
	for (size_t i = 0; i < s->n; i++)
		if (searchable(s, &s->v[i]) && s->v[i].type == DT_STARDICT && has_word(s, &s->v[i], word))
			return (int)i;
	return -1;
}

/* The definition of searchWord in the first dictionary holding it: a page when lookupLevel is 0,
 * else plain text of at most lookupLevel characters; null when no dictionary has it. For a page,
 * the soundNumber-th sound (from 1) goes to soundPath. */
JNIEXPORT jstring JNICALL Java_com_ralmetia_dormeno_store_DictStore_getFirstMatchedWord__Ljava_lang_String_2ZILjava_lang_StringBuilder_2I(
		JNIEnv *env, jobject obj, jstring searchWord, jboolean online, jint lookupLevel, jobject soundPath, jint soundNumber)
{
	store *s = lock_store(env, obj);
	if (!s)
		return NULL;
	char *word = eng_utf8(env, searchWord), *text = NULL, *sound = NULL;
	int i = word ? first_holder(s, word) : -1;
	if (i >= 0 && lookupLevel > 0) {
		text = pres_plain(s->v[i].sd, word, s->merge, (size_t)lookupLevel);
	} else if (i >= 0) {
		pres_opts o;
		pres_defaults(&o);
		o.merge = s->merge;
		text = pres_find(s->v[i].sd, s->v[i].title, word, &o, soundNumber, soundPath ? &sound : NULL);
	}
	unlock_store(s);
	if (sound)
		eng_sb_assign(env, soundPath, sound);
	jstring r = eng_jstring(env, text);
	free(word);
	free(text);
	free(sound);
	return r;
}

/* The headword language of the first dictionary holding the keyword; null when none or unset. */
JNIEXPORT jstring JNICALL Java_com_ralmetia_dormeno_store_DictStore_getFirstMatchedDictLangISO(JNIEnv *env, jobject obj,
		jstring keyword)
{
	store *s = lock_store(env, obj);
	if (!s)
		return NULL;
	char *word = eng_utf8(env, keyword);
	int i = word ? first_holder(s, word) : -1;
	jstring r = i >= 0 && s->v[i].lang_from[0] ? eng_jstring(env, s->v[i].lang_from) : NULL;
	unlock_store(s);
	free(word);
	return r;
}
