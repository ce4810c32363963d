/*
 * A footer row holder that inflates its binding against the parent without attaching it. The
 * private constructor passes the binding's root to the base class as the item view and keeps the
 * binding.
 */
package app.results;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import app.ui.binding.ListItemSearchFooterBinding;

/** The footer row of the history list. */
public final class AdViewHolder extends BaseResultHolder {
    public final ListItemSearchFooterBinding binding;

    public AdViewHolder(ViewGroup parent) {
        this(ListItemSearchFooterBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false));
    }

    private AdViewHolder(ListItemSearchFooterBinding binding) {
        super(binding.getRoot());
        this.binding = binding;
    }
}
