package app.search.ui;

import androidx.core.content.ContextCompat;

import com.ralmetia.dormeno.DormeNoApp;
import com.ralmetia.dormeno.R;

/** The theme colours in use. */
public final class AppThemeSettings {
    public static final AppThemeSettings current = new AppThemeSettings();

    public final int getPrimaryColor() {
        return ContextCompat.getColor(DormeNoApp.appContext, R.color.primary);
    }
}
