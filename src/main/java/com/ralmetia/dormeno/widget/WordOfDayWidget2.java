/*
 * Inherits all of WordOfDayWidget's behaviour and changes only two hooks: the preference key that
 * stores its dictionary choice, and the layout it inflates.
 */
package com.ralmetia.dormeno.widget;

import com.ralmetia.dormeno.R;

/** The larger word-of-day widget, with its own dictionary setting. */
public class WordOfDayWidget2 extends WordOfDayWidget {
    @Override
    protected String dictKey() {
        return "pref_word_of_day2_dict";
    }

    @Override
    protected int layout() {
        return R.layout.widget_word_of_day2;
    }
}
