/*
 * Holds a ConstraintLayout root, a recycler view and an image view, all set once by the
 * constructor; getRoot returns the ConstraintLayout with its concrete type.
 */
package app.ui.binding;

import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import androidx.viewbinding.ViewBinding;

public final class ListScreenBinding implements ViewBinding {
    public final ConstraintLayout rootView;

    public final RecyclerView recyclerView;

    public final ImageView imageView;

    public ListScreenBinding(ConstraintLayout rootView, RecyclerView recyclerView, ImageView imageView) {
        this.rootView = rootView;
        this.recyclerView = recyclerView;
        this.imageView = imageView;
    }


    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }
}
