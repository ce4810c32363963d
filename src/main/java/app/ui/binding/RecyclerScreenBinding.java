/*
 * Holds a ConstraintLayout root and a single recycler view, both fixed at construction; getRoot
 * returns the root with its concrete type.
 */
package app.ui.binding;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import androidx.viewbinding.ViewBinding;

public final class RecyclerScreenBinding implements ViewBinding {
    public final ConstraintLayout rootView;

    public final RecyclerView recyclerView;

    public RecyclerScreenBinding(ConstraintLayout rootView, RecyclerView recyclerView) {
        this.rootView = rootView;
        this.recyclerView = recyclerView;
    }


    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }
}
