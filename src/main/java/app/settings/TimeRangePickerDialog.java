/*
 * Preference dialog that edits a TimeRangePickerPreference with a TimeRangePicker.
 * onBindDialogView finds the picker in the dialog's layout, stores it in a field and loads the
 * saved range. onDialogClosed writes the picker's start and end minutes back only when the dialog
 * was confirmed. Binding must therefore run before closing, because onDialogClosed reads the
 * stored picker.
 */
package app.settings;

import android.view.View;

import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.preference.PreferenceDialogFragmentCompat;
import androidx.viewbinding.ViewBindings;

import com.ralmetia.dormeno.settings.TimeRangePickerPreference;

import nl.joery.timerangepicker.TimeRangePicker;

public final class TimeRangePickerDialog extends PreferenceDialogFragmentCompat {
    public static final TimeRangeDialogHelper DEFAULT_START_TIME = new TimeRangeDialogHelper(null, 0);

    private TimeRangePicker timeRangePicker;

    @Override
    public final void onBindDialogView(View view) {
        super.onBindDialogView(view);
        View dialogView = view;
        TimeRangePicker timeRangePicker = (TimeRangePicker) ViewBindings.findChildViewById(dialogView, com.ralmetia.dormeno.R.id.picker);
        // A layout without the picker fails at once, with an error naming the missing resource.
        if (timeRangePicker == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(dialogView.getResources().getResourceName(com.ralmetia.dormeno.R.id.picker)));
        }
        // The root view must be a LinearLayoutCompat; any other root throws ClassCastException.
        LinearLayoutCompat linearLayoutCompat = (LinearLayoutCompat) dialogView;
        this.timeRangePicker = timeRangePicker;
        // The saved range, or 12:00 to 5:20 when none is saved yet.
        TimeRangePickerPreference preference = (TimeRangePickerPreference) getPreference();
        int range = preference.getRange();
        timeRangePicker.setStartTime(new TimeRangePicker.Time(12, 0));
        timeRangePicker.setEndTimeMinutes(320);
        // A range of 0 means nothing is saved yet; any other value is split into start and end
        // minutes by the preference's helpers.
        if (range != 0) {
            timeRangePicker.setStartTimeMinutes(TimeRangePickerPreference.startOf(range));
            timeRangePicker.setEndTimeMinutes(TimeRangePickerPreference.endOf(range));
        }
    }

    @Override
    public final void onDialogClosed(boolean positiveResult) {
        if (positiveResult) {
            ((TimeRangePickerPreference) getPreference()).setRange(
                    timeRangePicker.getStartTimeMinutes(), timeRangePicker.getEndTimeMinutes());
        }
    }
}
