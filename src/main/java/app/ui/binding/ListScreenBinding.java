package app.ui.binding;

import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import r1.a_2;

/**
 * Holds a list screen: a RecyclerView and an image inside a ConstraintLayout root.
 */
public final class ListScreenBinding implements a_2 {
    public final ConstraintLayout rootView;

    public final RecyclerView recyclerView;

    public final ImageView imageView;

    public ListScreenBinding(ConstraintLayout rootView, RecyclerView recyclerView, ImageView imageView) {
        this.rootView = rootView;
        this.recyclerView = recyclerView;
        this.imageView = imageView;
    }

}
