package app.download.ui;

import io.reactivex.rxjava3.functions.Action;

/* Left out of the build: import for the Kotlin null checks left out below; the minified o9.r_2
   exists nowhere.
import o9.r_2;
*/

public final class DbUpdateTask implements Action {

    public final int kind;
    public final DownloadItemAdapter owner;

    public DbUpdateTask(DownloadItemAdapter downloadAdapter, int kind) {
        this.kind = kind;
        this.owner = downloadAdapter;
    }

    @Override
    public final void run() {
        // Kind 0 only logs that the server db is unchanged; any other kind releases one
        // ongoing-download slot.
        switch (this.kind) {
            case 0:
                /* Left out of the build: Kotlin null check; the minified o9.r_2 exists nowhere.
                r_2.m(this.owner, "this$0");
                */
                this.owner.logger.debug("The db version on the server is the same. nothing to do.");
                return;
            default:
                /* Left out of the build: Kotlin null check; the minified o9.r_2 exists nowhere.
                r_2.m(this.owner, "this$0");
                */
                this.owner.decrementOnGoingDownloads();
                return;
        }
    }
}
