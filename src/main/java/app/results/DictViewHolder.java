/*
 * Inflates the dictionary row layout against the parent without attaching it, then binds the
 * generated ItemBinding to that view.
 */
package app.results;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import app.ui.binding.ItemBinding;

import com.ralmetia.dormeno.R;

/** A dictionary row under an expanded found word. */
public final class DictViewHolder extends BaseResultHolder {
    public final ItemBinding binding;

    public DictViewHolder(ViewGroup parent) {
        super(LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_dict_dialog, parent, false));
        binding = ItemBinding.bind(itemView);
    }
}
