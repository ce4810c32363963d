package app.vocabulary.ui2;

import android.view.View;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.ralmetia.dormeno.R;

import databinding.FragmentSingleVocabBinding;

import o9.r_2;

import w9.l_2;

import x9.f_2;

/**
 * Binds the single-vocabulary fragment layout; one shared instance because it keeps no state.
 */
public final class HistoryBinder extends f_2 implements l_2 {
    public static final HistoryBinder INSTANCE = new HistoryBinder();

    public HistoryBinder() {
        super(FragmentSingleVocabBinding.class, "bind(Landroid/view/View;)Lcom/ralmetia/dormeno/databinding/FragmentSingleVocabBinding;");
    }

    @Override
    public final Object h(Object obj) {
        View view = (View) obj;
        r_2.m(view, "p0");
        int i = R.id.empty_msg;
        // i follows the id being looked up so the error names the first absent view.
        ImageView imageView = (ImageView) r_2.z(view, R.id.empty_msg);
        if (imageView != null) {
            i = R.id.history_list_view;
            RecyclerView recyclerView = (RecyclerView) r_2.z(view, R.id.history_list_view);
            if (recyclerView != null) {
                // The root view is cast to ConstraintLayout, so the layout must keep that root
                // type.
                return new FragmentSingleVocabBinding((ConstraintLayout) view, imageView, recyclerView);
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }
}
