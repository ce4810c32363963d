/*
 * Binds the five views of the index-table layout to typed fields. inflate inflates the layout with
 * no parent and passes its root to bind. bind looks up each view by id in a fixed order and builds
 * the binding only when all five are found. getRoot returns that root as the LinearLayout it was
 * cast to.
 */
package com.ralmetia.dormeno.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralmetia.dormeno.R;

/** View binding of activity_index_table. */
public final class ActivityIndexTableBinding implements ViewBinding {
    private final LinearLayout rootView;
    public final TextView buttonGoto;
    public final TextView curIndexNumber;
    public final TextView dictTitle;
    public final ListView listView;
    public final TextView totalIndexNumber;

    private ActivityIndexTableBinding(LinearLayout rootView, TextView buttonGoto, TextView curIndexNumber,
            TextView dictTitle, ListView listView, TextView totalIndexNumber) {
        this.rootView = rootView;
        this.buttonGoto = buttonGoto;
        this.curIndexNumber = curIndexNumber;
        this.dictTitle = dictTitle;
        this.listView = listView;
        this.totalIndexNumber = totalIndexNumber;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static ActivityIndexTableBinding inflate(LayoutInflater inflater) {
        // With no parent, the root's layout_ attributes from XML are ignored, because there is no
        // parent to build its LayoutParams.
        return bind(inflater.inflate(R.layout.activity_index_table, null, false));
    }

    public static ActivityIndexTableBinding bind(View rootView) {
        // id always holds the id looked up last, so after a miss it names the first missing view;
        // if curIndexNumber is absent, the message names R.id.curIndexNumber.
        int id = R.id.buttonGoto;
        TextView buttonGoto = ViewBindings.findChildViewById(rootView, id);
        if (buttonGoto != null) {
            id = R.id.curIndexNumber;
            TextView curIndexNumber = ViewBindings.findChildViewById(rootView, id);
            if (curIndexNumber != null) {
                id = R.id.dictTitle;
                TextView dictTitle = ViewBindings.findChildViewById(rootView, id);
                if (dictTitle != null) {
                    id = R.id.list_view;
                    ListView listView = ViewBindings.findChildViewById(rootView, id);
                    if (listView != null) {
                        id = R.id.totalIndexNumber;
                        TextView totalIndexNumber = ViewBindings.findChildViewById(rootView, id);
                        if (totalIndexNumber != null) {
                            // The root must be a LinearLayout, or this cast throws
                            // ClassCastException.
                            return new ActivityIndexTableBinding((LinearLayout) rootView, buttonGoto,
                                    curIndexNumber, dictTitle, listView, totalIndexNumber);
                        }
                    }
                }
            }
        }
        String missingId = rootView.getResources().getResourceName(id);
        // A missing view ends in a NullPointerException that carries the resource name, never in a
        // partly filled binding.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
