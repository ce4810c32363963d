/*
 * Holds the search bar's views: the clipped root, the text field with its underline and its
 * wrapping frame, and the find and clear icons. It has no bind or inflate; the views come in
 * through the constructor, so each field holds whatever the caller found.
 */
package app.ui.binding;

import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.viewbinding.ViewBinding;

import com.ralmetia.dormeno.search.ClippedLayout;

/** Views of fragment_search_bar; built by SearchBarBindingFactory. */
public final class FragmentSearchBarBinding implements ViewBinding {
    public final ClippedLayout rootView;

    public final ImageView clearButton;

    public final ImageView findImage;

    public final FrameLayout searchInput;

    public final EditText searchInputField;

    public final View searchInputFieldUnderline;

    public FragmentSearchBarBinding(ClippedLayout rootView, ImageView clearButton, ImageView findImage,
                                    FrameLayout searchInput, EditText searchInputField, View searchInputFieldUnderline) {
        this.rootView = rootView;
        this.clearButton = clearButton;
        this.findImage = findImage;
        this.searchInput = searchInput;
        this.searchInputField = searchInputField;
        this.searchInputFieldUnderline = searchInputFieldUnderline;
    }

    /**
     * Returns the ClippedLayout type, so callers can use its own methods without casting.
     */
    @Override
    public ClippedLayout getRoot() {
        return rootView;
    }
}
