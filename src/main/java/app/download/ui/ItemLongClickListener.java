package app.download.ui;

import android.view.View;

import selection.SelectionHelper;

/* Left out of the build: import for the Kotlin null check left out below; the minified o9.r_2
   exists nowhere.
import o9.r_2;
*/

public final class ItemLongClickListener implements View.OnLongClickListener {
    public final DownloadItemAdapter owner;
    public final int position;

    public ItemLongClickListener(DownloadItemAdapter downloadAdapter, int position) {
        this.owner = downloadAdapter;
        this.position = position;
    }

    /**
     * A long press toggles selection mode; entering it selects the pressed row and refreshes the
     * selection UI, while leaving it changes nothing else.
     */
    @Override
    public final boolean onLongClick(View view) {
        DownloadItemAdapter downloadAdapter = this.owner;
        int position = this.position;
        /* Left out of the build: Kotlin null check; the minified o9.r_2 exists nowhere.
        r_2.m(downloadAdapter, "this$0");
        */
        SelectionHelper selectionHelper = downloadAdapter.selection;
        boolean selectionMode = !selectionHelper.flag;
        selectionHelper.flag = selectionMode;
        if (selectionMode) {
            selectionHelper.setChecked(position, true);
            downloadAdapter.notifyDataSetChanged();
        }
        // Returning true consumes the event so no normal click follows.
        return true;
    }
}
