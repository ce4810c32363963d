/* Definition HTML: StarDict entry parts to HTML, the page around them; RefineDisplayHeadword. */
#include <ctype.h>
#include <stdio.h>
#include <stdlib.h>
#include <string.h>
#include <sys/stat.h>
#include <unistd.h>

#include "engine.h"
#include "presentation.h"

static const char PAGE_CSS[] =
	".headword{font-size:1.6em;font-weight:bold;margin:4px 0 8px;}\n"
	".voice-links a{font-size:.55em;font-weight:normal;margin-left:8px;padding:1px 6px;border:1px solid #8a8a8a;"
	"border-radius:4px;text-decoration:none;vertical-align:middle;}\n"
	".entry-dict{font-size:.8em;color:#fff;background:#5b7fa6;padding:2px 6px;margin:14px 0 6px;border-radius:3px;}\n"
	".entry-word{font-weight:bold;font-size:1.15em;margin:6px 0 2px;}\n"
	".entry-desc{margin:0 0 10px;}\n"
	".phonetic{color:#6a6a6a;}\n.ex{color:#555;font-style:italic;}\n.co{color:#777;}\n"
	".abr{color:#2e7d32;font-style:italic;}\n.dtrn{font-weight:bold;}\n.not-support{color:#a33;}\n"
	"a.sound{text-decoration:none;}\nimg{max-width:100%;}\n";

/* transferSelectedText hands the selection to the JavaScript interface "DormeNo";
 * ___hideAllExcept(id) leaves only the element `id` (and its ancestors) shown. */
static const char PAGE_JS[] =
	"function transferSelectedText(){var s=window.getSelection?String(window.getSelection()):'';"
	"if(s.length&&window.DormeNo&&DormeNo.onTextSelected)DormeNo.onTextSelected(s);}\n"
	"function ___hideAllExcept(id){var n=document.getElementById(id);if(!n)return;"
	"for(;n&&n!==document.body&&n.parentNode;n=n.parentNode)"
	"for(var c=n.parentNode.firstElementChild;c;c=c.nextElementSibling)if(c!==n)c.style.display='none';}\n";

/* Voice link slots: the URL the WebView client routes, and the label shown; slot 4 (speech) has
 * two links, the device's text-to-speech and the online one. */
static const char *const VOICE_URL[] = {"http://_prnce_am", "http://_prnce_br", "http://_prnce_others",
		"http://_prnce_saved_tts", "http://_prnce_tts", "http://_prnce_online_tts"};
static const char *const VOICE_LABEL[] = {"US", "UK", "Voice", "Saved", "TTS", "Online TTS"};

void pres_defaults(pres_opts *o)
{
	memset(o, 0, sizeof *o);
	o->zoom = 100;
	o->anchor = -1;
}

void pres_free(pres_opts *o)
{
	free(o->font);
	free(o->extra_css);
	pres_defaults(o);
}

char *pres_anchor_id(int n)
{
	char *id = malloc(32);
	if (id)
		snprintf(id, 32, "dormeno-dict-%d", n);
	return id;
}

typedef struct {
	sd_dict *d;
	strbuf *out;
	strlist *sounds;
	int files; /* write embedded sounds and pictures to the temp folder */
} render_ctx;

/* HTML-escaped text; with br, line breaks become <br>. */
static int esc(strbuf *b, const char *s, size_t n, int br)
{
	int ok = 1;
	for (size_t i = 0; ok && i < n; i++) {
		char c = s[i];
		ok = c == '&' ? sb_add(b, "&amp;") : c == '<' ? sb_add(b, "&lt;") : c == '>' ? sb_add(b, "&gt;")
				: c == '"' ? sb_add(b, "&quot;") : c == '\'' ? sb_add(b, "&#39;")
				: br && c == '\n' ? sb_add(b, "<br>") : c == '\r' && br ? 1 : sb_addn(b, &c, 1);
	}
	return ok;
}

/* Percent-encoding: for a path, only what would break the URL; otherwise all but unreserved. */
static int url_enc(strbuf *b, const char *s, size_t n, int path)
{
	int ok = 1;
	for (size_t i = 0; ok && i < n; i++) {
		unsigned char c = (unsigned char)s[i];
		int keep = (c < 0x80 && isalnum(c)) || (c && strchr("-_.~", c))
				|| (path && (c >= 0x80 || (c > ' ' && !strchr("\"#%'()<>?\\`", c))));
		ok = keep ? sb_addn(b, s + i, 1) : sb_printf(b, "%%%02X", c);
	}
	return ok;
}

/* s[0..n) with the five XML entities decoded; malloc'd. */
static char *unent(const char *s, size_t n)
{
	static const char *const ent[] = {"&amp;", "&", "&lt;", "<", "&gt;", ">", "&quot;", "\"", "&apos;", "'"};
	strbuf b = {0};
	int ok = sb_addn(&b, "", 0);
	for (size_t i = 0; ok && i < n;) {
		size_t k = 0;
		while (k < 10 && (n - i < strlen(ent[k]) || strncmp(s + i, ent[k], strlen(ent[k]))))
			k += 2;
		ok = k < 10 ? sb_add(&b, ent[k + 1]) : sb_addn(&b, s + i, 1);
		i += k < 10 ? strlen(ent[k]) : 1;
	}
	if (!ok)
		sb_free(&b);
	return b.s;
}

static int file_url(strbuf *b, const char *path)
{
	return sb_add(b, "file://") && url_enc(b, path, strlen(path), 1);
}

static int has_ext(const char *name, const char *const *exts)
{
	const char *dot = strrchr(name, '.');
	for (; dot && *exts; exts++)
		if (!strcasecmp(dot + 1, *exts))
			return 1;
	return 0;
}

static const char *const SOUND_EXT[] = {"wav", "mp3", "ogg", "oga", "spx", "flac", "m4a", "aac", "opus", "amr", NULL};
static const char *const IMAGE_EXT[] = {"png", "jpg", "jpeg", "gif", "bmp", "webp", "svg", NULL};

static int link_sound(render_ctx *x, const char *path)
{
	return sl_add(x->sounds, path) && sb_add(x->out, "<a class=\"sound\" href=\"") && file_url(x->out, path)
			&& sb_add(x->out, "\">&#9654;</a>");
}

static int link_image(render_ctx *x, const char *path)
{
	return sb_add(x->out, "<img src=\"") && file_url(x->out, path) && sb_add(x->out, "\">");
}

/* A file of the dictionary's res/ folder: a sound or picture link, else its name. */
static int link_resource(render_ctx *x, const char *name)
{
	char *res = path_join(x->d->dir, "res"), *path = res ? path_join(res, name) : NULL;
	int ok = path && (has_ext(name, SOUND_EXT) ? link_sound(x, path)
			: has_ext(name, IMAGE_EXT) ? link_image(x, path) : esc(x->out, name, strlen(name), 0));
	free(res);
	free(path);
	return ok;
}

/* Embedded sound ('W') or picture ('P') data as a file in the temp folder, named by its content. */
static int embed(render_ctx *x, const sd_part *p)
{
	const unsigned char *d = p->data;
	int sound = p->type == 'W';
	const char *ext = sound
			? (p->len > 4 && !memcmp(d, "RIFF", 4) ? "wav" : p->len > 4 && !memcmp(d, "OggS", 4) ? "ogg"
				: p->len > 3 && (!memcmp(d, "ID3", 3) || (d[0] == 0xFF && (d[1] & 0xE0) == 0xE0)) ? "mp3" : "snd")
			: (p->len > 8 && !memcmp(d, "\x89PNG", 4) ? "png" : p->len > 3 && d[0] == 0xFF && d[1] == 0xD8 ? "jpg"
				: p->len > 4 && !memcmp(d, "GIF8", 4) ? "gif" : p->len > 2 && !memcmp(d, "BM", 2) ? "bmp" : "img");
	if (!x->files || !eng_temp_path()[0])
		return 1;
	uint64_t h = 0xcbf29ce484222325ULL;
	for (size_t i = 0; i < p->len; i++)
		h = (h ^ d[i]) * 0x100000001b3ULL;
	char name[48];
	snprintf(name, sizeof name, "sd-%016llx.%s", (unsigned long long)h, ext);
	char *path = path_join(eng_temp_path(), name);
	struct stat st;
	int ok = path != NULL;
	if (ok && stat(path, &st)) {
		FILE *f = fopen(path, "wb");
		ok = f && fwrite(d, 1, p->len, f) == p->len;
		if (f && fclose(f))
			ok = 0;
		if (!ok)
			unlink(path);
	}
	ok = ok && (sound ? link_sound(x, path) : link_image(x, path));
	free(path);
	return ok;
}

static int kref_link(strbuf *b, const char *target, size_t n, const char *text, size_t tn)
{
	char *t = unent(target, n);
	int ok = t && sb_add(b, "<a class=\"kref\" href=\"kref:") && url_enc(b, t, strlen(t), 0)
			&& sb_add(b, "\">") && sb_addn(b, text, tn) && sb_add(b, "</a>");
	free(t);
	return ok;
}

/* HTML entries: StarDict's bword:// links become kref: links, relative src= point into res/. */
static int html_part(render_ctx *x, const char *s, size_t n)
{
	int ok = 1;
	for (size_t i = 0; ok && i < n;) {
		if (n - i > 8 && !strncasecmp(s + i, "bword://", 8)) {
			char q = i ? s[i - 1] : 0;
			size_t e = i + 8;
			while (e < n && ((q == '"' || q == '\'') ? s[e] != q : !strchr(" \t\r\n>", s[e])))
				e++;
			char *t = unent(s + i + 8, e - i - 8);
			ok = t && sb_add(x->out, "kref:") && url_enc(x->out, t, strlen(t), 0);
			free(t);
			i = e;
		} else if (n - i > 5 && !strncasecmp(s + i, "src=", 4) && i && isspace((unsigned char)s[i - 1])
				&& (s[i + 4] == '"' || s[i + 4] == '\'')) {
			const char *v = s + i + 5, *e = memchr(v, s[i + 4], n - i - 5);
			if (!e)
				e = s + n;
			char *name = unent(v, (size_t)(e - v));
			ok = name != NULL;
			if (ok && name[0] && name[0] != '/' && !strchr(name, ':')) {
				char *res = path_join(x->d->dir, "res"), *path = res ? path_join(res, name) : NULL;
				ok = path && sb_addn(x->out, s + i, 5) && file_url(x->out, path);
				free(res);
				free(path);
			} else if (ok) {
				ok = sb_addn(x->out, s + i, (size_t)(e - s - i));
			}
			free(name);
			i = (size_t)(e - s);
		} else {
			ok = sb_addn(x->out, s + i, 1);
			i++;
		}
	}
	return ok;
}

/* The value of attribute `name` in a tag's text; NULL when absent. */
static const char *tag_attr(const char *t, size_t n, const char *name, size_t *vlen)
{
	size_t nl = strlen(name);
	for (size_t i = 1; i + nl + 2 < n; i++)
		if (isspace((unsigned char)t[i - 1]) && !strncmp(t + i, name, nl) && t[i + nl] == '='
				&& (t[i + nl + 1] == '"' || t[i + nl + 1] == '\'')) {
			const char *v = t + i + nl + 2, *e = memchr(v, t[i + nl + 1], n - i - nl - 2);
			if (!e)
				return NULL;
			*vlen = (size_t)(e - v);
			return v;
		}
	return NULL;
}

static const struct {
	const char *tag, *open, *close;
} XDXF[] = {
	{"b", "<b>", "</b>"}, {"i", "<i>", "</i>"}, {"u", "<u>", "</u>"}, {"sub", "<sub>", "</sub>"},
	{"sup", "<sup>", "</sup>"}, {"blockquote", "<blockquote>", "</blockquote>"}, {"br", "<br>", ""},
	{"tr", "<span class=\"phonetic\">[", "]</span>"}, {"abr", "<span class=\"abr\">", "</span>"},
	{"abbr", "<span class=\"abr\">", "</span>"}, {"pos", "<span class=\"abr\">", "</span>"},
	{"gr", "<span class=\"abr\">", "</span>"}, {"ex", "<span class=\"ex\">", "</span>"},
	{"co", "<span class=\"co\">", "</span>"}, {"dtrn", "<span class=\"dtrn\">", "</span>"},
	{"def", "<div class=\"def\">", "</div>"},
};

/* XDXF entries: <kref> to kref: links, <rref> to resources, <c c=".."> to colours, the rest mapped
 * by the table; unknown tags are dropped and their text kept. */
static int xdxf_part(render_ctx *x, const char *s, size_t n)
{
	strbuf *b = x->out;
	int ok = 1;
	for (size_t i = 0; ok && i < n;) {
		const char *gt = s[i] == '<' ? memchr(s + i, '>', n - i) : NULL;
		if (!gt) {
			ok = s[i] == '\n' ? sb_add(b, "<br>") : s[i] == '<' ? sb_add(b, "&lt;") : sb_addn(b, s + i, 1);
			i++;
			continue;
		}
		const char *t = s + i + 1;
		size_t tl = (size_t)(gt - t), nl = 0;
		int closing = tl && t[0] == '/';
		const char *name = t + closing;
		while (closing + nl < tl && isalnum((unsigned char)name[nl]))
			nl++;
		i = (size_t)(gt - s) + 1;
		if (!closing && ((nl == 4 && !strncmp(name, "kref", 4)) || (nl == 4 && !strncmp(name, "rref", 4))
				|| (nl == 1 && name[0] == 'k'))) {
			/* elements whose text is a target: up to their end tag */
			char end[8];
			snprintf(end, sizeof end, "</%.*s>", (int)nl, name);
			const char *c = s + i, *ce = c;
			while ((size_t)(ce - s) + strlen(end) <= n && strncmp(ce, end, strlen(end)))
				ce++;
			if ((size_t)(ce - s) + strlen(end) > n)
				ce = s + n;
			size_t kl;
			const char *k = tag_attr(t, tl, "k", &kl); /* <kref k="target">text</kref> */
			if (nl == 4 && name[0] == 'k') {
				ok = k ? kref_link(b, k, kl, c, (size_t)(ce - c)) : kref_link(b, c, (size_t)(ce - c), c, (size_t)(ce - c));
			} else if (nl == 4) {
				char *file = unent(c, (size_t)(ce - c));
				ok = file && link_resource(x, file);
				free(file);
			}
			i = (size_t)(ce - s) + strlen(end);
			if (nl == 1 && i < n && s[i] == '\n')
				i++;
			if (i > n)
				i = n;
			continue;
		}
		size_t vl = 0;
		const char *v;
		if (nl == 1 && name[0] == 'c') {
			if (closing) {
				ok = sb_add(b, "</span>");
			} else {
				v = tag_attr(t, tl, "c", &vl);
				int safe = v && vl;
				for (size_t k = 0; safe && k < vl; k++)
					safe = isalnum((unsigned char)v[k]) || v[k] == '#';
				ok = sb_add(b, "<span style=\"color:") && (safe ? sb_addn(b, v, vl) : sb_add(b, "green"))
						&& sb_add(b, "\">");
			}
		} else if (nl == 4 && !strncmp(name, "iref", 4)) {
			v = closing ? NULL : tag_attr(t, tl, "href", &vl);
			ok = closing ? sb_add(b, "</a>") : sb_add(b, "<a href=\"") && (!v || sb_addn(b, v, vl)) && sb_add(b, "\">");
		} else {
			for (size_t k = 0; k < sizeof XDXF / sizeof *XDXF; k++)
				if (strlen(XDXF[k].tag) == nl && !strncmp(XDXF[k].tag, name, nl)) {
					ok = sb_add(b, closing ? XDXF[k].close : XDXF[k].open);
					break;
				}
		}
	}
	return ok;
}

/* A resource list ('r'): lines of type:file naming files in res/. */
static int resource_part(render_ctx *x, const char *s, size_t n)
{
	int ok = 1;
	for (size_t i = 0; ok && i < n;) {
		size_t e = i;
		while (e < n && s[e] != '\n')
			e++;
		const char *colon = memchr(s + i, ':', e - i);
		char *file = colon ? strndup(colon + 1, (size_t)(s + e - colon - 1)) : NULL;
		if (file && file[0])
			ok = link_resource(x, file) && sb_add(x->out, " ");
		free(file);
		i = e + 1;
	}
	return ok;
}

static int render_part(render_ctx *x, const sd_part *p)
{
	const char *s = (const char *)p->data;
	switch (p->type) {
	case 'h':
		return html_part(x, s, p->len);
	case 'x':
		return xdxf_part(x, s, p->len);
	case 'g': /* Pango markup is close enough to HTML */
		for (size_t i = 0; i < p->len; i++)
			if (!(s[i] == '\n' ? sb_add(x->out, "<br>") : sb_addn(x->out, s + i, 1)))
				return 0;
		return 1;
	case 't':
		return sb_add(x->out, "<span class=\"phonetic\">[") && esc(x->out, s, p->len, 0) && sb_add(x->out, "]</span>");
	case 'r':
		return resource_part(x, s, p->len);
	case 'W':
	case 'P':
		return embed(x, p);
	default: /* plain text (m, l, y, k, w, n, ...); unknown binary parts are left out */
		return p->type >= 'a' && p->type <= 'z' ? esc(x->out, s, p->len, 1) : 1;
	}
}

/* The definition of one entry. 0 when it can't be read. */
static int render_entry(render_ctx *x, uint32_t entry)
{
	size_t len;
	unsigned char *data = sd_read_entry(x->d, entry, &len);
	sd_part *parts = NULL;
	int n = data ? sd_parts(x->d, data, len, &parts) : -1, ok = n > 0;
	for (int i = 0; ok && i < n; i++) {
		if (i && parts[i - 1].len)
			ok = sb_add(x->out, "<br>");
		ok = ok && render_part(x, &parts[i]);
	}
	free(parts);
	free(data);
	return ok;
}

/* The URL of the chosen font face. */
static int font_url(strbuf *b, const char *font)
{
	if (!strncmp(font, "android_asset/", 14))
		return sb_add(b, eng_assets_path()) && url_enc(b, font + 14, strlen(font + 14), 1);
	if (font[0] == '/')
		return file_url(b, font);
	char *p = path_join(eng_font_path(), font);
	int ok = p && file_url(b, p);
	free(p);
	return ok;
}

/* The style and scripts; `doc` opens the document around them. */
static int page_head(strbuf *b, const pres_opts *o, int doc)
{
	int font = o->font && o->font[0];
	int ok = !doc || sb_add(b, "<!DOCTYPE html>\n<html><head><meta charset=\"utf-8\">\n"
			"<meta name=\"viewport\" content=\"width=device-width, initial-scale=1\">\n");
	ok = ok && sb_add(b, "<style>\n");
	if (ok && font)
		ok = sb_add(b, "@font-face{font-family:'dormeno-content';src:url('") && font_url(b, o->font) && sb_add(b, "');}\n");
	ok = ok && sb_printf(b, "body{font-family:%ssans-serif;font-size:%d%%;margin:8px 10px;line-height:1.45;"
			"word-wrap:break-word;}\n", font ? "'dormeno-content'," : "", o->zoom)
			&& sb_add(b, PAGE_CSS) && (!o->extra_css || (sb_add(b, o->extra_css) && sb_add(b, "\n")))
			&& sb_add(b, "</style>\n<script>\n") && sb_add(b, PAGE_JS) && sb_add(b, "</script>\n");
	return ok && (!doc || sb_add(b, "</head><body>\n"));
}

static int page_headword(strbuf *b, const pres_opts *o, const char *word)
{
	int ok = sb_add(b, "<div class=\"headword\"><span class=\"headword-text\">") && esc(b, word, strlen(word), 0)
			&& sb_add(b, "</span>");
	if (ok && o->voice_links) {
		ok = sb_add(b, "<span class=\"voice-links\">");
		for (int i = 0; ok && i < 6; i++)
			if (o->voice_links & (1u << (i < 5 ? i : 4)))
				ok = sb_printf(b, "<a class=\"voice\" href=\"%s\">%s</a>", VOICE_URL[i], VOICE_LABEL[i]);
		ok = ok && sb_add(b, "</span>");
	}
	return ok && sb_add(b, "</div>\n");
}

/* The entries of word in dictionary order under their headword lines (one line for all in merge
 * mode). -1 out of memory, else the number of entries shown. */
static int render_entries(render_ctx *x, const char *word, int merge, int hide_word)
{
	uint32_t *entries;
	int n = sd_lookup(x->d, word, merge ? SD_ANY_CASE : SD_EXACT_FIRST, &entries), shown = 0, ok = n >= 0;
	for (int i = 0; ok && i < n; i++) {
		size_t mark = x->out->len;
		if (!merge || !shown) {
			const char *hw = sd_entry_word(x->d, entries[i]);
			ok = sb_add(x->out, "<div class=\"entry\">") && (hide_word || (sb_add(x->out, "<div class=\"entry-word\">")
					&& esc(x->out, hw, strlen(hw), 0) && sb_add(x->out, "</div>")));
		}
		ok = ok && sb_add(x->out, "<div class=\"entry-desc\">");
		if (ok && render_entry(x, entries[i])) {
			ok = sb_add(x->out, merge ? "</div>" : "</div></div>\n");
			shown++;
		} else if (ok) {
			/* unreadable entry: left out */
			x->out->len = mark;
			x->out->s[mark] = 0;
		}
	}
	if (ok && merge && shown)
		ok = sb_add(x->out, "</div>\n");
	free(entries);
	return ok ? shown : -1;
}

char *pres_find(sd_dict *d, const char *title, const char *word, const pres_opts *o, int sound_n, char **sound)
{
	strbuf b = {0};
	strlist sounds = {0};
	render_ctx x = {d, &b, &sounds, 1};
	int whole = !o->vtotal;
	if (sound)
		*sound = NULL;
	/* every part of a vertical page carries the style, in case the first part is not from here */
	int ok = page_head(&b, o, whole || o->vpage == 0);
	if (ok && !o->hide_headword)
		ok = page_headword(&b, o, word);
	if (ok) {
		char *id = o->anchor >= 0 ? pres_anchor_id(o->anchor) : NULL;
		ok = sb_add(&b, "<div class=\"dict-section\"") && (!id || sb_printf(&b, " id=\"%s\"", id))
				&& sb_add(&b, "><div class=\"entry-dict\">") && esc(&b, title, strlen(title), 0) && sb_add(&b, "</div>\n");
		free(id);
	}
	ok = ok && render_entries(&x, word, o->merge, o->hide_entryword) > 0 && sb_add(&b, "</div>\n");
	if (ok && (whole || o->vpage == o->vtotal - 1))
		ok = sb_add(&b, "</body></html>\n");
	if (ok && sound) {
		size_t k = sound_n > 1 ? (size_t)sound_n - 1 : 0;
		*sound = k < sounds.n ? strdup(sounds.v[k]) : NULL;
	}
	sl_free(&sounds);
	if (!ok)
		sb_free(&b);
	return b.s;
}

char *pres_plain(sd_dict *d, const char *word, int merge, size_t max_chars)
{
	strbuf html = {0}, b = {0};
	strlist sounds = {0};
	render_ctx x = {d, &html, &sounds, 0};
	int ok = render_entries(&x, word, merge, 1) > 0 && sb_addn(&b, "", 0);
	size_t chars = 0;
	/* tags dropped, line and block ends as new lines, entities decoded; whole characters counted */
	for (size_t i = 0; ok && i < html.len && (!max_chars || chars < max_chars);) {
		const char *s = html.s + i, *semi;
		if (*s == '<') {
			const char *gt = strchr(s, '>');
			if ((!strncmp(s, "<br", 3) || !strncmp(s, "</div", 5)) && b.len && b.s[b.len - 1] != '\n') {
				ok = sb_add(&b, "\n");
				chars++;
			}
			i = gt ? (size_t)(gt - html.s) + 1 : html.len;
		} else if (*s == '&' && (semi = memchr(s, ';', html.len - i < 8 ? html.len - i : 8))) {
			size_t el = (size_t)(semi - s) + 1;
			char *t = !strncmp(s, "&#39;", 5) ? strdup("'") : !strncmp(s, "&nbsp;", 6) ? strdup(" ") : unent(s, el);
			int known = t && strlen(t) < el;
			ok = t && (known ? sb_add(&b, t) : sb_addn(&b, s, 1));
			i += known ? el : 1;
			chars++;
			free(t);
		} else {
			size_t k = 1;
			while (i + k < html.len && ((unsigned char)s[k] & 0xC0) == 0x80)
				k++;
			ok = sb_addn(&b, s, k);
			chars++;
			i += k;
		}
	}
	sb_free(&html);
	sl_free(&sounds);
	if (!ok)
		sb_free(&b);
	return b.s;
}

/* Length of a superscript digit (¹²³, U+2070..U+2079) at s, else 0. */
static size_t superscript_digit(const unsigned char *s)
{
	if (s[0] == 0xC2 && (s[1] == 0xB9 || s[1] == 0xB2 || s[1] == 0xB3))
		return 2;
	return s[0] == 0xE2 && s[1] == 0x81 && s[2] >= 0xB0 && s[2] <= 0xB9 ? 3 : 0;
}

/* The headword as voice files and speech name it: bracketed parts and homonym numbers dropped,
 * white space collapsed and trimmed. */
JNIEXPORT jstring JNICALL Java_com_ralmetia_dormeno_definition_PresentationUtils_RefineDisplayHeadword(JNIEnv *env,
		jclass cls, jstring headword)
{
	char *s = eng_utf8(env, headword);
	if (!s)
		return NULL;
	strbuf b = {0};
	int depth = 0, ok = sb_addn(&b, "", 0);
	for (size_t i = 0; ok && s[i];) {
		size_t sup = superscript_digit((const unsigned char *)s + i);
		if (strchr("([{", s[i]))
			depth++;
		else if (depth && strchr(")]}", s[i]))
			depth--;
		else if (!depth && !sup)
			ok = isspace((unsigned char)s[i]) ? (!b.len || b.s[b.len - 1] == ' ' || sb_add(&b, " ")) : sb_addn(&b, s + i, 1);
		i += sup ? sup : 1;
	}
	while (ok && b.len && b.s[b.len - 1] == ' ')
		b.s[--b.len] = 0;
	jstring r = ok ? eng_jstring(env, b.s) : NULL;
	sb_free(&b);
	free(s);
	return r;
}
