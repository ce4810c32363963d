package app.settings;

import android.view.View;

import androidx.appcompat.widget.LinearLayoutCompat;

import nl.joery.timerangepicker.TimeRangePicker;

import pickers.PickerListener;

import preference.PreferenceDialog;

import runtime.KotlinIntrinsics;

import time.ClockTime;

public final class TimeRangePickerDialog extends PreferenceDialog {
    public static final TimeRangeDialogHelper DEFAULT_START_TIME = new TimeRangeDialogHelper(null, 0);

    @Override
    public final void onBindDialogView(View view) {
        super.onBindDialogView(view);
        View dialogView = requireView();
        TimeRangePicker timeRangePicker = (TimeRangePicker) KotlinIntrinsics.findChildViewById(dialogView, com.ralmetia.dormeno.R.id.picker);
        // The dialog layout must contain the picker; otherwise binding fails and names the missing
        // resource.
        if (timeRangePicker == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(dialogView.getResources().getResourceName(com.ralmetia.dormeno.R.id.picker)));
        }
        // The root view must be a LinearLayoutCompat, or this cast throws.
        LinearLayoutCompat linearLayoutCompat = (LinearLayoutCompat) dialogView;
        timeRangePicker.setOnTimeChangeListener(new PickerListener());
        timeRangePicker.setOnDragChangeListener(new PickerListener());
        timeRangePicker.setStartTime(new ClockTime(12, 0));
        // Given in minutes after the 12:00 start above: 320 minutes is 5:20.
        timeRangePicker.setStartTimeMinutes(320);
    }

    @Override
    public final void onDialogClosed(boolean positiveResult) {
    }
}
