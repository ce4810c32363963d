/*
 * Binds one history-word row of the search list: inflate creates list_item_search_header, and bind
 * finds the ad container, icon and title inside it and returns them as typed fields.
 * ResultHeaderHolder keeps the result, so adapter code can fill the row without repeated lookups.
 * A missing child ends in a NullPointerException naming it.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralmetia.dormeno.R;

/** Views of list_item_search_header, a history word in the search list. */
public final class ListItemSearchHeaderBinding implements ViewBinding {
    public final LinearLayout rootView;

    public final FrameLayout adContainer;

    public final ImageView iconView;

    public final TextView titleView;

    public ListItemSearchHeaderBinding(LinearLayout rootView, FrameLayout adContainer, ImageView iconView,
                                       TextView titleView) {
        this.rootView = rootView;
        this.adContainer = adContainer;
        this.iconView = iconView;
        this.titleView = titleView;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static ListItemSearchHeaderBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // attachToParent goes straight to LayoutInflater, which returns the inflated root only
        // when it is false; ResultHeaderHolder passes false.
        return bind(inflater.inflate(R.layout.list_item_search_header, parent, attachToParent));
    }

    public static ListItemSearchHeaderBinding bind(View rootView) {
        // The order is ad_container, icon_view, title_view, with id tracking the current lookup,
        // so a row missing both the icon and the title reports icon_view.
        int id = R.id.ad_container;
        FrameLayout adContainer = ViewBindings.findChildViewById(rootView, id);
        if (adContainer != null) {
            id = R.id.icon_view;
            ImageView iconView = ViewBindings.findChildViewById(rootView, id);
            if (iconView != null) {
                id = R.id.title_view;
                TextView titleView = ViewBindings.findChildViewById(rootView, id);
                if (titleView != null) {
                    // The row's root must be a LinearLayout.
                    return new ListItemSearchHeaderBinding((LinearLayout) rootView, adContainer, iconView, titleView);
                }
            }
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
