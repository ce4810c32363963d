package app.ui.binding;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import r1.a_2;

/**
 * Holds a list with a title text, both inside a ConstraintLayout root; fields are assigned once.
 */
public final class ListWithTitleBinding implements a_2 {
    public final ConstraintLayout rootView;

    public final RecyclerView recyclerView;

    public final AppCompatTextView titleText;

    public ListWithTitleBinding(ConstraintLayout rootView, RecyclerView recyclerView, AppCompatTextView titleText) {
        this.rootView = rootView;
        this.recyclerView = recyclerView;
        this.titleText = titleText;
    }

}
