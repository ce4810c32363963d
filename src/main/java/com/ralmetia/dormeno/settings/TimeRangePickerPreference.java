/*
 * Stores a daily time range as one int, inflates its dialog from a fixed layout and shows the
 * range as the summary. setRange encodes the two minute counts, asks the change listener, then
 * persists the value and refreshes the summary; startOf and endOf decode it again.
 */
package com.ralmetia.dormeno.settings;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import androidx.preference.DialogPreference;

import com.ralmetia.dormeno.R;

import java.util.Locale;

/** A start and an end time, saved as one int: start minutes * 1440 + end minutes (0 when unset). */
public final class TimeRangePickerPreference extends DialogPreference {
    public TimeRangePickerPreference(Context context, AttributeSet attributeSet) {
        super(context, attributeSet, R.attr.preferenceStyle, R.attr.preferenceStyle);
    }

    @Override
    public final int getDialogLayoutResource() {
        return R.layout.pref_time_range_picker;
    }

    @Override
    protected final Object onGetDefaultValue(TypedArray typedArray, int i) {
        // A missing default attribute reads as 0, the unset value.
        return Integer.valueOf(typedArray.getInt(i, 0));
    }

    /**
     * Uses the given default when it is an Integer, otherwise 0, and persists the stored value or
     * that default.
     */
    @Override
    protected final void onSetInitialValue(Object obj) {
        Integer num;
        if (!(obj instanceof Integer)) {
            num = null;
        } else {
            num = (Integer) obj;
        }
        if (num != null) {
            // Writing back the persisted value, or the default when none is stored, means a value
            // is saved from the start.
            persistInt(getPersistedInt(num.intValue()));
        } else {
            persistInt(getPersistedInt(0));
        }
        showRange();
    }

    public final int getRange() {
        return getPersistedInt(0);
    }

    public final void setRange(int startMinutes, int endMinutes) {
        // With minutes in 0..1439, 22:30 to 7:00 gives 1350 * 1440 + 420 = 1944420, and startOf
        // and endOf recover 1350 and 420. The largest code, 2073599, fits in an int.
        int range = startMinutes * 1440 + endMinutes;
        if (callChangeListener(range)) {
            persistInt(range);
            showRange();
        }
    }

    public static int startOf(int range) {
        return range / 1440;
    }

    public static int endOf(int range) {
        return range % 1440;
    }

    private void showRange() {
        int range = getRange();
        // A range of 00:00 to 00:00 encodes as 0 and so reads as unset, which leaves the summary
        // from the layout in place.
        if (range != 0) {
            setSummary(getContext().getString(R.string.setting_time_range_summary,
                    clock(startOf(range)), clock(endOf(range))));
        }
    }

    private static String clock(int minutes) {
        // Hours are not zero-padded, so 420 minutes prints 7:00 and 1350 prints 22:30.
        return String.format(Locale.US, "%d:%02d", minutes / 60, minutes % 60);
    }
}
