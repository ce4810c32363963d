package app.vocabulary.ui2;

import android.view.View;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import com.ralmetia.dormeno.R;

import app.ui.binding.FragmentSingleVocabBinding;

/* Left out of the build: import for the Kotlin null check left out below; the minified o9.r_2
   exists nowhere.
import o9.r_2;
*/

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.FunctionReferenceImpl;

/**
 * Binds the single-vocabulary fragment layout; one shared instance because it keeps no state.
 */
public final class HistoryBinder extends FunctionReferenceImpl implements Function1 {
    public static final HistoryBinder INSTANCE = new HistoryBinder();

    public HistoryBinder() {
        super(1, FragmentSingleVocabBinding.class, "bind", "bind(Landroid/view/View;)Lapp/ui/binding/FragmentSingleVocabBinding;", 0);
    }

    @Override
    public final Object invoke(Object p0) {
        View view = (View) p0;
        /* Left out of the build: Kotlin null check; the minified o9.r_2 exists nowhere.
        r_2.m(view, "p0");
        */
        int i = R.id.empty_msg;
        // i follows the id being looked up so the error names the first absent view.
        ImageView imageView = (ImageView) ViewBindings.findChildViewById(view, R.id.empty_msg);
        if (imageView != null) {
            i = R.id.history_list_view;
            RecyclerView recyclerView = (RecyclerView) ViewBindings.findChildViewById(view, R.id.history_list_view);
            if (recyclerView != null) {
                // The root view is cast to ConstraintLayout, so the layout must keep that root
                // type.
                return new FragmentSingleVocabBinding((ConstraintLayout) view, imageView, recyclerView);
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }
}
