package app.download.ui;

import android.view.View;

import f.SelectionHelper;

import o9.r_2;

public final class ItemLongClickListener implements View.OnLongClickListener {
    public final DownloadAdapter owner;
    public final int position;

    public ItemLongClickListener(DownloadAdapter downloadAdapter, int position) {
        this.owner = downloadAdapter;
        this.position = position;
    }

    /**
     * A long press toggles selection mode; entering it selects the pressed row and refreshes the
     * selection UI, while leaving it changes nothing else.
     */
    @Override
    public final boolean onLongClick(View view) {
        DownloadAdapter downloadAdapter = this.owner;
        int position = this.position;
        r_2.m(downloadAdapter, "this$0");
        SelectionHelper selectionHelper = downloadAdapter.selection;
        boolean selectionMode = !selectionHelper.selectionMode;
        selectionHelper.selectionMode = selectionMode;
        if (selectionMode) {
            selectionHelper.setSelected(position, true);
            downloadAdapter.refreshSelectionUi();
        }
        // Returning true consumes the event so no normal click follows.
        return true;
    }
}
