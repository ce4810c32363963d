package app.vocabulary.ui;

import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import app.ui.binding.ListWithTitleBinding;

import com.ralmetia.dormeno.R;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.FunctionReferenceImpl;

/* Left out of the build: import for the Kotlin null check left out below; it exists nowhere.
import kotlinsupport.KotlinIntrinsics;
*/

/**
 * Binds the vocab store fragment layout, failing with the first missing view's name.
 */
public final class VocabStoreBinder extends FunctionReferenceImpl implements Function1 {

    public static final VocabStoreBinder INSTANCE = new VocabStoreBinder();

    @Override
    public final Object invoke(Object p0) {
        View view = (View) p0;

        /* Left out of the build: Kotlin null check; kotlinsupport.KotlinIntrinsics exists nowhere.
        KotlinIntrinsics.checkParameterNotNull(view, "p0");
        */
        // missingId tracks the view being looked up so the error names the first one missing.
        int missingId = R.id.list_container;
        if ((LinearLayoutCompat) ViewBindings.findChildViewById(view, R.id.list_container) != null) {
            missingId = R.id.list_view;
            RecyclerView listView = (RecyclerView) ViewBindings.findChildViewById(view, R.id.list_view);
            if (listView != null) {
                missingId = R.id.lite_version_guide;
                AppCompatTextView liteVersionGuide = (AppCompatTextView) ViewBindings.findChildViewById(view, R.id.lite_version_guide);
                if (liteVersionGuide != null) {
                    // The root view must be a ConstraintLayout, or the cast fails.
                    return new ListWithTitleBinding((ConstraintLayout) view, listView, liteVersionGuide);
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: "
                .concat(view.getResources().getResourceName(missingId)));
    }

    public VocabStoreBinder() {
        super(1, ListWithTitleBinding.class, "bind",
                "bind(Landroid/view/View;)Lapp/ui/binding/ListWithTitleBinding;", 0);
    }
}
