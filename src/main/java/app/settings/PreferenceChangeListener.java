/*
 * Passes the key of every change to the default preferences on to AdsSettings.settingsStore;
 * AdsSettings registers INSTANCE when it loads.
 */
package app.settings;

import android.content.SharedPreferences;

public final class PreferenceChangeListener implements SharedPreferences.OnSharedPreferenceChangeListener {
    public static final PreferenceChangeListener INSTANCE = new PreferenceChangeListener();

    @Override
    public final void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        AdsSettings.settingsStore.emit(key);
    }
}
