package app.download.ui;

import io.reactivex.rxjava3.functions.Consumer;

public final class DbVersionConsumer implements Consumer {

    public final int kind;
    public final DownloadItemAdapter owner;
    public final int index;

    public DbVersionConsumer(DownloadItemAdapter downloadAdapter, int index, int kind) {
        this.kind = kind;
        this.owner = downloadAdapter;
        this.index = index;
    }

    @Override
    public final void accept(Object obj) {
        int kind = this.kind;
        DownloadItemAdapter downloadAdapter = this.owner;
        int index = this.index;
        // Both kinds redraw the row at index; the flag only tells apart which pipeline created it.
        switch (kind) {
            case 0:
                downloadAdapter.notifyItemChanged(index);
                return;
            default:
                downloadAdapter.notifyItemChanged(index);
                return;
        }
    }
}
