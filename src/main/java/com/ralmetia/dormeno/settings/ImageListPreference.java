package com.ralmetia.dormeno.settings;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import androidx.preference.ListPreference;

import images.ImageLoader;

/**
 * Custom preference that allows images to be included in the preference's dialog. The images are
 * defined in their own arrays; defined in the same order as the string array.
 */
public class ImageListPreference extends ListPreference {
    public int[] imageResIds = null;

    /**
     * The last styled attribute holds an array of image names, one per entry, in the same order.
     */
    public ImageListPreference(Context context, AttributeSet attr) {
        super(context, attr);

        TypedArray a = context.obtainStyledAttributes(attr, ImageLoader.ATTRS);
        int entryImgsResIdsArrayId = a.getResourceId(a.getIndexCount() - 1, -1);

        String[] colorResourceNames = context.getResources().getStringArray(entryImgsResIdsArrayId);
        imageResIds = new int[colorResourceNames.length];
        for (int i = 0; i < colorResourceNames.length; i++) {
            // Keeps the text between the first '/' and the last '.', so "res/drawable/red.png"
            // gives "drawable/red", which getIdentifier resolves in this package.
            String idName = colorResourceNames[i].substring(colorResourceNames[i].indexOf('/') + 1, colorResourceNames[i].lastIndexOf('.'));
            imageResIds[i] = context.getResources().getIdentifier(idName, null, context.getPackageName());
        }

        a.recycle();
    }
}
