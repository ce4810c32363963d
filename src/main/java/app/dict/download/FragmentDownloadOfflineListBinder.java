package app.dict.download;

import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.ralmetia.dormeno.R;

import app.ui.binding.RecyclerScreenBinding;

import functionrefs.BoundFunctionRef;

import kotlinsupport.KotlinIntrinsics;

import functions.DictSelectionListener;

/**
 * A singleton function that binds the offline list layout, and fails if either required child is
 * missing.
 */
public final class FragmentDownloadOfflineListBinder extends BoundFunctionRef implements DictSelectionListener {

    public static final FragmentDownloadOfflineListBinder INSTANCE = new FragmentDownloadOfflineListBinder();

    public FragmentDownloadOfflineListBinder() {
        super(RecyclerScreenBinding.class, "bind(Landroid/view/View;)Lcom/ralmetia/dormeno/databinding/FragmentDownloadOfflineListBinding;");
    }

    @Override
    public final Object invoke(Object obj) {
        View view = (View) obj;
        KotlinIntrinsics.checkNotNullParameter(view, "p0");
        // i keeps track of the id that was checked most recently, so the error names the first
        // missing view.
        int i = R.id.header;
        if (((AppCompatTextView) KotlinIntrinsics.findChildViewById(view, R.id.header)) != null) {
            i = R.id.list_view;
            RecyclerView recyclerView = (RecyclerView) KotlinIntrinsics.findChildViewById(view, R.id.list_view);
            if (recyclerView != null) {
                return new RecyclerScreenBinding((ConstraintLayout) view, recyclerView);
            }
        }
        String resourceName = view.getResources().getResourceName(i);
        // The message reports the resource name for the missing id, not its raw number.
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
