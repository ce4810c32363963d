/*
 * Holds the views of the search list screen: the RecyclerView of results, a dictionary status box,
 * an empty-dictionary box and three text labels. There is no bind or inflate here; every view
 * comes through the constructor, so the fields are only as complete as what the caller passed, and
 * getRoot returns the ConstraintLayout type so no cast is needed.
 */
package app.ui.binding;

import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

/** Views of fragment_search_list; built by SearchListBindingFactory. */
public final class FragmentSearchListBinding implements ViewBinding {
    public final ConstraintLayout rootView;

    public final AppCompatTextView activatedDict;

    public final LinearLayout dictStatusMsgBox;

    public final LinearLayout emptyDictMsgBox;

    public final AppCompatTextView installedDict;

    public final AppCompatTextView dormenoDir;

    public final RecyclerView searchResultListView;

    public FragmentSearchListBinding(ConstraintLayout rootView, AppCompatTextView activatedDict,
                                     LinearLayout dictStatusMsgBox, LinearLayout emptyDictMsgBox,
                                     AppCompatTextView installedDict, AppCompatTextView dormenoDir,
                                     RecyclerView searchResultListView) {
        this.rootView = rootView;
        this.activatedDict = activatedDict;
        this.dictStatusMsgBox = dictStatusMsgBox;
        this.emptyDictMsgBox = emptyDictMsgBox;
        this.installedDict = installedDict;
        this.dormenoDir = dormenoDir;
        this.searchResultListView = searchResultListView;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }
}
