/* What the vocabulary books, their index and the links lists share (wordlist.c, wordliststore.c,
 * downloaddb.c). */
#ifndef DORMENO_VOCAB_H
#define DORMENO_VOCAB_H

#include <pthread.h>
#include <sqlite3.h>
#include <stdint.h>

/* The search history, book 0, in the config path. */
#define HISTORY_DB "history.db"

/* One book's table; `time` is the last access in ms since the epoch. */
#define WORDS_SCHEMA \
	"CREATE TABLE IF NOT EXISTS words(word TEXT PRIMARY KEY NOT NULL, views INTEGER NOT NULL DEFAULT 1, " \
	"time INTEGER NOT NULL, bookmarked INTEGER NOT NULL DEFAULT 0, learned INTEGER NOT NULL DEFAULT 0)"

/* Serialises every call on WordList and WordListStore handles: Java reaches them from several
 * threads, and release must not free a handle another call is using. */
extern pthread_mutex_t vocab_lock;

/* `name` inside the config path, or `name` itself when absolute; malloc'd. NULL for a relative
 * name while the config path is unset. */
char *config_file(const char *name);

/* Opens (creating if missing) an SQLite file and runs `schema`; NULL on failure. */
sqlite3 *open_db(const char *path, const char *schema);

int64_t now_ms(void);

#endif
