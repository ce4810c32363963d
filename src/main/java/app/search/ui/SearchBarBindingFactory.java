/*
 * Binds the search-bar layout to a FragmentSearchBarBinding. invoke looks up the required child
 * views by id in a fixed order and stops at the first one that is absent. If every lookup
 * succeeds, it builds the binding from the root, cast to ClippedLayout, and five of the found
 * children. Otherwise it throws a NullPointerException that names the missing view's resource. The
 * shared INSTANCE holds no fields, so any caller that needs a View-to-binding function can reuse
 * it.
 */
package app.search.ui;

import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.ralmetia.dormeno.R;
import com.ralmetia.dormeno.search.ClippedLayout;

import app.ui.binding.FragmentSearchBarBinding;

import androidx.viewbinding.ViewBindings;

import kotlin.jvm.functions.Function1;

public final class SearchBarBindingFactory
        implements Function1<View, FragmentSearchBarBinding> {
    /**
     * Reusing one instance carries no state between bindings, because the class has no fields.
     */
    public static final SearchBarBindingFactory INSTANCE = new SearchBarBindingFactory();

    /* Left out of the build: the constructor that gave Kotlin's function reference base class the bind method; functions.MethodReference exists nowhere.
    public SearchBarBindingFactory() {
        super(FragmentSearchBarBinding.class, "bind(Landroid/view/View;)Lcom/ralmetia/dormeno/databinding/FragmentSearchBarBinding;");
    }
    */

    @Override
    public final FragmentSearchBarBinding invoke(View view) {
        /* Left out of the build: Kotlin's null check; runtime.KotlinIntrinsics exists nowhere.
        KotlinIntrinsics.checkNotNullParameter(view, "p0");
        */
        // Tracks the view being looked up so a missing one can be reported by name.
        int id = R.id.clear_button;
        // Each lookup is nested inside the success of the one before it. The first null therefore
        // ends the chain, and id still holds that view's id for the error at the bottom.
        ImageView clearButton = (ImageView) ViewBindings.findChildViewById(view, R.id.clear_button);
        if (clearButton != null) {
            id = R.id.findImage;
            ImageView findImage = (ImageView) ViewBindings.findChildViewById(view, R.id.findImage);
            if (findImage != null) {
                // This cast is unchecked: a root that is not a ClippedLayout throws
                // ClassCastException here, not the missing-view error.
                ClippedLayout root = (ClippedLayout) view;
                id = R.id.search_bar_bg;
                // search_bar_bg only has to exist; it is not kept in the binding.
                if (ViewBindings.findChildViewById(view, R.id.search_bar_bg) != null) {
                    id = R.id.searchInput;
                    FrameLayout searchInput = (FrameLayout) ViewBindings.findChildViewById(view, R.id.searchInput);
                    if (searchInput != null) {
                        id = R.id.search_input_field;
                        EditText searchInputField = (EditText) ViewBindings.findChildViewById(view, R.id.search_input_field);
                        if (searchInputField != null) {
                            id = R.id.searchInputFieldUnderline;
                            View underline = ViewBindings.findChildViewById(view, R.id.searchInputFieldUnderline);
                            if (underline != null) {
                                id = R.id.searchInputLayout;
                                // searchInputLayout is likewise checked only for presence and is
                                // not passed to the binding.
                                if (ViewBindings.findChildViewById(view, R.id.searchInputLayout) != null) {
                                    // The constructor takes the root plus five children, in this
                                    // order; the underline is kept as a plain View.
                                    return new FragmentSearchBarBinding(root, clearButton, findImage, searchInput,
                                            searchInputField, underline);
                                }
                            }
                        }
                    }
                }
            }
        }
        // Example: if findImage is absent, id was last set to R.id.findImage, so the message ends
        // with that resource's full "package:type/entry" name.
        String resourceName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
