package app.download.ui;

import android.app.DownloadManager;
import android.database.Cursor;
import android.net.Uri;

import com.ralmetia.dormeno.download.DownloadItem;
import com.ralmetia.dormeno.settings.DirSettings;

/* Left out of the build: imports used only by the left-out kind 1 below.
import java.io.IOException;
import java.util.List;
import java.util.Objects;
*/

import app.dict.download.DownloadCompletionWatcher;
import app.dict.download.DownloadItemTask;
import app.events.ErrorLogHandler;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.schedulers.Schedulers;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

/* Left out of the build: import of the left-out kind 1 and Kotlin null checks below, which name
   minified classes that exist nowhere.
import o9.r_2;
*/

/**
 * Kind 0 installs a finished download into the dictionary root. (The HTTP/2 push-cancel of kind 1
 * was OkHttp's own code, merged in by minification; it needs OkHttp's private members and is left
 * to the library.)
 */
public final class DownloadInstallTask extends Lambda implements Function0 {

    public final int kind;
    public final Object source;
    public final Object payload;
    public final int index;

    public DownloadInstallTask(DownloadItemAdapter downloadAdapter, DownloadItem downloadItem, int index) {
        super(0);
        this.kind = 0;
        this.source = downloadAdapter;
        this.payload = downloadItem;
        this.index = index;
    }

    public final void runTask() {
        int kind = this.kind;
        Object source = this.source;
        Object payload = this.payload;
        switch (kind) {
            case 0:
                DownloadItem downloadItem = (DownloadItem) payload;
                DownloadItemAdapter downloadAdapter = (DownloadItemAdapter) source;
                int index = this.index;
                DownloadCompletionWatcher downloadCompletionWatcher = downloadAdapter.connectivityMonitor;
                long downloadId = downloadItem.getDownloadId();
                DownloadManager.Query query = new DownloadManager.Query();
                query.setFilterById(downloadId);
                Cursor cursor = downloadCompletionWatcher.downloadManager.query(query);
                String localPath = null;
                // Resolve the local file of the finished download; the cursor is always closed.
                try {
                    // A missing row, a failed download or a missing local_uri column leaves localPath
                    // null, which marks the item INSTALL_FAILED.
                    if (cursor != null && cursor.moveToFirst()
                            && cursor.getInt(cursor.getColumnIndex(DownloadManager.COLUMN_STATUS)) == DownloadManager.STATUS_SUCCESSFUL) {
                        int columnIndex = cursor.getColumnIndex("local_uri");
                        if (columnIndex != -1) {
                            localPath = Uri.parse(cursor.getString(columnIndex)).getPath();
                            /* Left out of the build: Kotlin null check; the minified o9.r_2 exists
                               nowhere.
                            r_2.j(localPath);
                            */
                        }
                    }
                } finally {
                    if (cursor != null) {
                        cursor.close();
                    }
                }
                if (localPath != null) {
                    String dictRootPath = DirSettings.getDictRootPath();
                    /* Left out of the build: Kotlin null check; the minified o9.r_2 exists nowhere.
                    r_2.l(dictRootPath, "destDirPath");
                    */
                    // Installation runs on the io scheduler and is observed on the main thread; the row
                    // refreshes when it starts, and again when it ends, installed or failed.
                    Observable installation = downloadItem.install(localPath, dictRootPath).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).doOnNext(new DbVersionConsumer(downloadAdapter, index, 1));
                    DownloadCallbackTask downloadCallbackTask = new DownloadCallbackTask(downloadAdapter, downloadItem, 2);
                    // When installed, the DownloadManager entry is removed; the subscription is held in
                    // disposables so it ends with the adapter.
                    Disposable subscription = installation.doFinally(downloadCallbackTask).doFinally(new ItemActionTask(downloadAdapter, index, 1))
                            .subscribe(ErrorLogHandler.DOWNLOAD_ITEM_DONE, ErrorLogHandler.SEARCH_ERROR, new DownloadItemTask(downloadItem, 1));
                    /* Left out of the build: a local copy of the disposables, unused since the
                       subscription below is added to disposables directly, and a Kotlin null check;
                       the minified q8.a_2 and o9.r_2 exist nowhere.
                    q8.a_2 compositeDisposable = downloadAdapter.disposables;
                    r_2.m(compositeDisposable, "cp");
                    */
                    downloadAdapter.disposables.add(subscription);
                } else {
                    downloadItem.setState(DownloadItem.State.INSTALL_FAILED);
                    downloadAdapter.notifyItemChanged(index);
                }
                return;
            /* Left out of the build: kind 1, OkHttp's HTTP/2 push-cancel merged in by minification; it
               names minified OkHttp classes and private members that exist nowhere.
            default:
                Objects.requireNonNull(((xa.r_2) source).I);
                r_2.m((List) payload, "requestHeaders");
                xa.r_2 connection = (xa.r_2) source;
                int streamId = this.index;
                try {
                    // keeps the IOException handler below valid for the compiler
                    if (false) {
                        throw (IOException) null;
                    }
                    // Sends CANCEL for the stream, then removes it under the connection lock; an
                    // IOException on send leaves the map entry unchanged.
                    connection.V.E(streamId, xa.b_2.CANCEL);
                    synchronized (connection) {
                        connection.X.remove(streamId);
                    }
                    return;
                } catch (IOException ignored) {
                    return;
                }
            */
        }
    }

    /**
     * Does its work in runTask and returns Unit, the result Function0 callers expect.
     */
    @Override
    public final Object invoke() {
        runTask();
        return Unit.INSTANCE;
    }

    /* Left out of the build: the constructor of kind 1 (OkHttp's HTTP/2 push-cancel); it names
       minified OkHttp classes that exist nowhere.
    public DownloadInstallTask(xa.r_2 connection, int streamId, List requestHeaders) {
        super(0);
        this.kind = 1;
        this.source = connection;
        this.index = streamId;
        this.payload = requestHeaders;
    }
    */
}
