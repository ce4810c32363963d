package app.search.ui;

public abstract class AppThemeSettings {
    public static final AppThemeSettings NULL_SETTINGS = null;

    /**
     * Shared mutable theme mode; starts as LIGHT until something assigns it.
     */
    public static ThemeMode themeMode = ThemeMode.LIGHT;
}
