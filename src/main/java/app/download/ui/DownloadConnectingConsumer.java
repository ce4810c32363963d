package app.download.ui;

import com.ralmetia.dormeno.download.DownloadItem;

import o9.r_2;

public final class DownloadConnectingConsumer implements s8.b_2 {
    public final DownloadItem item;
    public final DownloadAdapter owner;
    public final int position;

    public DownloadConnectingConsumer(DownloadItem item, DownloadAdapter downloadAdapter, int position) {
        this.item = item;
        this.owner = downloadAdapter;
        this.position = position;
    }

    /**
     * Runs when the download subscribes: marks the item CONNECTING, takes an ongoing-download
     * slot, and redraws its row.
     */
    @Override
    public final void i(Object obj) {
        DownloadItem item = this.item;
        DownloadAdapter downloadAdapter = this.owner;
        int position = this.position;
        r_2.m(item, "$downloadItem");
        r_2.m(downloadAdapter, "this$0");
        item.setState(DownloadItem.State.CONNECTING);
        int count = ++downloadAdapter.onGoingDownloadCount;
        downloadAdapter.logger.debug("onGoingDownloadCount inc=[" + count + ']');
        downloadAdapter.e(position);
    }
}
