package app.dict.download;

import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.ralmetia.dormeno.R;

import app.ui.binding.RecyclerScreenBinding;

/* Left out of the build: import for the constructor left out below; it exists nowhere.
import functionrefs.BoundFunctionRef;
*/

import androidx.viewbinding.ViewBindings;

import kotlin.jvm.functions.Function1;

/**
 * A singleton function that binds the offline list layout, and fails if either required child is
 * missing.
 */
public final class FragmentDownloadOfflineListBinder implements Function1<View, RecyclerScreenBinding> {

    public static final FragmentDownloadOfflineListBinder INSTANCE = new FragmentDownloadOfflineListBinder();

    /* Left out of the build: the constructor, whose only work was the call to the constructor of
       the function-reference superclass BoundFunctionRef, which exists nowhere.
    public FragmentDownloadOfflineListBinder() {
        super(RecyclerScreenBinding.class, "bind(Landroid/view/View;)Lcom/ralmetia/dormeno/databinding/FragmentDownloadOfflineListBinding;");
    }
    */

    @Override
    public final RecyclerScreenBinding invoke(View view) {
        /* Left out of the build: Kotlin null check; kotlinsupport.KotlinIntrinsics exists nowhere.
        KotlinIntrinsics.checkNotNullParameter(view, "p0");
        */
        // i keeps track of the id that was checked most recently, so the error names the first
        // missing view.
        int i = R.id.header;
        if (((AppCompatTextView) ViewBindings.findChildViewById(view, R.id.header)) != null) {
            i = R.id.list_view;
            RecyclerView recyclerView = (RecyclerView) ViewBindings.findChildViewById(view, R.id.list_view);
            if (recyclerView != null) {
                return new RecyclerScreenBinding((ConstraintLayout) view, recyclerView);
            }
        }
        String resourceName = view.getResources().getResourceName(i);
        // The message reports the resource name for the missing id, not its raw number.
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
