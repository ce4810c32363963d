/*
 * Points the native engine at the app's folders. setupDirs sets the assets, config, temp,
 * dictionary, voice, font and external dictionary paths through the static native setters, and the
 * matching getters read them back. Paths backed by preferences go through createInitialPath, which
 * stores a default under its key the first time, creates the folder and puts a .nomedia file in
 * it. Both the dictionary and voice defaults come from getDefaultDictPath, which throws when
 * internal storage is missing and so stops setupDirs. cleanTempPath works on whatever temp path
 * was last set, which setupDirs makes the cache folder.
 */
package com.ralmetia.dormeno.settings;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Environment;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.util.Log;

import app.speech.PhoneticPlayer;
import app.speech.SoundPlayerState;

import java.io.File;
import java.io.IOException;
import java.util.Arrays;

public class DirSettings {
    private static final String EXPORT_DIR_NAME = "export";
    private static final String LOG_TAG = "DirSettings";

    static {
        // Runs once when the class is first loaded, so the library is in place before any native
        // method below is called.
        System.loadLibrary("dormeno-engine");
    }

    public synchronized native static void setConfigPath(String str);
    public synchronized native static String getConfigPath();

    public synchronized native static void setDictRootPath(String str);
    @Deprecated
    public synchronized native static void setExternalDictRootPath(String str);
    @Deprecated
    public synchronized native static void setInternalDictRootPath(String str);
    public synchronized native static String getDictRootPath();
    @Deprecated
    public synchronized native static String getExternalDictRootPath();
    @Deprecated
    public synchronized native static String getInternalDictRootPath();
    
    public synchronized native static void setTempPath(String str);
    private synchronized native static String getTempPath();
    
    public synchronized native static void setFontPath(String str);
    public synchronized native static String getFontPath();
    
    public synchronized native static void setCommonVoicePath(String str);
    public synchronized native static String getCommonVoicePath();

    public static synchronized String getTemporaryPath() {
        return getTempPath();
    }

    /**
     * Deletes the temp folder with everything in it and then recreates it empty; when the folder
     * did not exist, mkdirs just creates it.
     */
    public static void cleanTempPath() {
        File cache = new File(getTempPath());
        if (cache.isDirectory()) {
            deleteRecursive(cache);
        }
        cache.mkdirs();
    }

    /**
     * Depth first: children are deleted before their parent because File.delete only removes an
     * empty directory. A plain file is deleted directly, and a failed delete is not reported.
     */
    public static void deleteRecursive(File file) {
        if (file.isDirectory()) {
            for (File child : file.listFiles()) {
                deleteRecursive(child);
            }
        }
        file.delete();
    }

    public synchronized native static void setAssetsPath(String str);

    public static void setupDirs(Context context) {
        setAssetsPath("file:///android_asset/");

        PackageManager pm = context.getPackageManager();
        String packageName = context.getPackageName();
        // If the package lookup fails, the bare package name is passed as the config path.
        String configPath = packageName;
        try {
            PackageInfo info = pm.getPackageInfo(packageName, 0);
            configPath = info.applicationInfo.dataDir;
        } catch (PackageManager.NameNotFoundException e) {
            Log.w(LOG_TAG, "Error: package name not found ", e);
        }
        setConfigPath(configPath);

        setTempPath(context.getCacheDir().toString());

        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);

        setupDefaultDictPath(context, preferences);

        SoundPlayerState playerState = PhoneticPlayer.audioLock;
        // With no stored value this becomes <files>/DormeNo/voice/, and the loop below adds am,
        // br, others and saved under it. A failed mkdirs is only logged, and the path is still
        // handed to the engine.
        String voicePath = createInitialPath(preferences, "pref_key_voice_path",
                getDefaultDictPath(context) + "/voice/");
        String[] voiceSubDirs = {"/am", "/br", "/others", "/saved"};
        for (int i = 0; i < 4; i++) {
            File voiceDir = new File(voicePath + voiceSubDirs[i]);
            if (!voiceDir.isDirectory()) {
                if (voiceDir.mkdirs()) {
                    PhoneticPlayer.logger.debug("made dir: " + voiceDir.getPath());
                } else {
                    PhoneticPlayer.logger.debug("failed to make dir: " + voiceDir.getPath());
                }
            }
        }
        setCommonVoicePath(voicePath);

        setupDefaultFontPath(preferences);

        // Index 0 is the primary external files folder and index 1, when present, is a secondary
        // volume. An entry can be null for a volume that is unavailable, and isPathValid rejects
        // such entries.
        File[] externalDirs = context.getExternalFilesDirs(null);
        if (externalDirs == null || externalDirs.length == 0) {
            externalDirs = null;
        }
        Arrays.toString(externalDirs);
        if (externalDirs != null) {
            if (isPathValid(externalDirs, 0)) {
                setInternalDictRootPath(externalDirs[0].getPath());
                makeNomediaFileIn(externalDirs[0].getPath());
            }
            final String KEY_EXT_DICT_ROOT_DIR = "pref_key_dict_ext_path";

            // A stored external root is used only if it exists on disk. Otherwise the second
            // volume's folder is used, or an empty string, for which makeNomediaFileIn does
            // nothing.
            String extDictRootPath = preferences.getString(KEY_EXT_DICT_ROOT_DIR, "");
            File extDictRootPathFile = new File(extDictRootPath);
            if (!extDictRootPathFile.exists()) {
                if (isPathValid(externalDirs, 1)) {
                    extDictRootPath = externalDirs[1].getPath();
                } else {
                    extDictRootPath = "";
                }
            }
            setExternalDictRootPath(extDictRootPath);
            makeNomediaFileIn(extDictRootPath);
        }
        DirSettings.getExternalDictRootPath();
    }

    /**
     * True only when the index is in bounds, the entry is non-null and its path exists; for a
     * one-element array and idx 1 it returns false.
     */
    private static boolean isPathValid(File[] paths, int idx) {
        return paths != null && paths.length > idx && paths[idx] != null && new File(paths[idx].getPath()).exists();
    }

    /**
     * Returns the DormeNo folder under internal files storage and throws IllegalStateException
     * when that storage is missing.
     */
    public static String getDefaultDictPath(Context context) {
        // File drops the slashes around the child name, so a files folder <files> gives
        // <files>/DormeNo with no trailing slash.
        File fileStorage = context.getFilesDir();
        if (fileStorage != null && fileStorage.exists()) {
            File dictPath = new File(fileStorage, "/DormeNo/");
            dictPath.toString();
            return dictPath.toString();
        } else {
            throw new IllegalStateException("Critical error: failed to get storage path.");
        }
    }

    public static String getExportPath(Context context, SharedPreferences preferences) {
        String prefix = getDefaultDictPath(context);
        // Because the default path has no trailing slash, one is added here, so <files>/DormeNo
        // becomes <files>/DormeNo/export.
        if (!prefix.endsWith("/")) {
            prefix = prefix + "/";
        }
        return prefix + EXPORT_DIR_NAME;
    }

    private static void setupDefaultDictPath(Context context, SharedPreferences preferences) {
        final String KEY_COMMON_DICT_ROOT_DIR = "pref_key_dict_path";
        String defaultDictRootPath = DirSettings.getDefaultDictPath(context);
        String commonDictRootPath = createInitialPath(preferences, KEY_COMMON_DICT_ROOT_DIR, defaultDictRootPath);
        DirSettings.setDictRootPath(commonDictRootPath);

        String commonDictPath = DirSettings.getDictRootPath();

        // The export folder is created under the internal default even when the stored dictionary
        // root points elsewhere.
        createExportPath(context, preferences);
    }

    private static void createExportPath(Context context, SharedPreferences preferences) {
        File f = new File(getExportPath(context, preferences));
        if (!f.exists()) {
            f.mkdirs();
        }
    }

    private static void setupDefaultFontPath(SharedPreferences preferences) {
        final String KEY_FONT_DIR = "pref_key_font_path";
        // The default font folder sits at the external storage root, or is empty when that root
        // does not exist; a stored value still wins.
        File sdCrd = Environment.getExternalStorageDirectory();
        String defaultFontPath;
        if (sdCrd.exists()) {
            defaultFontPath = sdCrd.getPath() + "/DormeNo-Fonts/";
        } else {
            defaultFontPath = "";
        }
        String dictPath = createInitialPath(preferences, KEY_FONT_DIR, defaultFontPath);
        DirSettings.setFontPath(dictPath);
    }

    @SuppressLint("ApplySharedPref")
    public static String createInitialPath(SharedPreferences preferences, String key, String defaultPath) {
        // Only a missing key gives null, so a stored empty string is kept rather than replaced by
        // the default.
        String dictPath = preferences.getString(key, null);
        if (dictPath == null) {
            dictPath = defaultPath;
            SharedPreferences.Editor ed = preferences.edit();
            ed.putString(key, dictPath);
            // commit writes synchronously, so the default is saved before setup moves on.
            ed.commit();
        }
        File df = new File(dictPath);
        if (!df.isDirectory()) {
            df.mkdirs();
        }
        // The .nomedia file is made on every call, not only the first, so a deleted marker comes
        // back on the next call.
        makeNomediaFileIn(dictPath);
        return dictPath;
    }

    public static void makeNomediaFileIn(String path) {
        if (TextUtils.isEmpty(path)) {
            return;
        }

        // A .nomedia file tells the Android media scanner to skip this folder. An IOException is
        // printed, not thrown, so setup carries on.
        File nomediaFile = new File(path + "/.nomedia");
        nomediaFile.getPath();
        if (!nomediaFile.exists()) {
            try {
                nomediaFile.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }
}
