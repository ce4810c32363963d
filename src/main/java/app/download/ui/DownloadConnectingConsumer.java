package app.download.ui;

import com.ralmetia.dormeno.download.DownloadItem;

import io.reactivex.rxjava3.functions.Consumer;

/* Left out of the build: import for the Kotlin null checks left out below; the minified o9.r_2
   exists nowhere.
import o9.r_2;
*/

public final class DownloadConnectingConsumer implements Consumer {
    public final DownloadItem item;
    public final DownloadItemAdapter owner;
    public final int position;

    public DownloadConnectingConsumer(DownloadItem item, DownloadItemAdapter downloadAdapter, int position) {
        this.item = item;
        this.owner = downloadAdapter;
        this.position = position;
    }

    /**
     * Runs when the download subscribes: marks the item CONNECTING, takes an ongoing-download
     * slot, and redraws its row.
     */
    @Override
    public final void accept(Object obj) {
        DownloadItem item = this.item;
        DownloadItemAdapter downloadAdapter = this.owner;
        int position = this.position;
        /* Left out of the build: Kotlin null checks; the minified o9.r_2 exists nowhere.
        r_2.m(item, "$downloadItem");
        r_2.m(downloadAdapter, "this$0");
        */
        item.setState(DownloadItem.State.CONNECTING);
        int count = ++downloadAdapter.onGoingDownloadCount;
        downloadAdapter.logger.debug("onGoingDownloadCount inc=[" + count + ']');
        downloadAdapter.notifyItemChanged(position);
    }
}
