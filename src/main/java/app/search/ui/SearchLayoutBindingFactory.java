package app.search.ui;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.fragment.app.FragmentContainerView;

import com.ralmetia.dormeno.R;

import app.ui.binding.PayloadHolder;

import androidx.viewbinding.ViewBindings;

import kotlin.jvm.functions.Function1;

/**
 * Binds the search screen layout; each required child must exist or binding throws.
 */
public final class SearchLayoutBindingFactory
        implements Function1<View, PayloadHolder> {
    public static final SearchLayoutBindingFactory INSTANCE = new SearchLayoutBindingFactory();

    /* Left out of the build: the constructor that gave Kotlin's function reference base class the bind method; functions.MethodReference exists nowhere.
    public SearchLayoutBindingFactory() {
        super(PayloadHolder.class, "bind(Landroid/view/View;)Lcom/ralmetia/dormeno/databinding/FragmentSearchBinding;");
    }
    */

    @Override
    public final PayloadHolder invoke(View view) {
        /* Left out of the build: Kotlin's null check; runtime.KotlinIntrinsics exists nowhere.
        KotlinIntrinsics.checkNotNullParameter(view, "p0");
        */
        // Tracks the view being looked up so a missing one can be reported by name.
        int id = R.id.only_bg_color;
        FrameLayout onlyBgColor = (FrameLayout) ViewBindings.findChildViewById(view, R.id.only_bg_color);
        if (onlyBgColor != null) {
            id = R.id.search_bar;
            FragmentContainerView searchBar = (FragmentContainerView) ViewBindings.findChildViewById(view, R.id.search_bar);
            if (searchBar != null) {
                id = R.id.search_results;
                FragmentContainerView searchResults = (FragmentContainerView) ViewBindings.findChildViewById(view, R.id.search_results);
                if (searchResults != null) {
                    // The root must be a LinearLayout or this cast throws; the trailing 0 is
                    // passed as given.
                    return new PayloadHolder((LinearLayout) view, onlyBgColor, searchBar, searchResults, 0);
                }
            }
        }
        // Only reached after a failed lookup, with id set to that view.
        String resourceName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
