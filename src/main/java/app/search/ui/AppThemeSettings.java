package app.search.ui;

import androidx.core.content.ContextCompat;

import com.ralmetia.dormeno.DormeNoApp;
import com.ralmetia.dormeno.R;

/** The theme colours in use. */
public final class AppThemeSettings {
    public static final AppThemeSettings NULL_SETTINGS = null;

    /* Left out of the build: the shared theme mode field; ThemeMode exists nowhere.
    /**
     * Shared mutable theme mode; starts as LIGHT until something assigns it.
     */
    /*
    public static ThemeMode themeMode = ThemeMode.LIGHT;
    */

    public static final AppThemeSettings current = new AppThemeSettings();

    public final int getPrimaryColor() {
        return ContextCompat.getColor(DormeNoApp.appContext, R.color.primary);
    }
}
