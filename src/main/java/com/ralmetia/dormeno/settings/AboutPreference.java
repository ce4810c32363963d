/*
 * A settings row that takes no action when clicked, so it only shows the title and summary given
 * by its attributes. The one-argument constructor passes mask 2 to the bridge, which then uses a
 * null attribute set.
 */
package com.ralmetia.dormeno.settings;

import android.content.Context;
import android.util.AttributeSet;

import androidx.preference.Preference;

import kotlin.jvm.internal.DefaultConstructorMarker;

public final class AboutPreference extends Preference {
    public AboutPreference(Context context) {
        this(context, (AttributeSet) null, 2, (DefaultConstructorMarker) null);
    }

    public AboutPreference(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    // Default-argument bridge: bit 2 of the mask drops the attribute set.
    public AboutPreference(Context context, AttributeSet attributeSet, int i, DefaultConstructorMarker marker) {
        this(context, (i & 2) != 0 ? null : attributeSet);
    }

    @Override
    public final void onClick() {
    }
}
