package app.download.ui;

import app.events.ActivityCallbacks;

import o9.r_2;

import i8.Logger;

public final class DbDownloadConsumer implements s8.b_2 {

    public final int kind;
    public final DownloadAdapter owner;

    public DbDownloadConsumer(DownloadAdapter downloadAdapter, int kind) {
        this.kind = kind;
        this.owner = downloadAdapter;
    }

    @Override
    public final void i(Object obj) {
        DownloadAdapter downloadAdapter = this.owner;
        // Kind 0 logs the db download, kind 1 tells the activity it started, and any other logs
        // the received Throwable.
        switch (this.kind) {
            case 0:
                r_2.m(downloadAdapter, "this$0");
                downloadAdapter.logger.debug("downloading the db from the server.");
                return;
            case 1:
                r_2.m(downloadAdapter, "this$0");
                Object activity = downloadAdapter.activityRef.get();
                ActivityCallbacks activityCallbacks = activity instanceof ActivityCallbacks ? (ActivityCallbacks) activity : null;
                if (activityCallbacks != null) {
                    activityCallbacks.onDbDownloadStarted(null);
                    return;
                }
                return;
            default:
                Throwable throwable = (Throwable) obj;
                r_2.m(downloadAdapter, "this$0");
                Logger logger = downloadAdapter.logger;
                r_2.l(throwable, "it");
                logger.error(throwable);
                return;
        }
    }
}
