/*
 * Keeps the app's default SharedPreferences in static fields and passes every change to them, by
 * key, to settingsStore through PreferenceChangeListener. It also exposes the theme mode and the
 * "support-me" flag. getThemeMode turns the stored theme string into an index and resolves "follow
 * system" from the current configuration; applyTheme maps the result to an AppCompat night mode.
 * The static initializer reads DormeNoApp.instance, so that must be set before this class is first
 * used.
 */
package app.settings;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.appcompat.app.AppCompatDelegate;
import androidx.preference.PreferenceManager;

import com.ralmetia.dormeno.DormeNoApp;

import events.PreferenceEvents;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

import app.startup.ServiceFactory;

import util.ViewModeMapper;

public final class AdsSettings {
    public static final AdsSettings INSTANCE = new AdsSettings();
    public static final SharedPreferences prefs;
    public static final PreferenceEvents settingsStore = new PreferenceEvents();
    public static final Lazy supportMeState;

    // Applies the configured theme as the night mode of every live delegate.
    public final void applyTheme() {
        int mode;
        // Only a theme mode of 2 gives AppCompat's MODE_NIGHT_YES (2); any other value gives
        // MODE_NIGHT_NO (1).
        if (getThemeMode() == 2) {
            mode = 2;
        } else {
            mode = 1;
        }
        // Live activities are updated only when the mode actually changes, so repeated calls do
        // nothing.
        AppCompatDelegate.setDefaultNightMode(mode);
    }

    public final int getThemeMode() {
        int i;
        // A missing key reads as "2", and a stored value that is not an integer also falls back to
        // 2.
        String string = prefs.getString("pref_key_appearance_theme", "2");
        Integer parsed;
        if (string != null && (parsed = StringsKt.toIntOrNull(string)) != null) {
            i = parsed.intValue();
        } else {
            i = 2;
        }
        // For 2, uiMode & 48 keeps the night-mode bits, and 32 means night is on, giving index 1;
        // night off or undefined gives 0.
        if (i == 2) {
            Context context = DormeNoApp.instance;
            Intrinsics.checkNotNull(context);
            switch (context.getResources().getConfiguration().uiMode & 48) {
                case 32:
                    i = 1;
                    break;
                default:
                    i = 0;
                    break;
            }
        }
        // The index selects from the array returned by ViewModeMapper.values(2); a stored number
        // past its end throws ArrayIndexOutOfBoundsException.
        return ViewModeMapper.values(2)[i];
    }

    public final boolean isSupportMe() {
        // Kotlin's Lazy computes the value on first access, and later calls return that same
        // Boolean.
        return ((Boolean) supportMeState.getValue()).booleanValue();
    }

    public final void setSupportMe(boolean z) {
        SharedPreferences sharedPreferences = prefs;
        Intrinsics.checkNotNullExpressionValue(sharedPreferences, "pref");
        SharedPreferences.Editor edit = sharedPreferences.edit();
        Intrinsics.checkNotNullExpressionValue(edit, "editor");
        edit.putBoolean("support-me", z);
        // commit writes synchronously and blocks until the disk write finishes; its boolean
        // success result is not checked.
        edit.commit();
    }

    static {
        // If DormeNoApp.instance is not yet set, checkNotNull throws and class initialization
        // fails.
        Context context = DormeNoApp.instance;
        Intrinsics.checkNotNull(context);
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context.getApplicationContext());
        prefs = preferences;
        // SharedPreferences keeps its listeners weakly, and the static INSTANCE keeps this one
        // reachable.
        preferences.registerOnSharedPreferenceChangeListener(PreferenceChangeListener.INSTANCE);
        supportMeState = LazyKt.lazy(ServiceFactory.SUPPORT_ME_FLAG);
    }
}
