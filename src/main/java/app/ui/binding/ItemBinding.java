/*
 * Binds a row whose LinearLayout root holds an icon, a name text, an icon frame and a second
 * image. bind looks up the four children by ID in a fixed order and builds the holder with mode 0.
 * If any lookup fails, it throws instead, naming the ID that failed.
 */
package app.ui.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralmetia.dormeno.R;

public final class ItemBinding implements ViewBinding {
    public final LinearLayout layout;

    public final ImageView imageView, secondImageView;

    public final AppCompatTextView textView;

    public final FrameLayout frameLayout;

    // Tells which of the layouts this binding was built from.
    public final int mode;

    /**
     * mode is taken as an argument rather than fixed, so code that builds the holder directly can
     * record a layout other than the one bind uses.
     */
    public ItemBinding(LinearLayout layout, ImageView imageView, AppCompatTextView textView, FrameLayout frameLayout, ImageView secondImageView, int mode) {
        this.mode = mode;
        this.layout = layout;
        this.imageView = imageView;
        this.textView = textView;
        this.frameLayout = frameLayout;
        this.secondImageView = secondImageView;
    }

    @Override
    public LinearLayout getRoot() {
        return layout;
    }

    /** Binds a list_item_dict_dialog row. */
    public static ItemBinding bind(View rootView) {
        // id is updated before each lookup so that, when a lookup returns null, it still holds the
        // failing ID; e.g. if dict_icon and dict_name are found but icon_container is not, the
        // message names icon_container.
        int id = R.id.dict_icon;
        ImageView dictIcon = ViewBindings.findChildViewById(rootView, id);
        if (dictIcon != null) {
            id = R.id.dict_name;
            AppCompatTextView dictName = ViewBindings.findChildViewById(rootView, id);
            if (dictName != null) {
                id = R.id.icon_container;
                FrameLayout iconContainer = ViewBindings.findChildViewById(rootView, id);
                if (iconContainer != null) {
                    id = R.id.online_symbol;
                    ImageView onlineSymbol = ViewBindings.findChildViewById(rootView, id);
                    if (onlineSymbol != null) {
                        // The root is cast to LinearLayout unchecked, so a root of another type
                        // throws ClassCastException here.
                        return new ItemBinding((LinearLayout) rootView, dictIcon, dictName, iconContainer, onlineSymbol, 0);
                    }
                }
            }
        }
        // getResourceName turns the numeric ID back into its readable resource name for the
        // message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
