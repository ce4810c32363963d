/*
 * Holds the inflated views of one found-word row, together with one static flag that every row
 * shares, so the flag is not per-holder state.
 */
package app.results;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import app.ui.binding.ListItemSearchWordBinding;

/** A found-word row. */
public final class WordResultViewHolder extends BaseResultHolder {
    /** Set while the result list moves; rows bound meanwhile pop their badge in. */
    public static boolean scrolling;

    public final ListItemSearchWordBinding binding;

    public WordResultViewHolder(ViewGroup parent) {
        // Inflated unattached, since the RecyclerView attaches the row; the parent gives only
        // context and layout parameters.
        this(ListItemSearchWordBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false));
    }

    private WordResultViewHolder(ListItemSearchWordBinding binding) {
        super(binding.getRoot());
        this.binding = binding;
    }
}
