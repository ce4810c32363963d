/* CompressUtils.untar: extracts a tar archive (ustar, GNU long names, pax paths) into a folder. */
#include <errno.h>
#include <stdio.h>
#include <stdlib.h>
#include <string.h>
#include <sys/stat.h>

#include "engine.h"

#define BLOCK 512

/* A numeric header field: octal text, or GNU base-256 when the top bit is set; -1 if invalid. */
static long long field_num(const unsigned char *p, int len)
{
	long long v = 0;
	if (p[0] & 0x80) {
		if (p[0] & 0x40)
			return -1;
		v = p[0] & 0x3f;
		for (int i = 1; i < len; i++) {
			if (v > (0x7fffffffffffffffLL >> 8))
				return -1;
			v = (v << 8) | p[i];
		}
		return v;
	}
	int i = 0;
	while (i < len && p[i] == ' ')
		i++;
	for (; i < len && p[i] >= '0' && p[i] <= '7'; i++) {
		if (v > (0x7fffffffffffffffLL >> 3))
			return -1;
		v = v * 8 + (p[i] - '0');
	}
	return i < len && p[i] != ' ' && p[i] != '\0' ? -1 : v;
}

static int checksum_ok(const unsigned char *h)
{
	long long want = field_num(h + 148, 8);
	long long sum = 8 * ' ';
	for (int i = 0; i < BLOCK; i++)
		if (i < 148 || i >= 156)
			sum += h[i];
	return want == sum;
}

/* Reads an entry's data (size bytes, padded to whole blocks) into a NUL-terminated buffer. */
static char *read_data(FILE *f, long long size)
{
	if (size < 0 || size > (1 << 24))
		return NULL;
	size_t padded = (size_t)(size + BLOCK - 1) / BLOCK * BLOCK;
	char *buf = malloc(padded + 1);
	if (buf && fread(buf, 1, padded, f) != padded) {
		free(buf);
		return NULL;
	}
	if (buf)
		buf[size] = '\0';
	return buf;
}

/* The "path" record of a pax header ("<len> path=<value>\n" records), malloc'd, or NULL. */
static char *pax_path(const char *data, long long size)
{
	const char *p = data, *end = data + size;
	while (p < end) {
		char *after;
		long len = strtol(p, &after, 10);
		if (len <= 0 || len > end - p || *after != ' ')
			return NULL;
		const char *rec = after + 1, *rec_end = p + len - 1;
		if (rec_end - rec >= 5 && *rec_end == '\n' && !strncmp(rec, "path=", 5))
			return strndup(rec + 5, rec_end - rec - 5);
		p += len;
	}
	return NULL;
}

/* True for a relative name that never climbs out with "..". */
static int safe_name(const char *name)
{
	if (name[0] == '/' || !name[0])
		return 0;
	for (const char *p = name; *p; p = strchr(p, '/') ? strchr(p, '/') + 1 : p + strlen(p))
		if (p[0] == '.' && p[1] == '.' && (p[2] == '/' || p[2] == '\0'))
			return 0;
	return 1;
}

/* mkdir -p for every folder in `path` after its first `from` bytes and before its last '/'. */
static int make_parents(char *path, size_t from)
{
	for (char *p = strchr(path + from, '/'); p; p = strchr(p + 1, '/')) {
		*p = '\0';
		int bad = mkdir(path, 0755) != 0 && errno != EEXIST;
		*p = '/';
		if (bad)
			return 0;
	}
	return 1;
}

/* Copies size bytes (then the block padding) from the archive to `path`, or skips them when
 * path is NULL. */
static int copy_data(FILE *in, long long size, const char *path)
{
	FILE *out = path ? fopen(path, "wb") : NULL;
	char buf[64 * BLOCK];
	long long left = (size + BLOCK - 1) / BLOCK * BLOCK;
	int ok = !path || out;
	while (left > 0) {
		size_t n = left < (long long)sizeof buf ? (size_t)left : sizeof buf;
		if (fread(buf, 1, n, in) != n) {
			ok = 0;
			break;
		}
		size_t data = size <= 0 ? 0 : size < (long long)n ? (size_t)size : n;
		if (out && data && fwrite(buf, 1, data, out) != data)
			ok = 0;
		size -= n;
		left -= n;
	}
	if (out && fclose(out) != 0)
		ok = 0;
	return ok;
}

/* Regular files and folders are extracted; links and devices are skipped, and so are entries whose
 * name would leave destPath. False when the archive is unreadable or a file cannot be written. */
JNIEXPORT jboolean JNICALL Java_com_ralmetia_dormeno_utils_CompressUtils_untar(JNIEnv *env, jclass cls, jstring tarFile, jstring destPath)
{
	char *src = eng_utf8(env, tarFile), *dest = eng_utf8(env, destPath);
	FILE *f = src && dest ? fopen(src, "rb") : NULL;
	char *long_name = NULL;
	unsigned char h[BLOCK];
	int ok = f != NULL;
	while (ok) {
		if (fread(h, 1, BLOCK, f) != BLOCK) {
			ok = 0;
			break;
		}
		if (h[0] == '\0')
			break;
		long long size = field_num(h + 124, 12);
		if (!checksum_ok(h) || size < 0) {
			ok = 0;
			break;
		}
		char type = (char)h[156];
		if (type == 'L' || type == 'x') {
			char *data = read_data(f, size);
			if (!data) {
				ok = 0;
				break;
			}
			free(long_name);
			long_name = type == 'x' ? pax_path(data, size) : data;
			if (type == 'x')
				free(data);
			continue;
		}
		char name[257];
		int prefix = !memcmp(h + 257, "ustar", 6) && h[345];
		snprintf(name, sizeof name, "%.*s%s%.100s", prefix ? 155 : 0, (const char *)h + 345, prefix ? "/" : "",
				(const char *)h);
		const char *entry = long_name ? long_name : name;
		int wanted = (type == '0' || type == '\0' || type == '7' || type == '5') && safe_name(entry);
		char *path = NULL;
		if (wanted) {
			size_t n = strlen(dest) + strlen(entry) + 2;
			if ((path = malloc(n)))
				snprintf(path, n, "%s/%s", dest, entry);
			ok = path && make_parents(path, strlen(dest) + 1);
		}
		if (ok && wanted && type == '5')
			ok = mkdir(path, 0755) == 0 || errno == EEXIST;
		if (ok)
			ok = copy_data(f, size, wanted && type != '5' ? path : NULL);
		free(path);
		free(long_name);
		long_name = NULL;
	}
	if (f)
		fclose(f);
	free(long_name);
	free(src);
	free(dest);
	return ok ? JNI_TRUE : JNI_FALSE;
}
