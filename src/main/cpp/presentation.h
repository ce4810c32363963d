/* Definition pages: StarDict entries turned into the HTML the viewer shows (presentation.c). */
#ifndef DORMENO_PRESENTATION_H
#define DORMENO_PRESENTATION_H

#include "stardict.h"

typedef struct {
	int zoom;              /* font size in percent */
	char *font;            /* font face: "android_asset/..", an absolute path or a name in the font folder */
	char *extra_css;
	int hide_entryword;    /* no headword line above each entry */
	int hide_headword;     /* no page headword (with its voice links) */
	int merge;             /* homonyms (same headword in any case) under one headword line */
	unsigned voice_links;  /* bit i: voice link slot i (0 am, 1 br, 2 others, 3 saved, 4 speech) */
	int anchor;            /* number of the section's anchor (PolyLookup.GetAnchoringID), -1 none */
	int vpage, vtotal;     /* part vpage of a page of vtotal parts; vtotal 0: a whole page */
} pres_opts;

void pres_defaults(pres_opts *o);
void pres_free(pres_opts *o);
/* The anchor id of section n. */
char *pres_anchor_id(int n);
/* The page (or page part) of `word` in d, under the dictionary title `title`; NULL when the word
 * isn't there. The sound_n-th sound (from 1) of the entries goes to *sound when sound is given. */
char *pres_find(sd_dict *d, const char *title, const char *word, const pres_opts *o, int sound_n, char **sound);
/* The entries of `word` as plain text, at most max_chars characters when max_chars > 0. */
char *pres_plain(sd_dict *d, const char *word, int merge, size_t max_chars);

#endif
