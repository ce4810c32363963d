/*
 * Holds one shared default TimeRangeDialogHelper, built with null and 0.
 */
package app.settings;

public abstract class TimeRangeDefaults {
    public static final TimeRangeDialogHelper DEFAULT_RANGE = new TimeRangeDialogHelper(null, 0);
}
