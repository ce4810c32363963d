package com.ralmetia.dormeno.settings;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import androidx.core.content.ContextCompat;
import androidx.preference.Preference;
import androidx.preference.PreferenceManager;

/* Left out of the build: import of the minified class read in the constructor below, which exists nowhere.
import b0.c_2;
*/

import com.ralmetia.dormeno.R;
import com.ralmetia.dormeno.common.DirectoryPicker;

import app.dialog.CallbackDispatcher;

import java.util.Arrays;

import kotlin.jvm.internal.DefaultConstructorMarker;

/**
 * Shows the stored directory for its key, with a tinted folder icon and a click handler.
 */
public final class DirectoryPickPreference extends Preference {
    public final String summaryFormat;

    public DirectoryPickPreference(Context context) {
        this(context, (AttributeSet) null, 2, (DefaultConstructorMarker) null);
    }

    public DirectoryPickPreference(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        // The summary text from resources is used as a format string with one argument, the
        // current path.
        this.summaryFormat = String.valueOf(getSummary());
        String key = getKey();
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
        String currentPath = PreferenceManager.getDefaultSharedPreferences(context).getString(getKey(), "");
        // getString can still return null if null was stored under the key, so it is normalised to
        // an empty string.
        if (currentPath == null) {
            currentPath = "";
        }
        /* Left out of the build: an unused read of the minified b0.c_2, which exists nowhere.
        Object compatField = c_2.a;
        */
        setIcon(ContextCompat.getDrawable(context, R.drawable.ic_folder));
        Drawable drawable = getIcon();
        if (drawable != null) {
            drawable.setTint(context.getResources().getColor(R.color.image_tint));
        }
        // Wraps the path in a single-element argument array; a summary without a placeholder
        // simply drops it.
        String summary = String.format(this.summaryFormat, Arrays.copyOf(new Object[]{currentPath}, 1));
        setSummary(summary);
        setOnPreferenceChangeListener(new CallbackDispatcher(this, 21));
    }

    // Default-argument bridge: bit 2 of the mask drops the attribute set.
    public DirectoryPickPreference(Context context, AttributeSet attributeSet, int i, DefaultConstructorMarker marker) {
        this(context, (i & 2) != 0 ? null : attributeSet);
    }

    /** Opens the folder picker at the current path; SettingsActivity saves the result by request code. */
    @Override
    public final void onClick() {
        int requestCode;
        switch (getKey()) {
            case "pref_key_voice_path":
                requestCode = 5;
                break;
            case "pref_key_dict_path":
                requestCode = 6;
                break;
            default:
                requestCode = 7;
                break;
        }
        Intent intent = new Intent(getContext(), DirectoryPicker.class);
        intent.putExtra(DirectoryPicker.START_DIR, getSharedPreferences().getString(getKey(), ""));
        activityOf(getContext()).startActivityForResult(intent, requestCode);
    }

    /** The activity under a preference's themed context wrapper. */
    public static Activity activityOf(Context context) {
        while (!(context instanceof Activity)) {
            context = ((ContextWrapper) context).getBaseContext();
        }
        return (Activity) context;
    }
}
