package app.download.ui;

import android.app.DownloadManager;
import android.database.Cursor;
import android.net.Uri;

import com.ralmetia.dormeno.download.DownloadItem;
import com.ralmetia.dormeno.settings.DirSettings;

import java.io.IOException;
import java.util.List;
import java.util.Objects;

import app.dict.download.DownloadCompletionWatcher;
import app.dict.download.DownloadItemTask;
import app.events.ErrorLogHandler;

import o9.r_2;

/**
 * Kind 0 installs a finished download into the dictionary root; kind 1 cancels an xa.r_2 stream
 * and drops it from its map.
 */
public final class DownloadInstallTask extends x9.g_2 implements w9.a_2 {

    public final int kind;
    public final Object source;
    public final Object payload;
    public final int index;

    public DownloadInstallTask(DownloadAdapter downloadAdapter, DownloadItem downloadItem, int index) {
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
                DownloadAdapter downloadAdapter = (DownloadAdapter) source;
                int index = this.index;
                DownloadCompletionWatcher downloadCompletionWatcher = downloadAdapter.connectivityMonitor;
                long downloadId = downloadItem.getDownloadId();
                DownloadManager.Query query = new DownloadManager.Query();
                query.setFilterById(downloadId);
                Cursor cursor = downloadCompletionWatcher.downloadManager.query(query);
                String localPath = null;
                Throwable failure = null;
                // Resolve the local file of the finished download; the cursor is always closed.
                try {
                    // A missing row or local_uri column leaves localPath null, which marks the
                    // item INSTALL_FAILED.
                    if (cursor != null && cursor.moveToFirst()) {
                        int columnIndex = cursor.getColumnIndex("local_uri");
                        if (columnIndex != -1) {
                            localPath = Uri.parse(cursor.getString(columnIndex)).getPath();
                            r_2.j(localPath);
                        }
                    }
                } catch (Throwable e) {
                    failure = e;
                    throw e;
                } finally {
                    // Closes the cursor, passing any failure so it is reported with the close.
                    r_2.q(cursor, failure);
                }
                n9.i_2 unit = null;
                if (localPath != null) {
                    String dictRootPath = DirSettings.getDictRootPath();
                    r_2.l(dictRootPath, "destDirPath");
                    // Installation runs on j9.e.b and is observed on the main thread; the row
                    // refreshes when it starts.
                    n8.k_2 installation = downloadItem.install(localPath, dictRootPath).p(j9.e.b).j(p8.c_2.a()).h(new DbVersionConsumer(downloadAdapter, index, 1));
                    DownloadCallbackTask downloadCallbackTask = new DownloadCallbackTask(downloadAdapter, downloadItem, 2);
                    // When installed, the DownloadManager entry is removed; the subscription is
                    // held in disposables so it ends with the adapter.
                    q8.b_2 subscription = new a9.f_2(installation, downloadCallbackTask, 0).n(ErrorLogHandler.DOWNLOAD_ITEM_DONE, ErrorLogHandler.SEARCH_ERROR, new DownloadItemTask(downloadItem, 1));
                    q8.a_2 compositeDisposable = downloadAdapter.disposables;
                    r_2.m(compositeDisposable, "cp");
                    compositeDisposable.c(subscription);
                    unit = n9.i_2.a;
                }
                if (unit == null) {
                    downloadItem.setState(DownloadItem.State.INSTALL_FAILED);
                    return;
                }
                return;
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
        }
    }

    /**
     * Both kinds do their work in runTask and return n9.i_2.a, the result w9.a_2 callers expect.
     */
    @Override
    public final Object b() {
        switch (this.kind) {
            case 0:
                runTask();
                return n9.i_2.a;
            default:
                runTask();
                return n9.i_2.a;
        }
    }

    public DownloadInstallTask(xa.r_2 connection, int streamId, List requestHeaders) {
        super(0);
        this.kind = 1;
        this.source = connection;
        this.index = streamId;
        this.payload = requestHeaders;
    }
}
