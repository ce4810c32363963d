/*
 * Holds a layout made of a ViewGroup and a View, whose concrete types depend on mode. The first
 * constructor fixes mode 2, with a LinearLayout view and a LinearLayoutCompat group. The second
 * takes any mode from the caller. getLayout and getCompatLayout use mode to choose which field to
 * cast.
 */
package app.ui.binding;

import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.appcompat.widget.LinearLayoutCompat;

import androidx.viewbinding.ViewBinding;

public final class RowLayoutBinding implements ViewBinding {
    public final ViewGroup group;

    public final View view;

    // Tells which of the layouts this binding was built from.
    public final int mode;

    /**
     * Mode 2: view is a LinearLayout and group a LinearLayoutCompat.
     */
    public RowLayoutBinding(LinearLayout view, LinearLayoutCompat group) {
        mode = 2;
        this.view = view;
        this.group = group;
    }

    /**
     * Stores the caller's mode as given, with no check on whether the field types match it.
     */
    public RowLayoutBinding(ViewGroup group, View view, int mode) {
        this.mode = mode;
        this.group = group;
        this.view = view;
    }

    /** The layout's root, which every caller passes as group. */
    @Override
    public ViewGroup getRoot() {
        return group;
    }

    /**
     * Mode 2 casts view, and every other mode casts group; e.g. a binding from the first
     * constructor returns its LinearLayout view.
     */
    public final LinearLayout getLayout() {
        switch (mode) {
            case 1:                 return (LinearLayout) group;
            case 2:                 return (LinearLayout) view;
            default:                return (LinearLayout) group;
        }
    }

    /**
     * Casts group in every mode, so it throws ClassCastException whenever group is not a
     * LinearLayoutCompat.
     */
    public final LinearLayoutCompat getCompatLayout() {
        switch (mode) {
            case 0:                 return (LinearLayoutCompat) group;
            default:                return (LinearLayoutCompat) group;
        }
    }
}
