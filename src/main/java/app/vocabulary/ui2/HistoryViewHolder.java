/*
 * Inflates the history row layout, finds each of its child views by id and keeps them in a
 * SettingsFormBinding that HistoryAdapter's onBindViewHolder fills for each word. The holder also
 * keeps its adapter and the row's context, so binding code can read the adapter's colors, hint
 * mode and selection state. Lookups run in a fixed order, and the first missing id ends the chain
 * with an exception naming that id.
 */
package app.vocabulary.ui2;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatTextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import com.ralmetia.dormeno.R;

import app.ui.binding.SettingsFormBinding;

/* Left out of the build: import for the Kotlin null check left out below; the minified o9.r_2
   exists nowhere.
import o9.r_2;
*/

public final class HistoryViewHolder extends RecyclerView.ViewHolder {
    /**
     * Context of the inflated row, used when binding to resolve strings, fonts and display
     * metrics.
     */
    public final Context context;
    public final HistoryAdapter adapter;
    public final SettingsFormBinding binding;

    public static final int DEFAULT_FLAGS = 0;

    public HistoryViewHolder(HistoryAdapter adapter, ViewGroup viewGroup) {
        // The parent is passed so the row gets its layout params, and attachToRoot is false
        // because RecyclerView attaches the row itself.
        super(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.list_item_history, viewGroup, false));
        /* Left out of the build: Kotlin null check; the minified o9.r_2 exists nowhere.
        r_2.m(viewGroup, "parent");
        */
        this.adapter = adapter;
        View itemView = this.itemView;
        this.context = itemView.getContext();
        // i holds the id being looked up, so after a failed lookup it names the first missing
        // view; if bookmark is absent, i is R.id.bookmark at the throw.
        int i = R.id.access_count;
        AppCompatTextView accessCount = (AppCompatTextView) ViewBindings.findChildViewById(itemView, R.id.access_count);
        if (accessCount != null) {
            i = R.id.bookmark;
            ImageView bookmark = (ImageView) ViewBindings.findChildViewById(itemView, R.id.bookmark);
            if (bookmark != null) {
                i = R.id.check_box;
                AppCompatCheckBox checkBox = (AppCompatCheckBox) ViewBindings.findChildViewById(itemView, R.id.check_box);
                if (checkBox != null) {
                    i = R.id.definition;
                    AppCompatTextView definition = (AppCompatTextView) ViewBindings.findChildViewById(itemView, R.id.definition);
                    if (definition != null) {
                        i = R.id.mark_learned_button;
                        ImageView markLearned = (ImageView) ViewBindings.findChildViewById(itemView, R.id.mark_learned_button);
                        if (markLearned != null) {
                            i = R.id.single_title;
                            AppCompatTextView singleTitle = (AppCompatTextView) ViewBindings.findChildViewById(itemView, R.id.single_title);
                            if (singleTitle != null) {
                                i = R.id.title;
                                AppCompatTextView title = (AppCompatTextView) ViewBindings.findChildViewById(itemView, R.id.title);
                                if (title != null) {
                                    // The root view is cast to LinearLayout and passed twice, as
                                    // the first and as the last binding argument.
                                    LinearLayout linearLayout = (LinearLayout) itemView;
                                    binding = new SettingsFormBinding(linearLayout, accessCount, bookmark, checkBox, definition, markLearned, singleTitle, title, linearLayout);
                                    return;
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when a lookup returned null; getResourceName turns the id in i into a
        // readable name for the message.
        String missingId = itemView.getResources().getResourceName(i);
        throw new NullPointerException(
                "Missing required view with ID: ".concat(missingId));
    }
}
