package app.dict.list;

import android.view.View;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import app.ui.binding.ListScreenBinding;

import com.ralmetia.dormeno.R;

import o9.r_2;

import w9.l_2;

/**
 * Binds the dictionary list screen and requires both the list view and the empty message to be
 * present.
 */
public final class DictListBinder extends x9.f_2 implements l_2 {
    public static final DictListBinder BINDER = new DictListBinder();

    @Override
    public final Object h(Object o) {
        View viewBinder = (View) o;
        r_2.m(viewBinder, "p0");
        int i = R.id.dict_list_view;
        RecyclerView recyclerView = (RecyclerView) r_2.z(viewBinder, R.id.dict_list_view);
        if (recyclerView != null) {
            // i tracks which id is being looked up, so the exception names the first missing view.
            i = R.id.empty_msg;
            ImageView imageView = (ImageView) r_2.z(viewBinder, R.id.empty_msg);
            if (imageView != null) {
                ConstraintLayout constraintLayout = (ConstraintLayout) viewBinder;
                return new ListScreenBinding(constraintLayout, recyclerView, imageView);
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(viewBinder.getResources().getResourceName(i)));
    }

    public DictListBinder() {
        super(ListScreenBinding.class, "bind(Landroid/view/View;)Lcom/ralmetia/dormeno/databinding/FragmentDictListBinding;");
    }
}
