/*
 * A ViewHolder base that inflates its row layout against the parent without attaching it, leaving
 * the attaching to RecyclerView, and keeps the parent's context for binding.
 */
package app.dictmanager;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

/** A row of the dictionary manager lists, inflated from its layout into the given parent. */
public abstract class DictionaryListAdapter extends RecyclerView.ViewHolder {
    public final Context context;

    public DictionaryListAdapter(ViewGroup parent, int layoutRes) {
        super(LayoutInflater.from(parent.getContext()).inflate(layoutRes, parent, false));
        this.context = parent.getContext();
    }
}
