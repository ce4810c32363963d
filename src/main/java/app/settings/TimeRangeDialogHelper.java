/*
 * Creates TimeRangePickerDialog instances, each bound to one preference through its arguments.
 */
package app.settings;

import android.os.Bundle;

/** Companion of TimeRangePickerDialog: builds the dialog for a preference key. */
public final class TimeRangeDialogHelper {
    public TimeRangeDialogHelper(Object marker, int kind) {
    }

    /** The key is the argument PreferenceDialogFragmentCompat looks its preference up by. */
    public TimeRangePickerDialog newInstance(String key) {
        TimeRangePickerDialog dialog = new TimeRangePickerDialog();
        // The 1 only sets the Bundle's initial capacity; more entries would still fit.
        Bundle args = new Bundle(1);
        args.putString("key", key);
        dialog.setArguments(args);
        return dialog;
    }
}
