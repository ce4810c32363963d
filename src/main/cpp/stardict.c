/* StarDict reader: .ifo/.idx[.gz]/.syn loading, the folded search order, dictzip access. */
#include <dirent.h>
#include <errno.h>
#include <fcntl.h>
#include <stdarg.h>
#include <stdio.h>
#include <stdlib.h>
#include <string.h>
#include <sys/stat.h>
#include <unistd.h>
#include <zlib.h>

#include "engine.h"
#include "stardict.h"

/* ---- text helpers ---- */

/* Room for n more bytes and the NUL. */
static int sb_reserve(strbuf *b, size_t n)
{
	if (b->len + n + 1 <= b->cap)
		return 1;
	size_t cap = b->cap ? b->cap : 256;
	while (cap < b->len + n + 1)
		cap *= 2;
	char *p = realloc(b->s, cap);
	if (!p)
		return 0;
	b->s = p;
	b->cap = cap;
	return 1;
}

int sb_addn(strbuf *b, const char *s, size_t n)
{
	if (!sb_reserve(b, n))
		return 0;
	memcpy(b->s + b->len, s, n);
	b->len += n;
	b->s[b->len] = 0;
	return 1;
}

int sb_add(strbuf *b, const char *s)
{
	return sb_addn(b, s, strlen(s));
}

int sb_printf(strbuf *b, const char *fmt, ...)
{
	va_list ap;
	va_start(ap, fmt);
	int n = vsnprintf(NULL, 0, fmt, ap);
	va_end(ap);
	if (n < 0 || !sb_reserve(b, (size_t)n))
		return 0;
	va_start(ap, fmt);
	vsnprintf(b->s + b->len, (size_t)n + 1, fmt, ap);
	va_end(ap);
	b->len += (size_t)n;
	return 1;
}

void sb_free(strbuf *b)
{
	free(b->s);
	b->s = NULL;
	b->len = b->cap = 0;
}

int sl_add(strlist *l, const char *s)
{
	if (l->n == l->cap) {
		size_t cap = l->cap ? l->cap * 2 : 8;
		char **v = realloc(l->v, cap * sizeof *v);
		if (!v)
			return 0;
		l->v = v;
		l->cap = cap;
	}
	if (!(l->v[l->n] = strdup(s)))
		return 0;
	l->n++;
	return 1;
}

void sl_free(strlist *l)
{
	for (size_t i = 0; i < l->n; i++)
		free(l->v[i]);
	free(l->v);
	l->v = NULL;
	l->n = l->cap = 0;
}

/* Decodes one well-formed UTF-8 sequence at s[i]; -1 when malformed. */
static long utf8_decode(const unsigned char *s, size_t n, size_t i, size_t *len)
{
	unsigned c = s[i];
	size_t k = c < 0x80 ? 1 : (c & 0xE0) == 0xC0 ? 2 : (c & 0xF0) == 0xE0 ? 3 : (c & 0xF8) == 0xF0 ? 4 : 0;
	if (!k || i + k > n)
		return -1;
	long cp = k == 1 ? c : k == 2 ? (c & 0x1F) : k == 3 ? (c & 0x0F) : (c & 0x07);
	for (size_t j = 1; j < k; j++) {
		if ((s[i + j] & 0xC0) != 0x80)
			return -1;
		cp = (cp << 6) | (s[i + j] & 0x3F);
	}
	if ((k == 2 && cp < 0x80) || (k == 3 && cp < 0x800) || (k == 4 && (cp < 0x10000 || cp > 0x10FFFF)))
		return -1;
	*len = k;
	return cp;
}

static size_t utf8_encode(long cp, char *out)
{
	if (cp < 0x80) {
		out[0] = (char)cp;
		return 1;
	}
	if (cp < 0x800) {
		out[0] = (char)(0xC0 | (cp >> 6));
		out[1] = (char)(0x80 | (cp & 0x3F));
		return 2;
	}
	if (cp < 0x10000) {
		out[0] = (char)(0xE0 | (cp >> 12));
		out[1] = (char)(0x80 | ((cp >> 6) & 0x3F));
		out[2] = (char)(0x80 | (cp & 0x3F));
		return 3;
	}
	out[0] = (char)(0xF0 | (cp >> 18));
	out[1] = (char)(0x80 | ((cp >> 12) & 0x3F));
	out[2] = (char)(0x80 | ((cp >> 6) & 0x3F));
	out[3] = (char)(0x80 | (cp & 0x3F));
	return 4;
}

/* Simple case folding of the scripts with case that dictionaries mostly use. */
static long fold_cp(long c)
{
	if (c < 0x80)
		return c >= 'A' && c <= 'Z' ? c + 32 : c;
	if (c >= 0xC0 && c <= 0xDE && c != 0xD7)
		return c + 32;
	if (c == 0x130)
		return 'i';
	/* ranges of upper (even) / lower (odd) pairs */
	if ((c >= 0x100 && c <= 0x137) || (c >= 0x14A && c <= 0x177) || (c >= 0x460 && c <= 0x481)
			|| (c >= 0x48A && c <= 0x4BF) || (c >= 0x4D0 && c <= 0x52F)
			|| (c >= 0x1E00 && c <= 0x1E95) || (c >= 0x1EA0 && c <= 0x1EFF))
		return c | 1;
	if ((c >= 0x139 && c <= 0x148) || (c >= 0x179 && c <= 0x17E))
		return c & 1 ? c + 1 : c;
	if (c == 0x178)
		return 0xFF;
	if (c == 0x1E9E)
		return 0xDF;
	if (c == 0x386)
		return 0x3AC;
	if (c >= 0x388 && c <= 0x38A)
		return c + 37;
	if (c == 0x38C)
		return 0x3CC;
	if (c == 0x38E || c == 0x38F)
		return c + 63;
	if (c >= 0x391 && c <= 0x3AB && c != 0x3A2)
		return c + 32;
	if (c == 0x3C2)
		return 0x3C3;
	if (c >= 0x400 && c <= 0x40F)
		return c + 80;
	if (c >= 0x410 && c <= 0x42F)
		return c + 32;
	if (c >= 0x531 && c <= 0x556)
		return c + 48;
	if (c >= 0xFF21 && c <= 0xFF3A)
		return c + 32;
	return c;
}

int utf8_fold(strbuf *out, const char *s, size_t n)
{
	const unsigned char *u = (const unsigned char *)s;
	size_t i = 0;
	while (i < n) {
		size_t k = 1;
		long cp = utf8_decode(u, n, i, &k);
		char enc[4];
		int ok = cp < 0 ? sb_addn(out, s + i, 1) : sb_addn(out, enc, utf8_encode(fold_cp(cp), enc));
		if (!ok)
			return 0;
		i += cp < 0 ? 1 : k;
	}
	return sb_addn(out, "", 0);
}

char *utf8_fold_dup(const char *s)
{
	strbuf b = {0};
	if (!utf8_fold(&b, s, strlen(s))) {
		sb_free(&b);
		return NULL;
	}
	return b.s;
}

char *path_join(const char *dir, const char *name)
{
	size_t n = strlen(dir);
	int slash = n && dir[n - 1] != '/';
	char *p = malloc(n + slash + strlen(name) + 1);
	if (p)
		sprintf(p, "%s%s%s", dir, slash ? "/" : "", name);
	return p;
}

char *kv_value(const char *text, const char *key)
{
	size_t kl = strlen(key);
	for (const char *line = text; line && *line; line = strchr(line, '\n') ? strchr(line, '\n') + 1 : NULL) {
		while (*line == ' ' || *line == '\t')
			line++;
		if (strncmp(line, key, kl) || line[kl] != '=')
			continue;
		const char *v = line + kl + 1, *e = v + strcspn(v, "\r\n");
		while (e > v && (e[-1] == ' ' || e[-1] == '\t'))
			e--;
		return strndup(v, (size_t)(e - v));
	}
	return NULL;
}

unsigned char *slurp_file(const char *path, size_t *len)
{
	FILE *f = fopen(path, "rb");
	if (!f)
		return NULL;
	strbuf b = {0};
	char buf[65536];
	size_t n;
	int ok = 1;
	while (ok && (n = fread(buf, 1, sizeof buf, f)) > 0)
		ok = sb_addn(&b, buf, n);
	ok = ok && !ferror(f) && sb_addn(&b, "", 0);
	fclose(f);
	if (!ok) {
		sb_free(&b);
		return NULL;
	}
	*len = b.len;
	return (unsigned char *)b.s;
}

/* A gzip (or plain) file decompressed into memory. */
static unsigned char *read_gz(const char *path, size_t *len)
{
	gzFile g = gzopen(path, "rb");
	if (!g)
		return NULL;
	strbuf b = {0};
	char buf[65536];
	int n, ok = 1;
	while (ok && (n = gzread(g, buf, sizeof buf)) > 0)
		ok = sb_addn(&b, buf, (size_t)n);
	ok = ok && n == 0 && sb_addn(&b, "", 0);
	gzclose(g);
	if (!ok) {
		sb_free(&b);
		return NULL;
	}
	*len = b.len;
	return (unsigned char *)b.s;
}

static uint32_t be32(const unsigned char *p)
{
	return (uint32_t)p[0] << 24 | (uint32_t)p[1] << 16 | (uint32_t)p[2] << 8 | p[3];
}

/* ---- the search order ---- */

static int key_cmp(const sd_dict *d, const sd_key *a, const sd_key *b)
{
	return strcmp(d->folds + a->fold, d->folds + b->fold);
}

/* Stable merge sort of the keys by folded headword. */
static int sort_keys(sd_dict *d)
{
	sd_key *tmp = malloc((size_t)d->nkeys * sizeof *tmp), *src = d->keys, *dst = tmp;
	if (!tmp && d->nkeys)
		return 0;
	for (size_t w = 1; w < d->nkeys; w *= 2) {
		for (size_t lo = 0; lo < d->nkeys; lo += 2 * w) {
			size_t mid = lo + w < d->nkeys ? lo + w : d->nkeys;
			size_t hi = lo + 2 * w < d->nkeys ? lo + 2 * w : d->nkeys;
			size_t i = lo, j = mid, k = lo;
			while (i < mid && j < hi)
				dst[k++] = key_cmp(d, &src[j], &src[i]) < 0 ? src[j++] : src[i++];
			while (i < mid)
				dst[k++] = src[i++];
			while (j < hi)
				dst[k++] = src[j++];
		}
		sd_key *t = src;
		src = dst;
		dst = t;
	}
	if (src != d->keys)
		memcpy(d->keys, src, (size_t)d->nkeys * sizeof *tmp);
	free(tmp);
	return 1;
}

static int index_files;
static pthread_mutex_t reg_lock = PTHREAD_MUTEX_INITIALIZER;
static sd_dict *reg_head;

void sd_set_index_files(int on)
{
	index_files = on;
}

static char *index_dir(void)
{
	return path_join(eng_config_path(), "sdindex");
}

static uint64_t fnv64(uint64_t h, const void *p, size_t n)
{
	for (size_t i = 0; i < n; i++)
		h = (h ^ ((const unsigned char *)p)[i]) * 0x100000001b3ULL;
	return h;
}

static char *index_file(const sd_dict *d)
{
	char name[32], *dir = index_dir(), *p;
	snprintf(name, sizeof name, "%016llx.sdi",
			(unsigned long long)fnv64(0xcbf29ce484222325ULL, d->ifo_path, strlen(d->ifo_path)));
	p = dir ? path_join(dir, name) : NULL;
	free(dir);
	return p;
}

typedef struct {
	char magic[4];
	uint32_t nkeys;
	uint64_t folds_len;
	int64_t stamp;
} index_header;

/* Takes the sorted keys from the index file when it matches these files. */
static int load_index(sd_dict *d)
{
	char *path = index_file(d);
	size_t len;
	unsigned char *buf = path ? slurp_file(path, &len) : NULL;
	free(path);
	index_header h;
	int ok = buf && len == sizeof h + (size_t)d->nkeys * sizeof(sd_key);
	if (ok) {
		memcpy(&h, buf, sizeof h);
		ok = !memcmp(h.magic, "DSI1", 4) && h.nkeys == d->nkeys && h.folds_len == d->folds_len && h.stamp == d->stamp;
	}
	const unsigned char *keys = ok ? buf + sizeof h : NULL;
	for (uint32_t i = 0; ok && i < d->nkeys; i++) {
		sd_key k;
		memcpy(&k, keys + (size_t)i * sizeof k, sizeof k);
		ok = k.fold < d->folds_len && k.entry < d->nentries
				&& ((k.word & SD_SYN) ? (k.word & ~SD_SYN) < d->syn_len : k.word < d->idx_len);
	}
	if (ok)
		memcpy(d->keys, keys, (size_t)d->nkeys * sizeof(sd_key));
	free(buf);
	return ok;
}

static void save_index(const sd_dict *d)
{
	char *dir = index_dir(), *path = index_file(d);
	if (dir && path) {
		mkdir(dir, 0700);
		FILE *f = fopen(path, "wb");
		index_header h = {{'D', 'S', 'I', '1'}, d->nkeys, d->folds_len, d->stamp};
		if (f) {
			int ok = fwrite(&h, sizeof h, 1, f) == 1
					&& fwrite(d->keys, sizeof(sd_key), d->nkeys, f) == d->nkeys;
			if (fclose(f) || !ok)
				unlink(path);
		}
	}
	free(dir);
	free(path);
}

int sd_delete_index_files(void)
{
	char *dir = index_dir();
	DIR *dp = dir ? opendir(dir) : NULL;
	int n = 0;
	struct dirent *e;
	while (dp && (e = readdir(dp))) {
		size_t l = strlen(e->d_name);
		char *p = l > 4 && !strcmp(e->d_name + l - 4, ".sdi") ? path_join(dir, e->d_name) : NULL;
		if (p && !unlink(p))
			n++;
		free(p);
	}
	if (dp)
		closedir(dp);
	free(dir);
	return n;
}

int sd_delete_files(const char *ifo_path)
{
	static const char *const ext[] = {".idx", ".idx.gz", ".syn", ".dict", ".dict.dz"};
	size_t n = strlen(ifo_path);
	char *p = malloc(n + 8);
	if (!p || n < 4 || unlink(ifo_path)) {
		free(p);
		return 0;
	}
	for (size_t i = 0; i < sizeof ext / sizeof *ext; i++) {
		sprintf(p, "%.*s%s", (int)(n - 4), ifo_path, ext[i]);
		unlink(p);
	}
	free(p);
	sd_dict key = {.ifo_path = (char *)ifo_path};
	if ((p = index_file(&key)))
		unlink(p);
	free(p);
	return 1;
}

/* Folds every headword and synonym and orders them, from the index file when one fits. */
static int build_keys(sd_dict *d)
{
	strbuf folds = {0};
	uint32_t nsyn = 0;
	for (size_t p = 0; p < d->syn_len; nsyn++) {
		const unsigned char *z = memchr(d->syn + p, 0, d->syn_len - p);
		if (!z || (size_t)(z - d->syn) + 5 > d->syn_len)
			break;
		p = (size_t)(z - d->syn) + 5;
	}
	d->keys = malloc(((size_t)d->nentries + nsyn) * sizeof *d->keys);
	if (!d->keys)
		return 0;
	for (uint32_t i = 0; i < d->nentries; i++) {
		const char *w = sd_entry_word(d, i);
		d->keys[d->nkeys++] = (sd_key){(uint32_t)folds.len, i, d->entries[i]};
		if (!utf8_fold(&folds, w, strlen(w)) || !sb_addn(&folds, "", 1))
			goto fail;
	}
	for (size_t p = 0, j = 0; j < nsyn; j++) {
		const char *w = (const char *)d->syn + p;
		size_t wl = strlen(w);
		uint32_t target = be32(d->syn + p + wl + 1);
		if (target < d->nentries && p < SD_SYN) {
			d->keys[d->nkeys++] = (sd_key){(uint32_t)folds.len, target, (uint32_t)p | SD_SYN};
			if (!utf8_fold(&folds, w, wl) || !sb_addn(&folds, "", 1))
				goto fail;
		}
		p += wl + 5;
	}
	if (folds.len >= UINT32_MAX)
		goto fail;
	d->folds = folds.s;
	d->folds_len = folds.len;
	if (index_files && load_index(d))
		return 1;
	if (!sort_keys(d))
		return 0;
	if (index_files)
		save_index(d);
	return 1;
fail:
	sb_free(&folds);
	return 0;
}

/* ---- opening ---- */

/* A number that changes whenever one of the files of the set does. */
static long long files_stamp(const char *base)
{
	static const char *const ext[] = {".ifo", ".idx", ".idx.gz", ".syn", ".dict", ".dict.dz"};
	uint64_t h = 0xcbf29ce484222325ULL;
	for (size_t i = 0; i < sizeof ext / sizeof *ext; i++) {
		char *p = malloc(strlen(base) + 9);
		struct stat st;
		if (!p)
			continue;
		sprintf(p, "%s%s", base, ext[i]);
		if (!stat(p, &st)) {
			long long v[2] = {(long long)st.st_size, (long long)st.st_mtime};
			h = fnv64(h, v, sizeof v);
		}
		free(p);
	}
	return (long long)h;
}

static int parse_idx(sd_dict *d)
{
	size_t step = d->off64 ? 12 : 8, cap = 0;
	for (size_t p = 0; p < d->idx_len;) {
		const unsigned char *z = memchr(d->idx + p, 0, d->idx_len - p);
		if (!z || (size_t)(z - d->idx) + 1 + step > d->idx_len)
			break;
		if (d->nentries == cap) {
			cap = cap ? cap * 2 : 1024;
			uint32_t *v = realloc(d->entries, cap * sizeof *v);
			if (!v)
				return 0;
			d->entries = v;
		}
		d->entries[d->nentries++] = (uint32_t)p;
		p = (size_t)(z - d->idx) + 1 + step;
	}
	return d->nentries > 0;
}

/* Reads the dictzip header: the chunk table of the RA extra field. 0 when it has none. */
static int parse_dictzip(sd_dict *d)
{
	unsigned char h[12];
	if (pread(d->fd, h, 12, 0) != 12 || h[0] != 0x1f || h[1] != 0x8b || h[2] != 8 || !(h[3] & 4))
		return 0;
	size_t xlen = h[10] | (size_t)h[11] << 8;
	unsigned char *x = malloc(xlen ? xlen : 1);
	int found = 0;
	if (x && pread(d->fd, x, xlen, 12) == (ssize_t)xlen) {
		for (size_t p = 0; !found && p + 4 <= xlen;) {
			size_t sl = x[p + 2] | (size_t)x[p + 3] << 8;
			if (p + 4 + sl > xlen)
				break;
			if (x[p] == 'R' && x[p + 1] == 'A' && sl >= 6) {
				const unsigned char *r = x + p + 4;
				d->chlen = r[2] | (uint32_t)r[3] << 8;
				d->nchunks = r[4] | (uint32_t)r[5] << 8;
				if (d->chlen && d->nchunks && 6 + 2 * (size_t)d->nchunks <= sl
						&& (d->chunk_off = malloc(((size_t)d->nchunks + 1) * sizeof *d->chunk_off))) {
					for (uint32_t i = 0; i < d->nchunks; i++)
						d->chunk_off[i + 1] = r[6 + 2 * i] | (uint64_t)r[7 + 2 * i] << 8;
					found = 1;
				}
			}
			p += 4 + sl;
		}
	}
	free(x);
	if (!found)
		return 0;
	/* skip the name, comment and header CRC to where the chunks start */
	off_t pos = 12 + (off_t)xlen;
	for (int flag = 8; flag <= 16; flag *= 2) {
		unsigned char c = 1;
		if (h[3] & flag)
			while (c && pread(d->fd, &c, 1, pos) == 1)
				pos++;
	}
	if (h[3] & 2)
		pos += 2;
	d->chunk_off[0] = (uint64_t)pos;
	for (uint32_t i = 0; i < d->nchunks; i++)
		d->chunk_off[i + 1] += d->chunk_off[i];
	d->data_len = (uint64_t)d->chlen * d->nchunks;
	return (d->chunk = malloc(d->chlen)) != NULL;
}

static int open_data(sd_dict *d, const char *base)
{
	char *p = malloc(strlen(base) + 9);
	if (!p)
		return 0;
	sprintf(p, "%s.dict.dz", base);
	d->fd = open(p, O_RDONLY | O_CLOEXEC);
	if (d->fd >= 0 && !parse_dictzip(d)) {
		/* not seekable dictzip: plain gzip, inflated whole */
		close(d->fd);
		d->fd = -1;
		size_t len;
		if ((d->whole = read_gz(p, &len)))
			d->data_len = len;
	} else if (d->fd < 0) {
		sprintf(p, "%s.dict", base);
		struct stat st;
		d->fd = open(p, O_RDONLY | O_CLOEXEC);
		if (d->fd >= 0 && !fstat(d->fd, &st))
			d->data_len = (uint64_t)st.st_size;
	}
	free(p);
	return d->fd >= 0 || d->whole;
}

static void sd_free(sd_dict *d)
{
	if (!d)
		return;
	if (d->fd >= 0)
		close(d->fd);
	pthread_mutex_destroy(&d->chunk_lock);
	free(d->ifo_path);
	free(d->dir);
	free(d->bookname);
	free(d->sametypes);
	free(d->lang);
	free(d->idx);
	free(d->syn);
	free(d->entries);
	free(d->folds);
	free(d->keys);
	free(d->chunk_off);
	free(d->whole);
	free(d->chunk);
	free(d);
}

static char *field(const char *ifo, const char *key)
{
	char *v = kv_value(ifo, key);
	return v ? v : strdup("");
}

static sd_dict *sd_open(const char *ifo_path, int *err)
{
	sd_dict *d = calloc(1, sizeof *d);
	size_t n = strlen(ifo_path), len;
	char *base = n > 4 ? strndup(ifo_path, n - 4) : NULL, *p = base ? malloc(n + 8) : NULL;
	char *ifo = NULL;
	*err = SD_ERR_MEM;
	if (d) {
		d->fd = -1;
		d->chunk_no = UINT32_MAX;
		pthread_mutex_init(&d->chunk_lock, NULL);
	}
	if (!d || !p)
		goto fail;
	d->stamp = files_stamp(base);
	*err = SD_ERR_IFO;
	ifo = (char *)slurp_file(ifo_path, &len);
	if (!ifo || strncmp(ifo, "StarDict's dict ifo file", 24))
		goto fail;
	d->ifo_path = strdup(ifo_path);
	d->dir = strndup(ifo_path, strrchr(ifo_path, '/') ? (size_t)(strrchr(ifo_path, '/') - ifo_path) : 0);
	d->bookname = field(ifo, "bookname");
	d->sametypes = field(ifo, "sametypesequence");
	d->lang = field(ifo, "lang");
	char *bits = kv_value(ifo, "idxoffsetbits");
	d->off64 = bits && !strcmp(bits, "64");
	free(bits);
	if (!d->ifo_path || !d->dir || !d->bookname || !d->sametypes || !d->lang)
		goto fail;
	*err = SD_ERR_IDX;
	sprintf(p, "%s.idx", base);
	if (!(d->idx = slurp_file(p, &d->idx_len))) {
		sprintf(p, "%s.idx.gz", base);
		d->idx = read_gz(p, &d->idx_len);
	}
	if (!d->idx || d->idx_len >= SD_SYN || !parse_idx(d))
		goto fail;
	sprintf(p, "%s.syn", base);
	d->syn = slurp_file(p, &d->syn_len);
	*err = SD_ERR_DICT;
	if (!open_data(d, base))
		goto fail;
	*err = SD_ERR_MEM;
	if (!build_keys(d))
		goto fail;
	*err = SD_OK;
	free(ifo);
	free(base);
	free(p);
	return d;
fail:
	free(ifo);
	free(base);
	free(p);
	sd_free(d);
	return NULL;
}

/* ---- sharing ---- */

static void reg_unlink(sd_dict *d)
{
	for (sd_dict **pp = &reg_head; *pp; pp = &(*pp)->next)
		if (*pp == d) {
			*pp = d->next;
			return;
		}
}

sd_dict *sd_acquire(const char *ifo_path, int reopen, int *err)
{
	size_t n = strlen(ifo_path);
	char *base = n > 4 ? strndup(ifo_path, n - 4) : NULL;
	long long stamp = base ? files_stamp(base) : 0;
	free(base);
	pthread_mutex_lock(&reg_lock);
	for (sd_dict *d = reg_head; d; d = d->next)
		if (!strcmp(d->ifo_path, ifo_path)) {
			if (!reopen && d->stamp == stamp) {
				d->refs++;
				pthread_mutex_unlock(&reg_lock);
				*err = SD_OK;
				return d;
			}
			/* changed files: later acquires get a fresh copy, holders keep this one */
			reg_unlink(d);
			d->retired = 1;
			break;
		}
	pthread_mutex_unlock(&reg_lock);
	sd_dict *d = sd_open(ifo_path, err);
	if (d) {
		pthread_mutex_lock(&reg_lock);
		d->refs = 1;
		d->next = reg_head;
		reg_head = d;
		pthread_mutex_unlock(&reg_lock);
	}
	return d;
}

void sd_release(sd_dict *d)
{
	if (!d)
		return;
	pthread_mutex_lock(&reg_lock);
	int last = --d->refs == 0;
	if (last && !d->retired)
		reg_unlink(d);
	pthread_mutex_unlock(&reg_lock);
	if (last)
		sd_free(d);
}

/* ---- lookup ---- */

const char *sd_entry_word(const sd_dict *d, uint32_t entry)
{
	return (const char *)d->idx + d->entries[entry];
}

const char *sd_key_word(const sd_dict *d, const sd_key *k)
{
	return k->word & SD_SYN ? (const char *)d->syn + (k->word & ~SD_SYN) : (const char *)d->idx + k->word;
}

uint32_t sd_lower_bound(const sd_dict *d, const char *fold)
{
	uint32_t lo = 0, hi = d->nkeys;
	while (lo < hi) {
		uint32_t mid = lo + (hi - lo) / 2;
		if (strcmp(sd_key_fold(d, &d->keys[mid]), fold) < 0)
			lo = mid + 1;
		else
			hi = mid;
	}
	return lo;
}

static int cmp_u32(const void *a, const void *b)
{
	uint32_t x = *(const uint32_t *)a, y = *(const uint32_t *)b;
	return x < y ? -1 : x > y;
}

int sd_lookup(const sd_dict *d, const char *word, int match, uint32_t **out)
{
	char *fold = utf8_fold_dup(word);
	*out = NULL;
	if (!fold)
		return -1;
	uint32_t lo = sd_lower_bound(d, fold), hi = lo;
	int exact = 0;
	while (hi < d->nkeys && !strcmp(sd_key_fold(d, &d->keys[hi]), fold))
		exact |= !strcmp(sd_key_word(d, &d->keys[hi++]), word);
	free(fold);
	if (hi == lo)
		return 0;
	uint32_t *v = malloc((hi - lo) * sizeof *v);
	if (!v)
		return -1;
	int n = 0;
	for (uint32_t i = lo; i < hi; i++)
		if (match == SD_ANY_CASE || (match == SD_EXACT_FIRST && !exact) || !strcmp(sd_key_word(d, &d->keys[i]), word))
			v[n++] = d->keys[i].entry;
	qsort(v, (size_t)n, sizeof *v, cmp_u32);
	int m = 0;
	for (int i = 0; i < n; i++)
		if (!m || v[m - 1] != v[i])
			v[m++] = v[i];
	*out = v;
	return m;
}

/* Inflates dictzip chunk `no` into d->chunk; call with chunk_lock held. */
static int load_chunk(sd_dict *d, uint32_t no)
{
	if (d->chunk_no == no)
		return 1;
	d->chunk_no = UINT32_MAX;
	size_t clen = (size_t)(d->chunk_off[no + 1] - d->chunk_off[no]);
	unsigned char *in = malloc(clen ? clen : 1);
	z_stream z = {0};
	int ok = in && pread(d->fd, in, clen, (off_t)d->chunk_off[no]) == (ssize_t)clen
			&& inflateInit2(&z, -15) == Z_OK;
	if (ok) {
		z.next_in = in;
		z.avail_in = (uInt)clen;
		z.next_out = d->chunk;
		z.avail_out = d->chlen;
		int r = inflate(&z, Z_SYNC_FLUSH);
		ok = r == Z_OK || r == Z_STREAM_END;
		d->chunk_fill = d->chlen - z.avail_out;
		inflateEnd(&z);
	}
	free(in);
	if (ok)
		d->chunk_no = no;
	return ok;
}

unsigned char *sd_read_entry(sd_dict *d, uint32_t entry, size_t *len)
{
	if (entry >= d->nentries)
		return NULL;
	const unsigned char *p = d->idx + d->entries[entry];
	p += strlen((const char *)p) + 1;
	uint64_t off = d->off64 ? (uint64_t)be32(p) << 32 | be32(p + 4) : be32(p);
	uint32_t size = be32(p + (d->off64 ? 8 : 4));
	if (off > d->data_len || size > d->data_len - off)
		return NULL;
	unsigned char *out = malloc((size_t)size + 1);
	if (!out)
		return NULL;
	int ok = 1;
	if (d->whole) {
		memcpy(out, d->whole + off, size);
	} else if (!d->chunk_off) {
		for (size_t got = 0; ok && got < size;) {
			ssize_t r = pread(d->fd, out + got, size - got, (off_t)(off + got));
			ok = r > 0;
			got += ok ? (size_t)r : 0;
		}
	} else {
		pthread_mutex_lock(&d->chunk_lock);
		for (size_t got = 0; ok && got < size;) {
			uint64_t at = off + got;
			uint32_t in_chunk = (uint32_t)(at % d->chlen);
			ok = load_chunk(d, (uint32_t)(at / d->chlen)) && in_chunk < d->chunk_fill;
			if (ok) {
				size_t n = d->chunk_fill - in_chunk < size - got ? d->chunk_fill - in_chunk : size - got;
				memcpy(out + got, d->chunk + in_chunk, n);
				got += n;
			}
		}
		pthread_mutex_unlock(&d->chunk_lock);
	}
	if (!ok) {
		free(out);
		return NULL;
	}
	out[size] = 0;
	*len = size;
	return out;
}

/* One part at data[*p] of type t; `last` takes the rest. */
static int take_part(char t, int last, const unsigned char *data, size_t len, size_t *p, sd_part *part)
{
	part->type = t;
	part->data = data + *p;
	if (last) {
		part->len = len - *p;
	} else if (t >= 'A' && t <= 'Z') {
		if (len - *p < 4 || be32(data + *p) > len - *p - 4)
			return 0;
		part->len = be32(data + *p);
		part->data += 4;
		*p += 4;
	} else {
		const unsigned char *z = memchr(data + *p, 0, len - *p);
		part->len = z ? (size_t)(z - part->data) : len - *p;
		*p += z ? 1 : 0;
	}
	*p += part->len;
	return 1;
}

int sd_parts(const sd_dict *d, const unsigned char *data, size_t len, sd_part **out)
{
	size_t n = 0, cap = d->sametypes[0] ? strlen(d->sametypes) : 4, p = 0;
	sd_part *v = malloc(cap * sizeof *v);
	if (!v)
		return -1;
	if (d->sametypes[0]) {
		for (; n < cap && p <= len; n++)
			if (!take_part(d->sametypes[n], n + 1 == cap, data, len, &p, &v[n]))
				break;
	} else {
		while (p < len) {
			if (n == cap) {
				sd_part *w = realloc(v, (cap *= 2) * sizeof *v);
				if (!w)
					break;
				v = w;
			}
			char t = (char)data[p++];
			/* lower-case parts end at a NUL; upper-case ones carry a size */
			if (!take_part(t, 0, data, len, &p, &v[n]))
				break;
			n++;
		}
	}
	*out = v;
	return (int)n;
}
