/*
 * Array adapter for a dialog's item list that, as each row is bound, marks that row checked in the
 * list view when the matching flag in params.checkedItems is set.
 */
package dialog;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import androidx.appcompat.app.AlertController$RecycleListView;

public final class CheckedItemAdapter extends ArrayAdapter<CharSequence> {
	public final AlertParams params;
	public final AlertController$RecycleListView listView;

	public CheckedItemAdapter(AlertParams params, Context context, int resource, CharSequence[] items, AlertController$RecycleListView listView) {
		super(context, resource, 16908308, items);
		this.params = params;
		this.listView = listView;
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		View view = super.getView(position, convertView, parent);
		// Rows are only ever set checked here, never cleared. When checkedItems is null nothing is
		// marked, and any position must be below its length.
		if (this.params.checkedItems != null && this.params.checkedItems[position]) {
			this.listView.setItemChecked(position, true);
		}

		return view;
	}
}
