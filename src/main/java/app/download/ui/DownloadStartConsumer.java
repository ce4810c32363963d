package app.download.ui;

import android.content.Context;

import com.ralmetia.dormeno.R;
import com.ralmetia.dormeno.download.DownloadItem;
import com.ralmetia.dormeno.store.DictStore;

import java.util.Objects;

import app.dict.callbacks.DownloadErrorCallback;
import app.events.ErrorLogHandler;
import app.settings.AdsSettings;
import app.ui.Messages;

import n8.t;

import o9.r_2;

public final class DownloadStartConsumer implements s8.b_2 {

    public final DownloadItem item;
    public final DownloadAdapter owner;
    public final int index;
    public final w9.a_2 install;

    public DownloadStartConsumer(DownloadItem downloadItem, DownloadAdapter downloadAdapter, int index, w9.a_2 install) {
        this.item = downloadItem;
        this.owner = downloadAdapter;
        this.index = index;
        this.install = install;
    }

    @Override
    public final void i(Object obj) {
        int blocked;
        DownloadItem downloadItem = this.item;
        DownloadAdapter downloadAdapter = this.owner;
        int position = this.index;
        w9.a_2 install = this.install;
        r_2.m(downloadItem, "$downloadItem");
        r_2.m(downloadAdapter, "this$0");
        r_2.m(install, "$install");
        // Tapping an item already downloading cancels it; the row is redrawn on the main thread
        // and a slot is then released.
        if (downloadItem.isDownloading()) {
            n8.a_2 cancel = downloadItem.cancelBy(downloadAdapter.connectivityMonitor);
            t mainThread = p8.c_2.a();
            Objects.requireNonNull(cancel);
            x8.h_2 observedCancel = new x8.h_2(cancel, mainThread, 0);
            ItemActionTask itemActionTask = new ItemActionTask(downloadAdapter, position, 0);
            n8.a_2 completable = new x8.c_2(observedCancel, itemActionTask, 1);
            DbUpdateTask dbUpdateTask = new DbUpdateTask(downloadAdapter, 1);
            ErrorLogHandler errorLogHandler = ErrorLogHandler.DOWNLOAD_ITEM_WARN;
            w8.c_2 observer = new w8.c_2(errorLogHandler, dbUpdateTask);
            completable.i(observer);
            q8.a_2 compositeDisposable = downloadAdapter.disposables;
            r_2.m(compositeDisposable, "cp");
            compositeDisposable.c(observer);
            // e() appears to clear the composite right after adding the cancel observer.
            downloadAdapter.disposables.e();
            return;
        } else if (downloadAdapter.activityRef.get() != null) {
            Object activity = downloadAdapter.activityRef.get();
            r_2.j(activity);
            Context context = (Context) activity;
            DictStore.Companion companion = DictStore.Companion;
            int installedCount = companion.getInstance().getCount();
            // Ongoing downloads count toward the limit, e.g. 2 installed plus 1 downloading gives
            // 3 and blocks a non-premium user.
            int dictCount = installedCount + 0 + downloadAdapter.onGoingDownloadCount;
            if (!AdsSettings.INSTANCE.isPremium() && dictCount >= 3) {
                String string = context.getString(R.string.ad_dormeno_install_limit);
                r_2.l(string, "context.getString(R.stri…d_dormeno_install_limit)");
                Messages.show(context, string);
                blocked = 1;
            } else {
                blocked = 0;
            }
            if (blocked == 0) {
                // The download runs on j9.e.b and is observed on the main thread, so UI callbacks
                // run there.
                n8.k_2 download = downloadItem.downloadBy(downloadAdapter.connectivityMonitor, downloadAdapter.firstLoad).p(j9.e.b).j(p8.c_2.a());
                DownloadConnectingConsumer connectingConsumer = new DownloadConnectingConsumer(downloadItem, downloadAdapter, position);
                a9.i_2 connectingDownload = new a9.i_2(download, connectingConsumer);
                ItemActionTask itemActionTask2 = new ItemActionTask(downloadAdapter, position, 1);
                DownloadCallbackTask downloadCallbackTask = new DownloadCallbackTask(downloadAdapter, install, 1);
                ErrorLogHandler errorLogHandler2 = ErrorLogHandler.DOWNLOAD_ITEM_PRINT;
                // Completion releases the slot and runs install; errors go to
                // DownloadErrorCallback; the row is refreshed on each stage.
                q8.b_2 subscription = new a9.f_2(connectingDownload, itemActionTask2, 0).h(new DbVersionConsumer(downloadAdapter, position, 0)).n(errorLogHandler2, new DownloadErrorCallback(downloadAdapter, downloadItem, 2), downloadCallbackTask);
                q8.a_2 cp = downloadAdapter.disposables;
                r_2.m(cp, "cp");
                cp.c(subscription);
            }
        }
    }
}
