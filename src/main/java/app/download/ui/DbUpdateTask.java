package app.download.ui;

import o9.r_2;

public final class DbUpdateTask implements s8.a_2 {

    public final int kind;
    public final DownloadAdapter owner;

    public DbUpdateTask(DownloadAdapter downloadAdapter, int kind) {
        this.kind = kind;
        this.owner = downloadAdapter;
    }

    @Override
    public final void run() {
        // Kind 0 only logs that the server db is unchanged; any other kind releases one
        // ongoing-download slot.
        switch (this.kind) {
            case 0:
                r_2.m(this.owner, "this$0");
                this.owner.logger.debug("The db version on the server is the same. nothing to do.");
                return;
            default:
                r_2.m(this.owner, "this$0");
                this.owner.decrementOnGoingDownloads();
                return;
        }
    }
}
