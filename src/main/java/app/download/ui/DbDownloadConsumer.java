package app.download.ui;

import app.events.ActivityCallbacks;

/* Left out of the build: import for the Kotlin null checks left out below; the minified o9.r_2
   exists nowhere.
import o9.r_2;
*/

import logging.Logger;
import io.reactivex.rxjava3.functions.Consumer;

public final class DbDownloadConsumer implements Consumer {

    public final int kind;
    public final DownloadItemAdapter owner;

    public DbDownloadConsumer(DownloadItemAdapter downloadAdapter, int kind) {
        this.kind = kind;
        this.owner = downloadAdapter;
    }

    @Override
    public final void accept(Object obj) {
        DownloadItemAdapter downloadAdapter = this.owner;
        // Kind 0 logs the db download, kind 1 tells the activity it started, and any other logs
        // the received Throwable.
        switch (this.kind) {
            case 0:
                /* Left out of the build: Kotlin null check; the minified o9.r_2 exists nowhere.
                r_2.m(downloadAdapter, "this$0");
                */
                downloadAdapter.logger.debug("downloading the db from the server.");
                return;
            case 1:
                /* Left out of the build: Kotlin null check; the minified o9.r_2 exists nowhere.
                r_2.m(downloadAdapter, "this$0");
                */
                Object activity = downloadAdapter.activityRef.get();
                ActivityCallbacks activityCallbacks = activity instanceof ActivityCallbacks ? (ActivityCallbacks) activity : null;
                if (activityCallbacks != null) {
                    activityCallbacks.showProgress(null);
                    return;
                }
                return;
            default:
                Throwable throwable = (Throwable) obj;
                /* Left out of the build: Kotlin null check; the minified o9.r_2 exists nowhere.
                r_2.m(downloadAdapter, "this$0");
                */
                Logger logger = downloadAdapter.logger;
                /* Left out of the build: Kotlin null check; the minified o9.r_2 exists nowhere.
                r_2.l(throwable, "it");
                */
                logger.logThrowable(throwable);
                return;
        }
    }
}
