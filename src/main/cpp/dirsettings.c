/* DirSettings natives: the folders the engine works in, set from Java at start. */
#include <pthread.h>
#include <stdlib.h>
#include <string.h>

#include "engine.h"

enum { P_CONFIG, P_DICT_ROOT, P_EXT_ROOT, P_INT_ROOT, P_TEMP, P_FONT, P_VOICE, P_ASSETS, P_COUNT };

static pthread_mutex_t path_lock = PTHREAD_MUTEX_INITIALIZER;
/* Replaced values are never freed: other threads may still hold the pointer an accessor gave. */
static const char *paths[P_COUNT];

static const char *get_path(int which)
{
	pthread_mutex_lock(&path_lock);
	const char *p = paths[which] ? paths[which] : "";
	pthread_mutex_unlock(&path_lock);
	return p;
}

static void set_path(JNIEnv *env, int which, jstring value)
{
	char *p = eng_utf8(env, value);
	pthread_mutex_lock(&path_lock);
	if (p)
		paths[which] = p;
	pthread_mutex_unlock(&path_lock);
}

const char *eng_config_path(void) { return get_path(P_CONFIG); }
const char *eng_dict_root_path(void) { return get_path(P_DICT_ROOT); }
const char *eng_external_dict_root_path(void) { return get_path(P_EXT_ROOT); }
const char *eng_internal_dict_root_path(void) { return get_path(P_INT_ROOT); }
const char *eng_temp_path(void) { return get_path(P_TEMP); }
const char *eng_font_path(void) { return get_path(P_FONT); }
const char *eng_voice_path(void) { return get_path(P_VOICE); }
const char *eng_assets_path(void) { return get_path(P_ASSETS); }

#define PATH_NATIVES(Name, which) \
	JNIEXPORT void JNICALL Java_com_ralmetia_dormeno_settings_DirSettings_set##Name(JNIEnv *env, jclass cls, jstring s) \
	{ set_path(env, which, s); } \
	JNIEXPORT jstring JNICALL Java_com_ralmetia_dormeno_settings_DirSettings_get##Name(JNIEnv *env, jclass cls) \
	{ return eng_jstring(env, get_path(which)); }

PATH_NATIVES(ConfigPath, P_CONFIG)
PATH_NATIVES(DictRootPath, P_DICT_ROOT)
PATH_NATIVES(ExternalDictRootPath, P_EXT_ROOT)
PATH_NATIVES(InternalDictRootPath, P_INT_ROOT)
PATH_NATIVES(TempPath, P_TEMP)
PATH_NATIVES(FontPath, P_FONT)
PATH_NATIVES(CommonVoicePath, P_VOICE)

JNIEXPORT void JNICALL Java_com_ralmetia_dormeno_settings_DirSettings_setAssetsPath(JNIEnv *env, jclass cls, jstring s)
{
	set_path(env, P_ASSETS, s);
}
