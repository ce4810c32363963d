/*
 * A list preference whose choice dialog shows an image beside each entry. The constructor turns a
 * string array of drawable paths into resource ids, and onClick builds a single-choice dialog
 * whose rows use those ids by position.
 */
package com.ralmetia.dormeno.settings;

import android.app.AlertDialog;
import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import androidx.preference.ListPreference;

import com.ralmetia.dormeno.R;

/**
 * Custom preference that allows images to be included in the preference's dialog. The images are
 * defined in their own arrays; defined in the same order as the string array.
 */
public class ImageListPreference extends ListPreference {
    public int[] imageResIds = null;

    public ImageListPreference(Context context, AttributeSet attr) {
        super(context, attr);

        TypedArray a = context.obtainStyledAttributes(attr, R.styleable.ImageListPreference);
        // With a single styled attribute set, getIndexCount() is 1, so index 0 is read; -1 is the
        // fallback when it has no resource.
        int entryImgsResIdsArrayId = a.getResourceId(a.getIndexCount() - 1, -1);

        String[] colorResourceNames = context.getResources().getStringArray(entryImgsResIdsArrayId);
        imageResIds = new int[colorResourceNames.length];
        for (int i = 0; i < colorResourceNames.length; i++) {
            // Keeps the text between the first slash and the last dot, so res/drawable/flag.png
            // becomes drawable/flag. getIdentifier accepts that as type/name when the type
            // argument is null, and an unknown name gives 0.
            String idName = colorResourceNames[i].substring(colorResourceNames[i].indexOf('/') + 1, colorResourceNames[i].lastIndexOf('.'));
            imageResIds[i] = context.getResources().getIdentifier(idName, null, context.getPackageName());
        }

        a.recycle();
    }

    /** The list dialog, each entry with its image before the text. */
    @Override
    protected void onClick() {
        ArrayAdapter<CharSequence> adapter = new ArrayAdapter<CharSequence>(getContext(),
                android.R.layout.select_dialog_singlechoice, android.R.id.text1, getEntries()) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                TextView row = (TextView) super.getView(position, convertView, parent);
                // Images are matched to rows by position, so the image array must have as many
                // items as the entries, in the same order; an id of 0 draws no image.
                row.setCompoundDrawablesRelativeWithIntrinsicBounds(imageResIds[position], 0, 0, 0);
                return row;
            }
        };
        new AlertDialog.Builder(getContext())
                .setTitle(getDialogTitle())
                .setSingleChoiceItems(adapter, findIndexOfValue(getValue()), (dialog, which) -> {
                    String value = getEntryValues()[which].toString();
                    if (callChangeListener(value)) {
                        setValue(value);
                    }
                    dialog.dismiss();
                })
                .setNegativeButton(android.R.string.cancel, null)
                .show();
    }
}
