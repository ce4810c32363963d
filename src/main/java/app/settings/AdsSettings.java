package app.settings;

import android.content.Context;
import android.content.SharedPreferences;

import com.ralmetia.dormeno.DormeNoApp;

import events.PreferenceEvents;

import java.lang.ref.WeakReference;

import lazy.LazyValue;

import preference.PreferenceKeys;

import runtime.KotlinIntrinsics;

import app.startup.ServiceFactory;

import app.split.StringUtils;

import theme.ThemeDelegate;

import util.ViewModeMapper;

public final class AdsSettings {
    public static final AdsSettings INSTANCE = new AdsSettings();
    public static final SharedPreferences prefs;
    public static final PreferenceEvents settingsStore = new PreferenceEvents();
    public static final LazyValue supportMeState;

    // Applies the configured theme as the night mode of every live delegate.
    public final void applyTheme() {
        int mode;
        // Only a theme mode of 2 selects mode 2; every other mode falls back to 1.
        if (getThemeMode() == 2) {
            mode = 2;
        } else {
            mode = 1;
        }
        int currentMode = ThemeDelegate.nightMode;
        // Delegates are updated only when the mode is valid and actually changes, so repeated
        // calls do nothing.
        if ((mode == -1 || mode == 0 || mode == 1 || mode == 2 || mode == 3) && ThemeDelegate.nightMode != mode) {
            ThemeDelegate.nightMode = mode;
            synchronized (ThemeDelegate.lock) {
                // Iterated under the lock; delegates already collected are skipped.
                for (WeakReference reference : (Iterable<WeakReference>) ThemeDelegate.activeDelegates) {
                    ThemeDelegate delegate = (ThemeDelegate) reference.get();
                    if (delegate != null) {
                        delegate.applyNightMode();
                    }
                }
            }
        }
    }

    public final int getThemeMode() {
        int i;
        // A missing or unparseable setting counts as 2, the same as the default.
        String string = prefs.getString("pref_key_appearance_theme", "2");
        Integer parsed;
        if (string != null && (parsed = StringUtils.toIntOrNull(string)) != null) {
            i = parsed.intValue();
        } else {
            i = 2;
        }
        // 2 follows the system: 48 is the night-mode mask of uiMode and 32 its night-yes value,
        // giving index 1; anything else gives 0.
        if (i == 2) {
            Context context = DormeNoApp.instance;
            KotlinIntrinsics.checkNotNull(context);
            switch (context.getResources().getConfiguration().uiMode & 48) {
                case 32:
                    i = 1;
                    break;
                default:
                    i = 0;
                    break;
            }
        }
        // The stored value indexes this array directly, so it must lie within the array's range.
        return ViewModeMapper.modes(2)[i];
    }

    public final boolean isSupportMe() {
        return ((Boolean) supportMeState.getValue()).booleanValue();
    }

    public final void setSupportMe(boolean z) {
        SharedPreferences sharedPreferences = prefs;
        KotlinIntrinsics.checkNotNullExpressionValue(sharedPreferences, "pref");
        SharedPreferences.Editor edit = sharedPreferences.edit();
        KotlinIntrinsics.checkNotNullExpressionValue(edit, "editor");
        edit.putBoolean("support-me", z);
        // commit writes synchronously, so the value is stored before this method returns.
        edit.commit();
    }

    static {
        // The application instance must already be set when this class is first used, or
        // initialization fails.
        Context context = DormeNoApp.instance;
        KotlinIntrinsics.checkNotNull(context);
        SharedPreferences preferences = PreferenceKeys.getDefaultSharedPreferences(context.getApplicationContext());
        prefs = preferences;
        preferences.registerOnSharedPreferenceChangeListener(PreferenceChangeListener.INSTANCE);
        supportMeState = new LazyValue(ServiceFactory.SUPPORT_ME_FLAG);
    }
}
