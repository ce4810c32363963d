/*
 * Holds the views of one vocabulary book's page: the word list RecyclerView and the image shown
 * when that list is empty.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import app.vocabulary.ui2.HistoryBinder;

/**
 * View binding of fragment_single_vocab (the words of one vocabulary book).
 */
public final class FragmentSingleVocabBinding implements ViewBinding {
    public final ConstraintLayout rootView;
    public final ImageView emptyMsg;
    public final RecyclerView historyListView;

    public FragmentSingleVocabBinding(ConstraintLayout rootView, ImageView emptyMsg, RecyclerView historyListView) {
        this.rootView = rootView;
        this.emptyMsg = emptyMsg;
        this.historyListView = historyListView;
    }

    public static FragmentSingleVocabBinding bind(View view) {
        // Lookup and construction are delegated to HistoryBinder's shared instance; its result is
        // cast, so it must return this type for the given view.
        return (FragmentSingleVocabBinding) HistoryBinder.INSTANCE.invoke(view);
    }

    @Override
    public View getRoot() {
        return rootView;
    }
}
