/*
 * libdormeno-engine: the app's native engine. Dictionaries (StarDict and the online entries),
 * their lookup and presentation, the vocabulary books, the download links lists, the path
 * settings and the tar reader, behind the `native` methods of the Java classes.
 * This header holds what the source files share.
 */
#ifndef DORMENO_ENGINE_H
#define DORMENO_ENGINE_H

#include <jni.h>

/* Paths set from Java through DirSettings (dirsettings.c); "" until set. */
const char *eng_config_path(void);
const char *eng_dict_root_path(void);
const char *eng_external_dict_root_path(void);
const char *eng_internal_dict_root_path(void);
const char *eng_temp_path(void);
const char *eng_font_path(void);
const char *eng_voice_path(void);
const char *eng_assets_path(void);

/* Strings across JNI (jniutil.c). Java strings are read and written as real UTF-8, not JNI's
 * modified UTF-8, so every character survives. */
char *eng_utf8(JNIEnv *env, jstring s);               /* malloc'd; NULL for a null string */
jstring eng_jstring(JNIEnv *env, const char *utf8);   /* NULL for NULL */
jbyteArray eng_bytes(JNIEnv *env, const char *utf8);  /* the bytes as a Java byte[] */
void eng_sb_assign(JNIEnv *env, jobject sb, const char *utf8); /* StringBuilder = utf8; sb may be null */
/* Adds a FoundWordInfo (keyword, dictionary indexes) to an ArrayList; 0 on failure. */
int eng_add_found_word(JNIEnv *env, jobject list, const char *keyword, const int *dicts, int ndicts);

#endif
