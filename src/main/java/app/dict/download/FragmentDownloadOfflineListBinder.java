package app.dict.download;

import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.ralmetia.dormeno.R;

import app.ui.binding.RecyclerScreenBinding;

import androidx.viewbinding.ViewBindings;

import kotlin.jvm.functions.Function1;

/**
 * A singleton function that binds the offline list layout, and fails if either required child is
 * missing.
 */
public final class FragmentDownloadOfflineListBinder implements Function1<View, RecyclerScreenBinding> {

    public static final FragmentDownloadOfflineListBinder INSTANCE = new FragmentDownloadOfflineListBinder();

    @Override
    public final RecyclerScreenBinding invoke(View view) {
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
