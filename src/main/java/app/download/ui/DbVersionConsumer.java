package app.download.ui;

import io.reactivex.rxjava3.functions.Consumer;

/* Left out of the build: import for the Kotlin null checks left out below; the minified o9.r_2
   exists nowhere.
import o9.r_2;
*/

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
                /* Left out of the build: Kotlin null check; the minified o9.r_2 exists nowhere.
                r_2.m(downloadAdapter, "this$0");
                */
                downloadAdapter.notifyItemChanged(index);
                return;
            default:
                /* Left out of the build: Kotlin null check; the minified o9.r_2 exists nowhere.
                r_2.m(downloadAdapter, "this$0");
                */
                downloadAdapter.notifyItemChanged(index);
                return;
        }
    }
}
