package com.ralmetia.dormeno.settings;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;

import androidx.preference.Preference;

import com.ralmetia.dormeno.monetise.stall.StallActivity;

import x9.d_2;

public final class PurchasePreference extends Preference {
    public PurchasePreference(Context context) {
        this(context, (AttributeSet) null, 2, (d_2) null);
    }

    public PurchasePreference(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    // Default-argument bridge: bit 2 of the mask drops the attribute set.
    public PurchasePreference(Context context, AttributeSet attributeSet, int i, d_2 marker) {
        this(context, (i & 2) != 0 ? null : attributeSet);
    }

    /**
     * Opens the purchase screen from the preference's own context.
     */
    @Override
    public final void q() {
        Context context = this.x_3;
        // Fine from an Activity context; a non-Activity context would need FLAG_ACTIVITY_NEW_TASK.
        context.startActivity(new Intent(context, StallActivity.class));
    }
}
