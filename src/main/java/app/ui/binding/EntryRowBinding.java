/*
 * Binds a row made of a RelativeLayout root and a single text label, both fixed at construction;
 * getRoot hands back the RelativeLayout.
 */
package app.ui.binding;

import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatTextView;

import androidx.viewbinding.ViewBinding;

public final class EntryRowBinding implements ViewBinding {
    public final RelativeLayout rootLayout;

    public final AppCompatTextView label;

    public EntryRowBinding(RelativeLayout rootLayout, AppCompatTextView label) {
        this.rootLayout = rootLayout;
        this.label = label;
    }

    @Override
    public android.view.View getRoot() {
        return rootLayout;
    }
}
