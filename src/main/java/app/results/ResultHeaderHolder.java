/*
 * Holds the inflated views of one history-word row of the search list and keeps the binding, so
 * adapter code can fill the title, icon and ad slot without new lookups.
 */
package app.results;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import app.ui.binding.ListItemSearchHeaderBinding;

/** A history-word row; title is the word it shows. */
public final class ResultHeaderHolder extends BaseResultHolder {
    public final ListItemSearchHeaderBinding binding;
    public String title;

    public ResultHeaderHolder(ViewGroup parent) {
        // Inflated unattached, because the RecyclerView adds the row itself; the parent only
        // supplies the context and layout parameters.
        this(ListItemSearchHeaderBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false));
    }

    private ResultHeaderHolder(ListItemSearchHeaderBinding binding) {
        super(binding.getRoot());
        this.binding = binding;
    }
}
