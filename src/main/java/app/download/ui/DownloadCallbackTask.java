package app.download.ui;

import app.events.ActivityCallbacks;

import com.ralmetia.dormeno.download.DownloadItem;

import java.util.ArrayList;

import app.dict.download.DownloadCompletionWatcher;

import io.reactivex.rxjava3.functions.Action;

import kotlin.jvm.functions.Function0;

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
                // The slot is released before installing, so the install limit no longer counts
                // this item.
                downloadAdapter.decrementOnGoingDownloads();
                ((Function0) payload).invoke();
                return;
            default:
                DownloadCompletionWatcher downloadCompletionWatcher = downloadAdapter.connectivityMonitor;
                long downloadId = ((DownloadItem) payload).getDownloadId();
                downloadCompletionWatcher.downloadManager.remove(downloadId);
                return;
        }
    }
}
