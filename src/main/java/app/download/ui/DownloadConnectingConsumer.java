package app.download.ui;

import com.ralmetia.dormeno.download.DownloadItem;

import io.reactivex.rxjava3.functions.Consumer;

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
        item.setState(DownloadItem.State.CONNECTING);
        int count = ++downloadAdapter.onGoingDownloadCount;
        downloadAdapter.logger.debug("onGoingDownloadCount inc=[" + count + ']');
        downloadAdapter.notifyItemChanged(position);
    }
}
