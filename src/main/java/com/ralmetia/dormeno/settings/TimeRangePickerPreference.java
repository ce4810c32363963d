package com.ralmetia.dormeno.settings;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import androidx.preference.DialogPreference;

import com.ralmetia.dormeno.R;

public final class TimeRangePickerPreference extends DialogPreference {
    public TimeRangePickerPreference(Context context, AttributeSet attributeSet) {
        super(context, attributeSet, R.attr.preferenceStyle, R.attr.preferenceStyle);
    }

    @Override
    public final int G() {
        return R.layout.pref_time_range_picker;
    }

    @Override
    public final Object s(TypedArray typedArray, int i) {
        // The XML default is read as an int, and 0 when it is absent.
        return Integer.valueOf(typedArray.getInt(i, 0));
    }

    /**
     * Uses the given default when it is an Integer, otherwise 0, and persists f of that value.
     */
    @Override
    public final void v(Object obj) {
        Integer num;
        if (!(obj instanceof Integer)) {
            num = null;
        } else {
            num = (Integer) obj;
        }
        if (num != null) {
            x(f(num.intValue()));
        } else {
            x(f(0));
        }
    }
}
