/*
 * Holds a ConstraintLayout root, a recycler view and a title text view, all fixed at construction.
 * getRoot returns the root, but only as a plain View.
 */
package app.ui.binding;

import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import androidx.viewbinding.ViewBinding;

public final class ListWithTitleBinding implements ViewBinding {
    public final ConstraintLayout rootView;

    public final RecyclerView recyclerView;

    public final AppCompatTextView titleText;

    public ListWithTitleBinding(ConstraintLayout rootView, RecyclerView recyclerView, AppCompatTextView titleText) {
        this.rootView = rootView;
        this.recyclerView = recyclerView;
        this.titleText = titleText;
    }

    @Override
    public View getRoot() {
        return rootView;
    }
}
