/*
 * View holder for a category header row in the dictionary manager list. The constructor hands the
 * parent and the category row layout to the superclass, then finds the activate switch, the
 * category name text and the expand checkbox in that order. It throws on the first missing one and
 * wraps the three in a PayloadHolder binding.
 */
package app.dictmanager;

import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;

import app.ui.binding.PayloadHolder;

import com.ralmetia.dormeno.R;

import androidx.viewbinding.ViewBindings;

import kotlin.jvm.internal.Intrinsics;

public final class DictionaryListFragment extends DictionaryListAdapter {
    /**
     * Fixed at 0 in the static initializer below.
     */
    public static final int VIEW_TYPE;
    public final PayloadHolder binding;

    static {
        VIEW_TYPE = 0;
    }

    public DictionaryListFragment(ViewGroup parent) {
        super(parent, R.layout.list_item_category_dict_manager);
        Intrinsics.checkNotNullParameter(parent, "parent");
        View itemView = this.itemView;
        // Same missing-view scheme as DictManagerViewHolder: missingId tracks the id being looked
        // up, so a null result reaches the throw with that id.
        int missingId = R.id.activate_button;
        SwitchCompat activateButton = (SwitchCompat) ViewBindings.findChildViewById(itemView, R.id.activate_button);
        if (activateButton != null) {
            missingId = R.id.category_name;
            AppCompatTextView categoryName = (AppCompatTextView) ViewBindings.findChildViewById(itemView, R.id.category_name);
            if (categoryName != null) {
                missingId = R.id.expand_button;
                AppCompatCheckBox expandButton = (AppCompatCheckBox) ViewBindings.findChildViewById(itemView, R.id.expand_button);
                if (expandButton != null) {
                    // The root is cast to ConstraintLayout, so the layout's root must be one.
                    this.binding = new PayloadHolder((ConstraintLayout) itemView, activateButton, categoryName, expandButton, 3);
                    return;
                }
            }
        }
        String resourceName = itemView.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
