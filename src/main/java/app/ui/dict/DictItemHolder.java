/*
 * Inflates the picker dialog's row layout for one dictionary, looks up four required child views
 * and wraps them with the root in an ItemBinding that onBindViewHolder fills. The lookups are
 * nested, so each runs only after the previous one succeeded, and the first one that fails ends
 * construction with a NullPointerException naming that view's ID.
 */
package app.ui.dict;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import app.ui.binding.ItemBinding;

import com.ralmetia.dormeno.R;

public final class DictItemHolder extends RecyclerView.ViewHolder {

    public final DictAdapter adapter;
    public final ItemBinding binding;

    public DictItemHolder(
        DictAdapter adapter,
        ViewGroup parent
    ) {
        super(
            LayoutInflater
                .from(parent.getContext())
                .inflate(R.layout.list_item_dict_dialog, parent, false)
        );
        /* Left out of the build: Kotlin's null check on the parent, with its note; util.KotlinIntrinsics exists nowhere.
        // The parent is already dereferenced by the super call above, so this check runs after any
        // null would already have thrown.
        KotlinIntrinsics.checkNotNullParameter(parent, "parent");
        */
        this.adapter = adapter;

        // viewId always holds the ID of the latest lookup, so after a failed lookup the message
        // names that view; a layout without online_symbol passes the first three lookups and
        // reports online_symbol.
        View view = this.itemView;
        int viewId = R.id.dict_icon;
        ImageView dictIcon = (ImageView) ViewBindings.findChildViewById(view, viewId);
        if (dictIcon != null) {
            LinearLayout layout = (LinearLayout) view;
            viewId = R.id.dict_name;
            AppCompatTextView dictName = (AppCompatTextView) ViewBindings.findChildViewById(view, viewId);
            if (dictName != null) {
                viewId = R.id.icon_container;
                FrameLayout iconContainer = (FrameLayout) ViewBindings.findChildViewById(view, viewId);
                if (iconContainer != null) {
                    viewId = R.id.online_symbol;
                    ImageView onlineSymbol = (ImageView) ViewBindings.findChildViewById(view, viewId);
                    if (onlineSymbol != null) {
                        binding = new ItemBinding(layout, dictIcon,
                                dictName, iconContainer, onlineSymbol,
                                0);
                        // Returning here skips the throw below; reaching it means one of the
                        // nested lookups came back null.
                        return;
                    }
                }
            }
        }

        String viewName = view.getResources().getResourceName(viewId);
        throw new NullPointerException("Missing required view with ID: ".concat(viewName));
    }
}
