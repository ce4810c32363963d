/*
 * Wraps the footer row that ends the history list; only its root is kept, as no child views are
 * bound.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.ralmetia.dormeno.R;

/** The footer row closing the history list (list_item_search_footer). */
public final class ListItemSearchFooterBinding implements ViewBinding {
    public final ConstraintLayout rootLayout;

    public ListItemSearchFooterBinding(ConstraintLayout rootLayout) {
        this.rootLayout = rootLayout;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootLayout;
    }

    public static ListItemSearchFooterBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // No child lookup is done here; the inflated view is cast directly, so the layout's top
        // element must be a ConstraintLayout.
        return new ListItemSearchFooterBinding(
                (ConstraintLayout) inflater.inflate(R.layout.list_item_search_footer, parent, attachToParent));
    }
}
