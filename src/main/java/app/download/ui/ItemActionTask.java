package app.download.ui;

import o9.r_2;

public final class ItemActionTask implements s8.a_2 {

    public final int kind;
    public final DownloadAdapter owner;
    public final int index;

    public ItemActionTask(DownloadAdapter downloadAdapter, int index, int kind) {
        this.kind = kind;
        this.owner = downloadAdapter;
        this.index = index;
    }

    @Override
    public final void run() {
        int kind = this.kind;
        DownloadAdapter downloadAdapter = this.owner;
        int index = this.index;
        // Both kinds redraw the row at index; kind only tells apart where the task was created.
        switch (kind) {
            case 0:
                r_2.m(downloadAdapter, "this$0");
                downloadAdapter.e(index);
                return;
            default:
                r_2.m(downloadAdapter, "this$0");
                downloadAdapter.e(index);
                return;
        }
    }
}
