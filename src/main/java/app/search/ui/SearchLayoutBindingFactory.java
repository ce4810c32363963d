package app.search.ui;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.fragment.app.FragmentContainerView;

import com.ralmetia.dormeno.R;

import app.ui.binding.PayloadHolder;

import runtime.KotlinIntrinsics;

/**
 * Binds the search screen layout; each required child must exist or binding throws.
 */
public final class SearchLayoutBindingFactory
        extends functions.MethodReference implements listeners.DictSelectionListener {
    public static final SearchLayoutBindingFactory INSTANCE = new SearchLayoutBindingFactory();

    public SearchLayoutBindingFactory() {
        super(PayloadHolder.class, "bind(Landroid/view/View;)Lcom/ralmetia/dormeno/databinding/FragmentSearchBinding;");
    }

    @Override
    public final Object bindView(Object object) {
        View view = (View) object;
        KotlinIntrinsics.checkNotNullParameter(view, "p0");
        // Tracks the view being looked up so a missing one can be reported by name.
        int id = R.id.only_bg_color;
        FrameLayout onlyBgColor = (FrameLayout) KotlinIntrinsics.findChildViewById(view, R.id.only_bg_color);
        if (onlyBgColor != null) {
            id = R.id.search_bar;
            FragmentContainerView searchBar = (FragmentContainerView) KotlinIntrinsics.findChildViewById(view, R.id.search_bar);
            if (searchBar != null) {
                id = R.id.search_results;
                FragmentContainerView searchResults = (FragmentContainerView) KotlinIntrinsics.findChildViewById(view, R.id.search_results);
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
