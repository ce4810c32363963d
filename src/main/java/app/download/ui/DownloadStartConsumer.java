package app.download.ui;

import android.content.Context;

import com.ralmetia.dormeno.R;
import com.ralmetia.dormeno.download.DownloadItem;
import com.ralmetia.dormeno.store.DictStore;

import java.util.Objects;

import app.dormeno.tasks.ActionTask;
import app.events.ErrorLogHandler;
import app.events.EventBus;
import app.settings.AdsSettings;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Completable;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.functions.Consumer;
import io.reactivex.rxjava3.schedulers.Schedulers;

import kotlin.jvm.functions.Function0;

/* Left out of the build: import for the Kotlin null checks left out below; the minified o9.r_2
   exists nowhere.
import o9.r_2;
*/

public final class DownloadStartConsumer implements Consumer {

    public final DownloadItem item;
    public final DownloadItemAdapter owner;
    public final int index;
    public final Function0 install;

    public DownloadStartConsumer(DownloadItem downloadItem, DownloadItemAdapter downloadAdapter, int index, Function0 install) {
        this.item = downloadItem;
        this.owner = downloadAdapter;
        this.index = index;
        this.install = install;
    }

    @Override
    public final void accept(Object obj) {
        int blocked;
        DownloadItem downloadItem = this.item;
        DownloadItemAdapter downloadAdapter = this.owner;
        int position = this.index;
        Function0 install = this.install;
        /* Left out of the build: Kotlin null checks; the minified o9.r_2 exists nowhere.
        r_2.m(downloadItem, "$downloadItem");
        r_2.m(downloadAdapter, "this$0");
        r_2.m(install, "$install");
        */
        // Tapping an item already downloading cancels it; the row is redrawn on the main thread
        // and a slot is then released.
        if (downloadItem.isDownloading()) {
            Completable cancel = downloadItem.cancelBy(downloadAdapter.connectivityMonitor);
            Objects.requireNonNull(cancel);
            // Once cancelled, the download's own subscription ends at once, with its progress
            // polling.
            Completable observedCancel = cancel.doOnComplete(() -> {
                if (downloadAdapter.runningDownload != null) {
                    downloadAdapter.disposables.remove(downloadAdapter.runningDownload);
                }
            }).observeOn(AndroidSchedulers.mainThread());
            ItemActionTask itemActionTask = new ItemActionTask(downloadAdapter, position, 0);
            Completable completable = observedCancel.doFinally(itemActionTask);
            DbUpdateTask dbUpdateTask = new DbUpdateTask(downloadAdapter, 1);
            ErrorLogHandler errorLogHandler = ErrorLogHandler.DOWNLOAD_ITEM_WARN;
            Disposable observer = completable.subscribe(dbUpdateTask, errorLogHandler);
            /* Left out of the build: a local copy of the disposables, unused since the observer
               below is added to disposables directly, and a Kotlin null check; the minified q8.a_2 and
               o9.r_2 exist nowhere.
            q8.a_2 compositeDisposable = downloadAdapter.disposables;
            r_2.m(compositeDisposable, "cp");
            */
            downloadAdapter.disposables.add(observer);
            return;
        } else if (downloadAdapter.activityRef.get() != null) {
            Object activity = downloadAdapter.activityRef.get();
            /* Left out of the build: Kotlin null check; the minified o9.r_2 exists nowhere.
            r_2.j(activity);
            */
            Context context = (Context) activity;
            /* Left out of the build: a local of the companion, unused since the count below reads
               DictStore.Companion itself; DictStore has no nested type Companion (its companion is a
               DictStoreCompanion).
            DictStore.Companion companion = DictStore.Companion;
            */
            int installedCount = DictStore.Companion.getInstance().getCount();
            // Ongoing downloads count toward the limit, e.g. 2 installed plus 1 downloading gives
            // 3 and blocks a non-premium user.
            int dictCount = installedCount + 0 + downloadAdapter.onGoingDownloadCount;
            if (!AdsSettings.INSTANCE.isSupportMe() && dictCount >= 3) {
                String string = context.getString(R.string.ad_dormeno_install_limit);
                /* Left out of the build: Kotlin null check; the minified o9.r_2 exists nowhere.
                r_2.l(string, "context.getString(R.stri…d_dormeno_install_limit)");
                */
                EventBus.alert(3, string);
                blocked = 1;
            } else {
                blocked = 0;
            }
            if (blocked == 0) {
                // The download runs on the io scheduler and is observed on the main thread, so UI
                // callbacks run there.
                Observable download = downloadItem.downloadBy(downloadAdapter.connectivityMonitor, downloadAdapter.firstLoad).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
                DownloadConnectingConsumer connectingConsumer = new DownloadConnectingConsumer(downloadItem, downloadAdapter, position);
                Observable connectingDownload = download.doOnSubscribe(connectingConsumer);
                ItemActionTask itemActionTask2 = new ItemActionTask(downloadAdapter, position, 1);
                DownloadCallbackTask downloadCallbackTask = new DownloadCallbackTask(downloadAdapter, install, 1);
                ErrorLogHandler errorLogHandler2 = ErrorLogHandler.DOWNLOAD_ITEM_PRINT;
                // Completion releases the slot and runs install; errors go to ActionTask kind 2;
                // the row is refreshed on each stage.
                Disposable subscription = connectingDownload.doFinally(itemActionTask2).doOnNext(new DbVersionConsumer(downloadAdapter, position, 0)).subscribe(errorLogHandler2, new ActionTask(downloadAdapter, downloadItem, 2), downloadCallbackTask);
                /* Left out of the build: a local copy of the disposables, unused since the
                   subscription below is added to disposables directly, and a Kotlin null check; the minified
                   q8.a_2 and o9.r_2 exist nowhere.
                q8.a_2 cp = downloadAdapter.disposables;
                r_2.m(cp, "cp");
                */
                downloadAdapter.disposables.add(subscription);
                downloadAdapter.runningDownload = subscription;
            }
        }
    }
}
