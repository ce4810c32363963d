/*
 * Handles a click on a multi-choice alert list by copying the row's new checked state into the
 * builder's checkedItems and reporting it to the builder's multi-choice listener.
 */
package dialog;

import android.content.DialogInterface;
import android.view.View;
import android.widget.AdapterView;

import androidx.appcompat.app.AlertController$RecycleListView;

import dialog.k_2;

public final class AlertItemClickListener implements AdapterView.OnItemClickListener {
    public final AlertParams builder;
    public final AlertController$RecycleListView listView;
    public final k_2 dialog;

    public AlertItemClickListener(AlertParams builder, AlertController$RecycleListView listView, k_2 dialog) {
        this.builder = builder;
        this.listView = listView;
        this.dialog = dialog;
    }

    @Override
    public final void onItemClick(AdapterView parent, View view, int position, long id) {
        boolean[] checkedItems = this.builder.checkedItems;
        if (checkedItems != null) {
            // Mirrors the list view's state, so checkedItems must be at least as long as the list.
            checkedItems[position] = this.listView.isItemChecked(position);
        }

        DialogInterface.OnMultiChoiceClickListener listener = this.builder.multiChoiceListener;
        k_2 controller = this.dialog;
        // multiChoiceListener is called without a null check, so it must be set.
        listener.onClick(controller.b, position, this.listView.isItemChecked(position));
    }
}
