package app.settings;

public abstract class TimeRangeDefaults {
    /**
     * Shared default built with a null first argument and zero.
     */
    public static final Tag DEFAULT_RANGE = new Tag(null, 0);
}
