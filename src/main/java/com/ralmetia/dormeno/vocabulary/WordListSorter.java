/*
 * The sort lives in y until confirmSort changes it, and each change is also written to the default
 * preferences.
 */
package com.ralmetia.dormeno.vocabulary;

import android.content.Context;

import androidx.preference.PreferenceManager;

/**
 * Keeps a book's sort choice (0 by date, 1 by word) in "pref_key_voca_list_sort", which the book
 * reads back each time it is opened.
 */
public final class WordListSorter {
    /** The current sort: 0 by date, 1 by word. */
    public int y;

    /**
     * Saves sort as the choice; false when the list is already sorted that way.
     */
    public final boolean confirmSort(Context context, WordList wordList, int sort) {
        // y starts at 0, so on a new sorter, confirmSort with sort 0 returns false and saves
        // nothing.
        if (y == sort) {
            return false;
        }
        y = sort;
        // apply writes in the background; the new value can be read at once from the same
        // preferences.
        PreferenceManager.getDefaultSharedPreferences(context).edit()
                .putInt("pref_key_voca_list_sort", sort).apply();
        return true;
    }
}
