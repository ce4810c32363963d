package app.ui.binding;

import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatTextView;

import r1.a_2;

/**
 * Holds the root layout and its single label view for one entry row.
 */
public final class EntryRowBinding implements a_2 {
    public final RelativeLayout rootLayout;

    public final AppCompatTextView label;

    public EntryRowBinding(RelativeLayout rootLayout, AppCompatTextView label) {
        this.rootLayout = rootLayout;
        this.label = label;
    }
}
