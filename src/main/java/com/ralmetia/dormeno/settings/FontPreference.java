package com.ralmetia.dormeno.settings;

import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.util.AttributeSet;

import androidx.preference.DialogPreference;

import f1.u_2;

import app.settings.FontListAdapter;
import helpers.FontPreferenceCallback;

import app.services.e;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Objects;

import q8.a_2;

/**
 * Dialog that lists font paths and stores the chosen one under this preference's key.
 */
public final class FontPreference extends DialogPreference implements DialogInterface.OnClickListener {
    public final a_2 fontPathLoader;
    public ArrayList<String> fontPaths;
    public ArrayList<String> fontNames;
    public final String summaryFormat;

    public FontPreference(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        this.fontPathLoader = new a_2();
        this.fontPaths = new ArrayList<>();
        this.fontNames = new ArrayList<>();
        FontPreferenceCallback callback = new FontPreferenceCallback(this);
        // The loader keeps the subscription so that r can dispose of it when the preference is
        // removed.
        this.fontPathLoader.c(new x8.e(callback, 0).k(e.b).g());
        for (String path : this.fontPaths) {
            Objects.equals(path, getSelectedFontPath());
        }
        new FontListAdapter(this);
        this.summaryFormat = String.valueOf(i());
        // An empty stored path passes null to the format, so the summary shows "null" in place of
        // a file name.
        String summary = String.format(this.summaryFormat, Arrays.copyOf(new Object[]{getSelectedFontPath().length() == 0 ? null : new File(getSelectedFontPath()).getName()}, 1));
        C(summary);
        this.B = new FontPreferenceCallback(this);
    }

    public final String getSelectedFontPath() {
        String path = u_2.a(this.x_3).getString(this.I, "");
        return path == null ? "" : path;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        // Negative values are dialog button ids, not list positions, so they are ignored.
        if (i >= 0) {
            ArrayList<String> arrayList = this.fontPaths;
            SharedPreferences sharedPreferences = null;
            // Guards against a position outside the list while the list is being filled or
            // replaced.
            if (i < arrayList.size()) {
                String path = this.fontPaths.get(i);
                u_2 preferenceManager = this.y;
                if (preferenceManager != null) {
                    sharedPreferences = preferenceManager.d();
                }
                if (sharedPreferences != null) {
                    SharedPreferences.Editor editor = sharedPreferences.edit();
                    editor.putString(this.I, path);
                    // apply writes in the background; the dialog is dismissed even if no
                    // preferences are available.
                    editor.apply();
                }
                dialogInterface.dismiss();
            }
        }
    }

    @Override
    public final void r() {
        super.r();
        // Stops pending font loading once the preference is removed.
        this.fontPathLoader.e();
    }
}
