/*
 * Inflates the download list item layout and resolves its child views into a binding, failing as
 * soon as one is absent. The constructor looks up each required child in a fixed order, storing
 * the id it is about to look for before each lookup, so the first missing view can be named in the
 * thrown exception. On success it keeps the binding and the inflated view's context, which the
 * download adapter reads when it binds an item.
 */
package app.download.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ProgressBar;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;

import app.ui.binding.SettingsFormBinding;

import com.ralmetia.dormeno.R;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

/* Left out of the build: import for the Kotlin null check left out below; the minified o9.r_2
   exists nowhere.
import o9.r_2;
*/

/**
 * Data holder for <code>DownloadItem</code>
 * */
public final class DownloadItemViewHolder extends RecyclerView.ViewHolder {

    /**
     * Built from the card root and its seven children; the root is passed twice, as the root and
     * as the container.
     */
    public final SettingsFormBinding binding;

    /**
     * Context of the inflated view, used to resolve the state strings shown while binding.
     */
    public final Context context;

    /**
     * Inflates with attachToRoot false, because RecyclerView attaches item views itself.
     */
    public DownloadItemViewHolder(ViewGroup parent) {
        /* Left out of the build: Kotlin null check; the minified o9.r_2 exists nowhere.
        r_2.m(parent, "parent");
        */
        super(LayoutInflater.from(parent
                .getContext()).inflate(R.layout.list_item_download, parent, false));
        View view = this.itemView;
        // Look up each child view and report the first one that is missing.
        int missingId = R.id.check_box;
        CheckBox checkBox = (CheckBox) ViewBindings.findChildViewById(view, R.id.check_box);
        if (checkBox != null) {
            // The layout root must be a CardView, or this cast throws ClassCastException.
            CardView root = (CardView) view;
            missingId = R.id.download_button;
            AppCompatTextView downloadButton = (AppCompatTextView) ViewBindings.findChildViewById(view, R.id.download_button);
            if (downloadButton != null) {
                missingId = R.id.field_url;
                AppCompatTextView fieldUrl = (AppCompatTextView) ViewBindings.findChildViewById(view, R.id.field_url);
                if (fieldUrl != null) {
                    missingId = R.id.number;
                    AppCompatTextView number = (AppCompatTextView) ViewBindings.findChildViewById(view, R.id.number);
                    if (number != null) {
                        missingId = R.id.progressBar;
                        ProgressBar progressBar = (ProgressBar) ViewBindings.findChildViewById(view, R.id.progressBar);
                        if (progressBar != null) {
                            missingId = R.id.state;
                            AppCompatTextView state = (AppCompatTextView) ViewBindings.findChildViewById(view, R.id.state);
                            if (state != null) {
                                missingId = R.id.title;
                                AppCompatTextView title = (AppCompatTextView) ViewBindings.findChildViewById(view, R.id.title);
                                if (title != null) {
                                    this.binding = new SettingsFormBinding(root, checkBox, root, downloadButton,
                                            fieldUrl, number, progressBar, state, title);
                                    // Reached only when every lookup succeeds; every other path
                                    // ends in the throw below, so both final fields are assigned
                                    // at most once.
                                    this.context = view.getContext();
                                    return;
                                }
                            }
                        }
                    }
                }
            }
        }
        // Example: if check_box is found but download_button is not, missingId still holds
        // download_button, and its full resource name goes into the message.
        String resourceName = view.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
