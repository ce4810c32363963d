/* Strings across JNI as real UTF-8 (through String.getBytes / new String with UTF-8), and helpers. */
#include <pthread.h>
#include <stdlib.h>
#include <string.h>

#include "engine.h"

static pthread_mutex_t init_lock = PTHREAD_MUTEX_INITIALIZER;
static jclass c_string;
static jobject utf8_charset;
static jmethodID m_get_bytes, m_string_init, m_sb_set_length, m_sb_append;

/* Looks up the classes and methods once; 0 on failure (an exception is then pending). */
static int init_ids(JNIEnv *env)
{
	int ok = 1;
	pthread_mutex_lock(&init_lock);
	if (!c_string) {
		jclass s = (*env)->FindClass(env, "java/lang/String");
		jclass cs = s ? (*env)->FindClass(env, "java/nio/charset/StandardCharsets") : NULL;
		jfieldID f = cs ? (*env)->GetStaticFieldID(env, cs, "UTF_8", "Ljava/nio/charset/Charset;") : NULL;
		jobject charset = f ? (*env)->GetStaticObjectField(env, cs, f) : NULL;
		jclass sb = charset ? (*env)->FindClass(env, "java/lang/StringBuilder") : NULL;
		if (sb) {
			m_get_bytes = (*env)->GetMethodID(env, s, "getBytes", "(Ljava/nio/charset/Charset;)[B");
			m_string_init = (*env)->GetMethodID(env, s, "<init>", "([BLjava/nio/charset/Charset;)V");
			m_sb_set_length = (*env)->GetMethodID(env, sb, "setLength", "(I)V");
			m_sb_append = (*env)->GetMethodID(env, sb, "append", "(Ljava/lang/String;)Ljava/lang/StringBuilder;");
		}
		if (sb && m_get_bytes && m_string_init && m_sb_set_length && m_sb_append) {
			utf8_charset = (*env)->NewGlobalRef(env, charset);
			c_string = (*env)->NewGlobalRef(env, s);
		} else {
			ok = 0;
		}
	}
	pthread_mutex_unlock(&init_lock);
	return ok;
}

char *eng_utf8(JNIEnv *env, jstring s)
{
	if (!s || !init_ids(env))
		return NULL;
	jbyteArray bytes = (*env)->CallObjectMethod(env, s, m_get_bytes, utf8_charset);
	if (!bytes || (*env)->ExceptionCheck(env))
		return NULL;
	jsize n = (*env)->GetArrayLength(env, bytes);
	char *out = malloc((size_t)n + 1);
	if (out) {
		(*env)->GetByteArrayRegion(env, bytes, 0, n, (jbyte *)out);
		out[n] = 0;
	}
	(*env)->DeleteLocalRef(env, bytes);
	return out;
}

jbyteArray eng_bytes(JNIEnv *env, const char *utf8)
{
	size_t n = strlen(utf8);
	jbyteArray arr = (*env)->NewByteArray(env, (jsize)n);
	if (arr)
		(*env)->SetByteArrayRegion(env, arr, 0, (jsize)n, (const jbyte *)utf8);
	return arr;
}

jstring eng_jstring(JNIEnv *env, const char *utf8)
{
	if (!utf8 || !init_ids(env))
		return NULL;
	jbyteArray bytes = eng_bytes(env, utf8);
	if (!bytes)
		return NULL;
	jstring s = (*env)->NewObject(env, c_string, m_string_init, bytes, utf8_charset);
	(*env)->DeleteLocalRef(env, bytes);
	return s;
}

void eng_sb_assign(JNIEnv *env, jobject sb, const char *utf8)
{
	if (!sb || !init_ids(env))
		return;
	(*env)->CallVoidMethod(env, sb, m_sb_set_length, 0);
	jstring s = (*env)->ExceptionCheck(env) ? NULL : eng_jstring(env, utf8 ? utf8 : "");
	jobject r = s ? (*env)->CallObjectMethod(env, sb, m_sb_append, s) : NULL;
	if (!(*env)->ExceptionCheck(env))
		(*env)->DeleteLocalRef(env, r);
	(*env)->DeleteLocalRef(env, s);
}

int eng_add_found_word(JNIEnv *env, jobject list, const char *keyword, const int *dicts, int ndicts)
{
	static jclass c_info;
	static jmethodID m_init, m_set_keyword, m_add_index, m_list_add;
	pthread_mutex_lock(&init_lock);
	if (!c_info) {
		jclass c = (*env)->FindClass(env, "com/ralmetia/dormeno/search/model/FoundWordInfo");
		jclass l = c ? (*env)->FindClass(env, "java/util/ArrayList") : NULL;
		if (l) {
			m_init = (*env)->GetMethodID(env, c, "<init>", "()V");
			m_set_keyword = (*env)->GetMethodID(env, c, "setKeyword", "([B)V");
			m_add_index = (*env)->GetMethodID(env, c, "addDictIndex", "(I)V");
			m_list_add = (*env)->GetMethodID(env, l, "add", "(Ljava/lang/Object;)Z");
			if (m_init && m_set_keyword && m_add_index && m_list_add)
				c_info = (*env)->NewGlobalRef(env, c);
		}
	}
	pthread_mutex_unlock(&init_lock);
	if (!c_info)
		return 0;
	jobject info = (*env)->NewObject(env, c_info, m_init);
	jbyteArray kw = info ? eng_bytes(env, keyword) : NULL;
	if (kw) {
		(*env)->CallVoidMethod(env, info, m_set_keyword, kw);
		for (int i = 0; i < ndicts && !(*env)->ExceptionCheck(env); i++)
			(*env)->CallVoidMethod(env, info, m_add_index, (jint)dicts[i]);
		if (!(*env)->ExceptionCheck(env))
			(*env)->CallBooleanMethod(env, list, m_list_add, info);
	}
	(*env)->DeleteLocalRef(env, kw);
	(*env)->DeleteLocalRef(env, info);
	return kw && !(*env)->ExceptionCheck(env);
}
