/*
 * A settings row for picking a font file. The constructor starts a background job on the io
 * scheduler, built from a FontListLoader over this preference, and onClick lists whatever
 * fontPaths holds when the dialog opens. The chosen path goes to the change listener, also a
 * FontListLoader, and is persisted only if that listener accepts it. onDetached disposes of the
 * job.
 */
package com.ralmetia.dormeno.settings;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.util.AttributeSet;

import androidx.preference.DialogPreference;
import androidx.preference.PreferenceManager;

import app.settings.FontListAdapter;
import app.settings.FontListLoader;

import io.reactivex.rxjava3.core.Completable;
import io.reactivex.rxjava3.disposables.CompositeDisposable;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Objects;

public final class FontPreference extends DialogPreference implements DialogInterface.OnClickListener {
    public final CompositeDisposable fontPathLoader;
    public ArrayList<String> fontPaths;
    public ArrayList<String> fontNames;
    public final String summaryFormat;

    public FontPreference(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        this.fontPathLoader = new CompositeDisposable();
        this.fontPaths = new ArrayList<>();
        this.fontNames = new ArrayList<>();
        FontListLoader callback = new FontListLoader(this);
        // The loader keeps the subscription so that onDetached can dispose of it when the
        // preference is removed.
        this.fontPathLoader.add(Completable.create(callback).subscribeOn(Schedulers.io()).subscribe());
        this.summaryFormat = String.valueOf(getSummary());
        // The summary shows only the file name, so /x/fonts/Serif.ttf gives Serif.ttf; an empty
        // stored path passes a null argument to the format instead.
        String summary = String.format(this.summaryFormat, Arrays.copyOf(new Object[]{getSelectedFontPath().length() == 0 ? null : new File(getSelectedFontPath()).getName()}, 1));
        setSummary(summary);
        setOnPreferenceChangeListener(new FontListLoader(this));
    }

    /**
     * Read from the default preferences on each call, with null mapped to empty, so callers always
     * get a non-null string.
     */
    public final String getSelectedFontPath() {
        String path = PreferenceManager.getDefaultSharedPreferences(getContext()).getString(getKey(), "");
        return path == null ? "" : path;
    }

    /** Shows the fonts found so far, each in its own typeface, with the stored one checked. */
    @Override
    protected final void onClick() {
        // Stays -1 when the stored path is not in the list, which leaves no row checked. Because
        // indexOf returns the first match, a duplicate path resolves to its first position.
        int checked = -1;
        for (String path : this.fontPaths) {
            if (Objects.equals(path, getSelectedFontPath())) {
                checked = this.fontPaths.indexOf(path);
            }
        }
        new AlertDialog.Builder(getContext())
                .setTitle(getDialogTitle())
                .setSingleChoiceItems(new FontListAdapter(this), checked, this)
                .setNegativeButton(android.R.string.cancel, null)
                .show();
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        // Dialog buttons report negative values, which are ignored, as are indexes past the end of
        // the list. The dialog closes only after an in-range choice.
        if (i >= 0) {
            ArrayList<String> arrayList = this.fontPaths;
            if (i < arrayList.size()) {
                String path = this.fontPaths.get(i);
                // The change listener shows the new name in the summary before the path is saved.
                if (callChangeListener(path.length() == 0 ? null : new File(path).getName())) {
                    persistString(path);
                }
                dialogInterface.dismiss();
            }
        }
    }

    @Override
    public final void onDetached() {
        super.onDetached();
        // Disposing stops the background job once the preference leaves the hierarchy.
        this.fontPathLoader.dispose();
    }
}
