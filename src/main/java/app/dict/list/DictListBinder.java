package app.dict.list;

import android.view.View;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import app.ui.binding.ListScreenBinding;

import com.ralmetia.dormeno.R;

import androidx.viewbinding.ViewBindings;

import kotlin.jvm.functions.Function1;

/**
 * Binds the dictionary list screen and requires both the list view and the empty message to be
 * present.
 */
public final class DictListBinder implements Function1<View, ListScreenBinding> {
    public static final DictListBinder BINDER = new DictListBinder();

    @Override
    public final ListScreenBinding invoke(View viewBinder) {
        /* Left out of the build: Kotlin null check; the minified o9.r_2 exists nowhere.
        r_2.m(viewBinder, "p0");
        */
        int i = R.id.dict_list_view;
        RecyclerView recyclerView = (RecyclerView) ViewBindings.findChildViewById(viewBinder, R.id.dict_list_view);
        if (recyclerView != null) {
            // i tracks which id is being looked up, so the exception names the first missing view.
            i = R.id.empty_msg;
            ImageView imageView = (ImageView) ViewBindings.findChildViewById(viewBinder, R.id.empty_msg);
            if (imageView != null) {
                ConstraintLayout constraintLayout = (ConstraintLayout) viewBinder;
                return new ListScreenBinding(constraintLayout, recyclerView, imageView);
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(viewBinder.getResources().getResourceName(i)));
    }

    /* Left out of the build: the constructor, whose only work was the call to the constructor of
       the minified function-reference superclass x9.f_2, which exists nowhere.
    public DictListBinder() {
        super(ListScreenBinding.class, "bind(Landroid/view/View;)Lcom/ralmetia/dormeno/databinding/FragmentDictListBinding;");
    }
    */
}
