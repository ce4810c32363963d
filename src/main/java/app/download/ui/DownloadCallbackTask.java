package app.download.ui;

import app.events.ActivityCallbacks;

import com.ralmetia.dormeno.download.DownloadItem;

import java.util.ArrayList;

import app.dict.download.DownloadCompletionWatcher;

import io.reactivex.rxjava3.functions.Action;

import kotlin.jvm.functions.Function0;

/* Left out of the build: import for the Kotlin null checks left out below; the minified o9.r_2
   exists nowhere.
import o9.r_2;
*/

public final class DownloadCallbackTask implements Action {

    public final int kind;
    public final DownloadItemAdapter owner;
    public final Object payload;

    public DownloadCallbackTask(DownloadItemAdapter downloadAdapter, Object payload, int kind) {
        this.kind = kind;
        this.owner = downloadAdapter;
        this.payload = payload;
    }

    @Override
    public final void run() {
        int kind = this.kind;
        DownloadItemAdapter downloadAdapter = this.owner;
        Object payload = this.payload;
        // Kind 0 adds the current items and notifies the activity, kind 1 ends a download and
        // starts install, and any other removes the download from DownloadManager.
        switch (kind) {
            case 0:
                /* Left out of the build: Kotlin null checks; the minified o9.r_2 exists nowhere.
                r_2.m(downloadAdapter, "this$0");
                r_2.m((ArrayList) payload, "$currentItems");
                */
                downloadAdapter.addItems((ArrayList) payload, false);
                // The activity is weakly held and may be gone or not implement ActivityCallbacks;
                // then no callback fires.
                Object activity = downloadAdapter.activityRef.get();
                ActivityCallbacks activityCallbacks = activity instanceof ActivityCallbacks ? (ActivityCallbacks) activity : null;
                if (activityCallbacks != null) {
                    activityCallbacks.hideProgress();
                    return;
                }
                return;
            case 1:
                /* Left out of the build: Kotlin null checks; the minified o9.r_2 and
                   w9.a_2 exist nowhere.
                r_2.m(downloadAdapter, "this$0");
                r_2.m((w9.a_2) payload, "$install");
                */
                // The slot is released before installing, so the install limit no longer counts
                // this item.
                downloadAdapter.decrementOnGoingDownloads();
                ((Function0) payload).invoke();
                return;
            default:
                /* Left out of the build: Kotlin null checks; the minified o9.r_2 exists nowhere.
                r_2.m(downloadAdapter, "this$0");
                r_2.m((DownloadItem) payload, "$downloadItem");
                */
                DownloadCompletionWatcher downloadCompletionWatcher = downloadAdapter.connectivityMonitor;
                long downloadId = ((DownloadItem) payload).getDownloadId();
                downloadCompletionWatcher.downloadManager.remove(downloadId);
                return;
        }
    }
}
