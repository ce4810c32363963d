package com.ralmetia.dormeno.settings;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import androidx.preference.Preference;

import b0.c_2;

import c0.b_2;

import com.ralmetia.dormeno.R;

import app.dialog.CallbackDispatcher;

import f1.u_2;

import java.util.Arrays;

import x.q_2;

import x9.d_2;

/**
 * Shows the stored directory for its key, with a tinted folder icon and a click handler.
 */
public final class DirectoryPickPreference extends Preference {
    public final String summaryFormat;

    public DirectoryPickPreference(Context context) {
        this(context, (AttributeSet) null, 2, (d_2) null);
    }

    public DirectoryPickPreference(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        // The summary text from resources is used as a format string with one argument, the
        // current path.
        this.summaryFormat = String.valueOf(i());
        String key = this.I;
        if (key != null) {
            switch (key.hashCode()) {
                case -1711381874:
                    key.equals("pref_key_voice_path");
                    break;
                case -299412711:
                    key.equals("pref_key_font_path");
                    break;
                case 275962898:
                    key.equals("pref_key_dict_path");
                    break;
            }
        }
        String currentPath = context.getSharedPreferences(u_2.b(context), 0).getString(this.I, "");
        // getString can still return null if null was stored under the key, so it is normalised to
        // an empty string.
        if (currentPath == null) {
            currentPath = "";
        }
        Object compatField = c_2.a;
        A(b_2.b(context, R.drawable.ic_folder));
        // Loads the icon from its resource id only when no drawable has been set yet.
        if (this.H == null && this.G != 0) {
            this.H = q_2.l(this.x_3, this.G);
        }
        Drawable drawable = this.H;
        if (drawable != null) {
            drawable.setTint(context.getResources().getColor(R.color.image_tint));
        }
        // Wraps the path in a single-element argument array; a summary without a placeholder
        // simply drops it.
        String summary = String.format(this.summaryFormat, Arrays.copyOf(new Object[]{currentPath}, 1));
        C(summary);
        this.B = new CallbackDispatcher(this, 21);
    }

    // Default-argument bridge: bit 2 of the mask drops the attribute set.
    public DirectoryPickPreference(Context context, AttributeSet attributeSet, int i, d_2 marker) {
        this(context, (i & 2) != 0 ? null : attributeSet);
    }

    @Override
    public final void q() {
    }
}
