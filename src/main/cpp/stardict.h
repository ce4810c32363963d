/* The dictionary formats the engine reads: StarDict sets (.ifo/.idx[.gz]/.dict[.dz]/.syn) and the
 * online dictionary descriptions (.clo), with the text helpers they share. */
#ifndef DORMENO_STARDICT_H
#define DORMENO_STARDICT_H

#include <pthread.h>
#include <stddef.h>
#include <stdint.h>

/* A growable string; every adder returns 0 when memory runs out. */
typedef struct {
	char *s;
	size_t len, cap;
} strbuf;

int sb_addn(strbuf *b, const char *s, size_t n);
int sb_add(strbuf *b, const char *s);
int sb_printf(strbuf *b, const char *fmt, ...) __attribute__((format(printf, 2, 3)));
void sb_free(strbuf *b);

/* A growable list of malloc'd strings. */
typedef struct {
	char **v;
	size_t n, cap;
} strlist;

int sl_add(strlist *l, const char *s);
void sl_free(strlist *l);

/* Case folding of UTF-8 text (Latin, Greek, Cyrillic, Armenian), the key of case-insensitive
 * search; invalid bytes are kept as they are. */
int utf8_fold(strbuf *out, const char *s, size_t n);
char *utf8_fold_dup(const char *s);

/* `path` and `name` joined with one '/'; malloc'd. */
char *path_join(const char *dir, const char *name);
/* The value of `key` in "key=value" lines, malloc'd; NULL when absent. */
char *kv_value(const char *text, const char *key);
/* A whole file in memory (NUL-terminated for text use); NULL on failure. */
unsigned char *slurp_file(const char *path, size_t *len);

/* One headword of the search order: its folded form, its entry and its spelling (an offset into
 * .idx, or into .syn when SD_SYN is set). */
typedef struct {
	uint32_t fold, entry, word;
} sd_key;
#define SD_SYN 0x80000000u

/* One typed part of an entry's data (StarDict type letter, its bytes). */
typedef struct {
	char type;
	const unsigned char *data;
	size_t len;
} sd_part;

typedef struct sd_dict {
	char *ifo_path, *dir;              /* the .ifo and the folder holding it */
	char *bookname, *sametypes, *lang; /* .ifo fields; "" when absent */
	unsigned char *idx, *syn;
	size_t idx_len, syn_len;
	int off64;                         /* idxoffsetbits=64 */
	uint32_t nentries;
	uint32_t *entries;                 /* offset of each entry's word in idx */
	char *folds;                       /* the folded headwords, NUL-separated */
	size_t folds_len;
	sd_key *keys;                      /* every headword and synonym, in folded order */
	uint32_t nkeys;
	/* the definitions: a plain .dict read in place, a dictzip read by chunks, or a whole gzip */
	int fd;
	uint64_t data_len;
	uint32_t chlen, nchunks;
	uint64_t *chunk_off;               /* nchunks + 1 file offsets */
	unsigned char *whole;
	pthread_mutex_t chunk_lock;
	unsigned char *chunk;              /* last inflated chunk */
	uint32_t chunk_no;
	size_t chunk_fill;
	/* registry bookkeeping */
	int refs, retired;
	long long stamp;
	struct sd_dict *next;
} sd_dict;

enum { SD_OK, SD_ERR_IFO, SD_ERR_IDX, SD_ERR_DICT, SD_ERR_MEM };

/* Whether opening a dictionary writes its search order to an index file under the config path. */
void sd_set_index_files(int on);
/* Opens (or shares the already open) dictionary of an .ifo; `reopen` reads the files again.
 * NULL on failure with *err set. Each acquire is paired with sd_release. */
sd_dict *sd_acquire(const char *ifo_path, int reopen, int *err);
void sd_release(sd_dict *d);
/* Removes the index files; returns how many. */
int sd_delete_index_files(void);
/* Deletes a dictionary's files (and its index file); 0 when the .ifo can't be removed. */
int sd_delete_files(const char *ifo_path);

const char *sd_entry_word(const sd_dict *d, uint32_t entry);
const char *sd_key_word(const sd_dict *d, const sd_key *k);
static inline const char *sd_key_fold(const sd_dict *d, const sd_key *k) { return d->folds + k->fold; }
/* First key whose folded form is >= fold. */
uint32_t sd_lower_bound(const sd_dict *d, const char *fold);
/* How sd_lookup matches a headword: its exact spelling only, the exact spelling or else any case,
 * or any case. */
enum { SD_EXACT, SD_EXACT_FIRST, SD_ANY_CASE };
/* The entries of a headword (synonyms included), in index order, each once. Returns the count (0
 * when absent, -1 out of memory); *out is malloc'd. */
int sd_lookup(const sd_dict *d, const char *word, int match, uint32_t **out);
/* The data of an entry, malloc'd; NULL when it can't be read. */
unsigned char *sd_read_entry(sd_dict *d, uint32_t entry, size_t *len);
/* Splits entry data into its typed parts; returns the count, -1 when malformed; *out malloc'd and
 * pointing into data. */
int sd_parts(const sd_dict *d, const unsigned char *data, size_t len, sd_part **out);

/* An online dictionary: a .clo text file of key=value lines: name, url (with {word}, {hwlang},
 * {deflang} and {syslang} put in), contentid, style, lang. */
typedef struct {
	char *name, *url, *contentid, *style, *lang;
} online_desc;

online_desc *online_load(const char *path);
void online_free(online_desc *o);

#endif
