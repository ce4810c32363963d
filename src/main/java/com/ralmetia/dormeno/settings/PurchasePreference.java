/*
 * A settings row that opens the purchase screen: a click starts StallActivity from the
 * preference's context. The constructors only forward to the base preference, with mask 2 in the
 * bridge dropping the attribute set.
 */
package com.ralmetia.dormeno.settings;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;

import androidx.preference.Preference;

import com.ralmetia.dormeno.monetise.stall.StallActivity;

import kotlin.jvm.internal.DefaultConstructorMarker;

public final class PurchasePreference extends Preference {
    public PurchasePreference(Context context) {
        this(context, (AttributeSet) null, 2, (DefaultConstructorMarker) null);
    }

    public PurchasePreference(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    // Default-argument bridge: bit 2 of the mask drops the attribute set.
    public PurchasePreference(Context context, AttributeSet attributeSet, int i, DefaultConstructorMarker marker) {
        this(context, (i & 2) != 0 ? null : attributeSet);
    }

    @Override
    public final void onClick() {
        Context context = getContext();
        // The intent names the activity class directly, so no intent filter is involved.
        context.startActivity(new Intent(context, StallActivity.class));
    }
}
