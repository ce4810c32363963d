/*
 * Models one downloadable dictionary file and moves its State through connecting, downloading,
 * completion, installing and several failure values. downloadBy resolves a file name with a
 * blocking HTTP request and enqueues the file with the system DownloadManager into the public
 * Downloads directory. It then polls the total size and progress every second, emitting the item,
 * and completes when the watcher's completed-id stream reports its id. cancelBy removes a running
 * download, and install unpacks or moves a finished file into a target directory. The static
 * helpers take the item as an argument and write its fields, so the Rx callbacks and the getters
 * the UI reads share the same state.
 */
package com.ralmetia.dormeno.download;

import android.app.DownloadManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.util.Log;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.ralmetia.dormeno.R;
import com.ralmetia.dormeno.utils.CompressUtils;

import app.dict.download.DownloadCompletionWatcher;
import errors.InstallFailure;
import files.FileHelper;

import io.reactivex.rxjava3.core.Completable;
import io.reactivex.rxjava3.core.CompletableEmitter;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.ObservableEmitter;
import io.reactivex.rxjava3.disposables.CompositeDisposable;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.functions.Consumer;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.security.InvalidParameterException;
import java.util.Locale;
import java.util.NoSuchElementException;
import java.util.concurrent.TimeUnit;

import kotlin.Unit;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public final class DownloadItem {
    // result codes of installing a downloaded file
    private static final int INSTALL_SUCCESS = 1;
    private static final int INSTALL_ALREADY_EXIST = 3;
    /**
     * These two are checked before any unpacking starts, so a missing source or destination leaves
     * every file as it was.
     */
    private static final int INSTALL_SOURCE_NOT_FOUND = 4;
    private static final int INSTALL_DEST_NOT_FOUND = 5;
    private static final int INSTALL_DECOMPRESS_FAILED = 6;
    private static final int INSTALL_COPY_FAILED = 7;

    /**
     * Id returned by DownloadManager.enqueue; 0 means nothing is enqueued. startDownload sets it,
     * and resetState and stopDownloading clear it.
     */
    private long downloadId;
    /**
     * Bytes reported by the latest poll. It is -1 when that poll found no row or a failed
     * download.
     */
    private long downloadedSize;
    private State state = State.NONE;

    //  실제 file 명은 후에 access한다.
    public String url = "http://", title;
    /**
     * Stays 0 until a poll reads a nonzero total; updateProgress treats 0 as "query the total
     * again" rather than reporting progress.
     */
    private long totalSize;
    /**
     * set forces this to 5 for any url beginning with "market".
     */
    public int kind;


    public DownloadItem() {
    }


    /**
     * set url, title and kind of file
     */
    public void set(String url, String title, int kind) {
        this.url = url;
        this.title = title;
        this.kind = kind;
        // The market check runs after the assignment, so it overrides whatever kind the caller
        // passed.
        if (this.url != null && this.url.startsWith("market"))
            this.kind = 5;
    }


    /**
     * @return the observable of the state of installing
     */
    public @NonNull Observable<Unit> install(@NonNull String srcFilePath, @NonNull String destDirPath) {
        // Disposing an install resets the id and state to NONE, even when the install is still
        // running; an install that fails on an exception ends as INSTALL_FAILED.
        return Observable.create((ObservableEmitter<Unit> emitter) -> installFile(this, srcFilePath, destDirPath, emitter))
                .doOnError(e -> {
                    // installFile sets its own failure state before calling onError, so only an
                    // exception thrown while the state is still INSTALLING is changed here;
                    // INSTALL_FAILED_ALREADY_EXIST is kept.
                    if (state == State.INSTALLING) state = State.INSTALL_FAILED;
                })
                .doOnDispose(() -> resetState(this));
    }

    /**
     * Each subscription runs startDownload on the io scheduler; doOnSubscribe clears the sizes and
     * marks CONNECTING first, and doFinally disposes the completion listener and the progress
     * timer once the stream ends or is disposed.
     */
    public @NonNull Observable<DownloadItem>
    downloadBy(@NonNull DownloadCompletionWatcher downloader, final boolean isNetworkAvailable) {

        // Created once per downloadBy call and shared by every subscription to the returned
        // observable. Once doFinally disposes it, anything a later subscription adds is disposed
        // at once, so each returned observable should be subscribed only once.
        final CompositeDisposable disposable = new CompositeDisposable();

        return Observable.create((ObservableEmitter<DownloadItem> emitter) ->
                startDownload(this, downloader, isNetworkAvailable, disposable, emitter))
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(subscription -> markConnecting(this, subscription))
                .doFinally(() -> disposeSubscription(disposable));
    }


    /**
     * Clears only the id and state; the sizes and any DownloadManager entry are left as they are.
     */
    public static void resetState(@NonNull DownloadItem item) {
        item.downloadId = 0;
        item.state = State.NONE;
    }


    public static void disposeSubscription(@NonNull CompositeDisposable disposable) {
        disposable.dispose();
    }


    /**
     * Fails with CONNECTION_FAILED_URL_UNAVAILABLE when no file name can be found or the target
     * path is rejected. Otherwise it enqueues the download and wires the completion listener and
     * the one-second progress timer to the same emitter.
     */
    private static void startDownload(
            @NonNull DownloadItem item,
            @NonNull DownloadCompletionWatcher downloader,
            boolean isNetworkAvaliable,
            @NonNull final CompositeDisposable disposable,
            final ObservableEmitter<DownloadItem> emitter) throws Exception {

        final String url = item.url;
        // Only a null url is rejected here; an empty or malformed url makes Request.Builder throw
        // inside the outer try, which ends in the file-name error below.
        if (url == null) {
            item.state = State.UNKNOWN_ERROR;
            final Exception e = new InvalidParameterException("The URL is null or empty.");
            emitter.onError(e);
            return;
        }

        //	get the original file name from the header of the url
        OkHttpClient client = new OkHttpClient();
        // Stays null if the request throws, is unsuccessful, or neither the header nor the url
        // yields a name. The blocking execute runs on the io thread chosen by downloadBy, and the
        // response is closed right after its headers are read.
        String fileName = null;

        try {
            Request req = new Request.Builder().url(url).build();
            try (Response rsp = client.newCall(req).execute()) {
                if (rsp.isSuccessful()) {
                    String disposition = rsp.headers().get("Content-Disposition");
                    // The search runs on a lower-cased copy, but the name is cut from the original
                    // header, so its case is kept. For the header attachment; filename="dict.zip",
                    // "filename=" is found at 12, which gives "dict.zip" and then dict.zip once
                    // the quotes are stripped.
                    final String[] subStrings = {"filename=", "filename*=utf-8''"};

                    String foundSubString = "";
                    int index = -1;
                    for (String subString : subStrings) {
                        index = disposition != null ? disposition.toLowerCase(Locale.ENGLISH).indexOf(subString) : -1;
                        if (index > 0) {
                            foundSubString = subString;
                            break;
                        }
                    }

                    if (index >= 0) {
                        String name = disposition != null ? disposition.substring(index + foundSubString.length()) : "";
                        // Only the extended form is percent-decoded: filename*=utf-8''a%20b.zip
                        // yields "a b.zip".
                        if (foundSubString.equals(subStrings[1]))
                            name = Uri.decode(name);
                        // Drops any parameters that follow, e.g. x.zip; size=10 becomes x.zip.
                        int semicolonIndex = name.indexOf(";");
                        if (semicolonIndex > 0)
                            name = name.substring(0, semicolonIndex);
                        if (name.length() == 0) {
                            // The inner catch handles this exception, so an empty name leaves
                            // fileName null.
                            throw new NoSuchElementException("Char sequence is empty.");
                        }
                        // At most one leading and one trailing quote are removed, each on its own.
                        if (name.charAt(0) == '"')
                            name = name.substring(1);
                        if (name.length() == 0) {
                            throw new NoSuchElementException("Char sequence is empty.");
                        }
                        if (name.charAt(name.length() - 1) == '"') {
                            name = name.substring(0, name.length() - 1);
                        }
                        fileName = name;
                    } else {
                        // With no filename parameter, the last path segment of the final url after
                        // redirects is tried first, then the requested url. Only a segment
                        // containing a dot is taken: .../get/dict.tar.gz gives dict.tar.gz, while
                        // .../download gives nothing.
                        final String pathUrl = rsp.request().url().toString();
                        String[] urls = {pathUrl, url};

                        for (String theUrl : urls) {
                            String candiPathSegment = Uri.parse(theUrl).getLastPathSegment();
                            if (candiPathSegment == null)
                                candiPathSegment = "";
                            if (candiPathSegment.indexOf(".") != -1) {
                                fileName = candiPathSegment;
                                break;
                            }
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } catch (Exception e) {
            // an invalid url leaves the file name unknown
        }

        if (fileName == null) {
            item.state = State.CONNECTION_FAILED_URL_UNAVAILABLE;
            Exception e = new Exception("failed to get the actual file name from the url.");
            emitter.onError(e);
            return;
        }

        final long id;

        // The system service fetches the original url again; the earlier request only supplied the
        // name.
        DownloadManager.Request request = new DownloadManager.Request(Uri.parse(url));

        //	checking wi-fi is needed.
        if (isNetworkAvaliable) {
            // A true flag limits the transfer to Wi-Fi only; a false flag allows mobile data as
            // well.
            request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI);
        } else {
            request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_MOBILE | DownloadManager.Request.NETWORK_WIFI);
        }

        request.setAllowedOverRoaming(false);

        request.setDescription("Dictionary for Dormeno");
        // The resolved file name serves as both the title and, below, the destination name.
        request.setTitle(fileName);

        // Notifies the Media Scanner Service to scan this file so that it then appears
        // in the downloads UI provided by the system
        request.allowScanningByMediaScanner();

        // Hide the system notification of the download.
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_HIDDEN);


        //	check the downloads path (internal storage or sdcard)
        boolean downloadPathOk = false;
        File extFilesDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
        if (extFilesDir.exists() || extFilesDir.mkdirs()) {
            // The name comes from the server and may contain path parts. For example, ../x.zip
            // resolves outside Downloads, fails the check, and is reported as URL_UNAVAILABLE
            // without enqueueing anything.
            File file = new File(extFilesDir + "/" + fileName);

            // getCanonicalPath may throw IOException; Observable.create passes an exception thrown
            // by startDownload to the subscriber as an error.
            if (isInsideDirectory(extFilesDir, file)) {
                if (file.exists()) {
                    file.toString();
                    //	just overwrite the old file
                    file.delete();
                }
                downloadPathOk = true;
            }
        }

        // 0 marks the rejected path and is handled below in the same way as a failed enqueue.
        if (!downloadPathOk)
            id = 0;
        else {
            request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, fileName);
            id = downloader.downloadManager.enqueue(request);
        }


        if (id == 0) {
            item.state = State.CONNECTION_FAILED_URL_UNAVAILABLE;
            final Exception e = new Exception("request failed");
            emitter.onError(e);
        } else {

            //	start downloading...
            item.downloadId = id;

            //	listen the completion message of the system
            disposable.add(downloader.pendingDownloads.completedDownloadIds.subscribe(aLong -> onDownloadComplete(id, item, emitter, aLong)));

            // Timer to update the progress every second
            final Consumer<Long> progressUpdater = aLong -> updateProgress(item, downloader, id, emitter, aLong);
            // Observable.interval ticks on RxJava's computation scheduler and keeps ticking until
            // doFinally disposes it, which happens once onDownloadComplete completes the emitter.
            disposable.add(Observable.interval(1, TimeUnit.SECONDS)
                    .subscribe(progressUpdater));
        }
    }


    /**
     * Appending the separator keeps sibling names apart: /sdcard/Download2/x does not pass for
     * /sdcard/Download, while /sdcard/Download/x does.
     */
    private static boolean isInsideDirectory(@NonNull File dir, @NonNull File file) throws IOException {
        final String dirPath = dir.getCanonicalPath();
        final String filePath = file.getCanonicalPath();
        return filePath.startsWith(dirPath.endsWith(File.separator) ? dirPath : dirPath + File.separator);
    }


    /**
     * Ids of other downloads are ignored. A matching id marks DOWNLOAD_COMPLETE and completes the
     * stream without querying the download's status.
     */
    public static void onDownloadComplete(long id,
                                           final @NonNull DownloadItem item,
                                           @NonNull final ObservableEmitter<DownloadItem> emitter,
                                           Long aLong) {

        if (aLong == null || aLong != id)
            return;

        item.state = State.DOWNLOAD_COMPLETE;
        emitter.onComplete();
    }


    /**
     * Works in two phases. While totalSize is 0, each tick only queries the total and emits
     * nothing. After that, each tick sets DOWNLOADING, reads the bytes so far and emits the item.
     */
    private static void updateProgress(final @NonNull DownloadItem item,
                                final @NonNull DownloadCompletionWatcher downloader,
                                long downloadId,
                                @NonNull ObservableEmitter<DownloadItem> emitter,
                                Long aLong) {

        if (item.totalSize == 0) {

            DownloadManager.Query query = new DownloadManager.Query().setFilterById(downloadId);
            try (Cursor cursor = downloader.downloadManager.query(query)) {
                if (cursor != null && cursor.moveToFirst()) {
                    int columnIndex = cursor.getColumnIndex(DownloadManager.COLUMN_TOTAL_SIZE_BYTES);
                    columnIndex = columnIndex >= 0 ? columnIndex : 0;
                    long totalSizeBytes = cursor.getLong(columnIndex);
                    int status = cursor.getInt(cursor.getColumnIndex(DownloadManager.COLUMN_STATUS));
                    // A failed download keeps the total at 0, so later ticks stay in the first
                    // phase and never emit.
                    if (status == DownloadManager.STATUS_FAILED) {
                        totalSizeBytes = 0;
                    }
                    item.totalSize = totalSizeBytes;
                }
            }

        } else {
            // This overwrites CONNECTING on the first tick after the total is known, and is set
            // again on every tick.
            item.state = State.DOWNLOADING;


            // Need to make a query to the DownloadManager to
            // get the current progress of the download.
            DownloadManager.Query query = new DownloadManager.Query();
            try (Cursor cursor = downloader.downloadManager.query(query.setFilterById(downloadId))) {
                // Stays -1 when there is no row or the download failed, and that -1 is stored and
                // emitted unchanged.
                long downloadedBytes = -1;
                if (cursor != null && cursor.moveToFirst()) {
                    // Get the status of the download.
                    int downloadStatus = cursor.getInt(cursor.getColumnIndex(DownloadManager.COLUMN_STATUS));
                    if (downloadStatus != DownloadManager.STATUS_FAILED)
                        downloadedBytes = cursor.getLong(cursor.getColumnIndex(DownloadManager.COLUMN_BYTES_DOWNLOADED_SO_FAR));
                }

                item.downloadedSize = downloadedBytes;
                emitter.onNext(item);
            }
        }
    }

    /**
     * Fails unless the state is CONNECTING or DOWNLOADING and an id is set. A cancel during
     * CONNECTING, before enqueue, therefore gets "The download id is invalid." This method does
     * not dispose the stream returned by downloadBy.
     */
    private static void stopDownloading(@NonNull DownloadItem item,
                                        @NonNull DownloadCompletionWatcher downloader,
                                        @NonNull CompletableEmitter emitter) {

        if (!item.isDownloading()) {
            emitter.onError(new IllegalStateException("It is not downloading."));
            return;
        }

        final long downloadId = item.downloadId;
        if (downloadId > 0) {
            downloader.downloadManager.remove(downloadId);
            item.downloadId = 0;
            item.state = State.CANCELED;
            emitter.onComplete();
        } else
            emitter.onError(new IllegalStateException("The download id is invalid."));
    }


    /**
     * Runs before startDownload, so sizes from an earlier run can't leak into
     * getDownloadingProgress.
     */
    public static void markConnecting(@NonNull DownloadItem item, Disposable subscription) {
        item.state = State.CONNECTING;
        item.totalSize = 0;
        item.downloadedSize = 0;
    }


    /**
     * Emits one Unit when installing starts, then completes or errors once according to the result
     * code.
     */
    private static void installFile(@NonNull DownloadItem item, @NonNull String srcFilePath, @NonNull String destDirPath, @NonNull ObservableEmitter<Unit> emitter) throws Exception {

        item.state = State.INSTALLING;
        emitter.onNext(Unit.INSTANCE);

        int result = INSTALL_SUCCESS;
        File srcFile = new File(srcFilePath);
        if (!srcFile.exists()) {
            result = INSTALL_SOURCE_NOT_FOUND;
        } else if (!new File(destDirPath).exists()) {
            result = INSTALL_DEST_NOT_FOUND;
        } else {
            final String name = srcFile.getName();

            // unpack a compressed tar archive to a plain tar first
            String tarPath = null;
            boolean decompressed = true;
            // Compressed tar archives first become a sibling tar file, e.g. /d/dict.tar.gz becomes
            // /d/dict.tar, which is then untarred below.
            if (srcFilePath.endsWith(".tar.gz")) {
                tarPath = srcFilePath.replace(".tar.gz", ".tar");
                decompressed = CompressUtils.uncompressGzip(srcFilePath, tarPath);
            } else if (srcFilePath.endsWith(".tar.bz2")) {
                tarPath = srcFilePath.replace(".tar.bz2", ".tar");
                decompressed = CompressUtils.uncompressBz2(srcFilePath, tarPath);
            } else if (srcFilePath.endsWith(".tar.zip")) {
                // The zip holds the tar, which is unpacked beside the archive.
                tarPath = srcFilePath.replace(".tar.zip", ".tar");
                decompressed = CompressUtils.uncompressZip(srcFilePath, srcFile.getParent());
            }

            if (!decompressed) {
                result = INSTALL_DECOMPRESS_FAILED;
            } else {
                // The archive is deleted only after it has been decompressed, and from here on
                // srcFile and srcFilePath point to the tar.
                if (tarPath != null) {
                    FileHelper.deleteFile(srcFile);
                    srcFile = new File(tarPath);
                    srcFilePath = tarPath;
                }

                if (srcFilePath.endsWith(".tar")) {
                    // For tar and zip, the source is deleted only on success; after a failure it
                    // remains on disk.
                    if (!CompressUtils.untar(srcFilePath, destDirPath))
                        result = INSTALL_DECOMPRESS_FAILED;
                    else
                        FileHelper.deleteFile(srcFile);
                } else if (srcFilePath.endsWith(".zip")) {
                    if (!CompressUtils.uncompressZip(srcFilePath, destDirPath))
                        result = INSTALL_DECOMPRESS_FAILED;
                    else
                        FileHelper.deleteFile(srcFile);
                } else {
                    // a plain file is moved into the destination directory
                    File destFile = new File(destDirPath, name);
                    // An existing destination is never overwritten, and in that case the source
                    // file is kept.
                    if (destFile.exists()) {
                        result = INSTALL_ALREADY_EXIST;
                    } else {
                        final String srcPath = srcFile.getPath();
                        final String destPath = destFile.getPath();
                        boolean copied = false;
                        try {
                            try (InputStream input = new FileInputStream(srcPath);
                                 OutputStream output = new FileOutputStream(destPath)) {
                                byte[] buffer = new byte[1024];
                                int read;
                                while ((read = input.read(buffer)) != -1) {
                                    output.write(buffer, 0, read);
                                }
                                output.flush();
                            }
                            copied = true;
                        } catch (Exception e) {
                            Log.e("FileUtils", e.getMessage());
                        } finally {
                            // The source is deleted whether or not the copy succeeded.
                            FileHelper.deleteFileAt(srcPath);
                        }
                        if (!copied)
                            result = INSTALL_COPY_FAILED;
                    }
                }
            }
        }

        // Any code other than INSTALL_SUCCESS and INSTALL_ALREADY_EXIST is reported as
        // UNKNOWN_ERROR, so the specific cause is not passed on; the item then ends as
        // INSTALL_FAILED. State is never set to INSTALLED here.
        switch (result) {
            case INSTALL_SUCCESS:
                emitter.onComplete();
                break;
            case INSTALL_ALREADY_EXIST:
                item.state = State.INSTALL_FAILED_ALREADY_EXIST;
                // Carrying the state in the failure lets subscribers tell an existing destination
                // apart from other failures.
                emitter.onError(new InstallFailure(State.INSTALL_FAILED_ALREADY_EXIST));
                break;
            default:
                item.state = State.INSTALL_FAILED;
                emitter.onError(new InstallFailure(State.UNKNOWN_ERROR));
                break;
        }
    }



    /**
     * Deferred: stopDownloading runs once for each subscription, not when this method is called.
     */
    public @NonNull Completable cancelBy(@NonNull DownloadCompletionWatcher downloader) {

        return Completable.create(emitter -> stopDownloading(this, downloader, emitter));
    }


    public long getDownloadId() {
        return downloadId;
    }

    public long getDownloadedSize() {
        return downloadedSize;
    }

    /**
     * Rounds to the nearest percent: 1 of 3 gives 33.3+0.5, which becomes 33, and 2 of 3 gives
     * 66.7+0.5, which becomes 67. It returns 0 while either size is 0.
     */
    public int getDownloadingProgress() {
        final long downloadedSize = this.downloadedSize;
        final long totalSize = this.totalSize;
        int percentage = 0;
        if (downloadedSize != 0 && totalSize != 0)
            percentage = (int) (((float) downloadedSize / (float) totalSize * 100) + 0.5f);
        return percentage;
    }

    public State getState() {
        return state;
    }


    public long getTotalSize() {
        return totalSize;
    }

    /**
     * CONNECTING counts too, so cancelBy is accepted before the first progress tick.
     */
    public boolean isDownloading() {
        return state == State.DOWNLOADING || state == State.CONNECTING;
    }

    public boolean isInstalling() {
        return state == State.INSTALLING;
    }


    public void setDownloadId(long downloadId) {
        this.downloadId = downloadId;
    }

    public void setDownloadedSize(long downloadedSize) {
        this.downloadedSize = downloadedSize;
    }

    public void setState(@NonNull State state) {
        this.state = state;
    }

    /**
     * Each State constant has a case here. A constant added to State without a case leaves resId
     * at 0, which is not a valid string resource for setText.
     */
    public void setStateTextTo(@NonNull TextView statusView) {

        int resId = 0;
        switch (state) {
            case NONE:
                resId = R.string.dl_state_ready;
                break;
            case CONNECTING:
                resId = R.string.dl_state_connecting;
                break;
            case CONNECTION_FAILED_NETWORK_UNAVAILABLE:
                resId = R.string.dl_state_failure_network;
                break;
            case CONNECTION_FAILED_URL_UNAVAILABLE:
                resId = R.string.dl_state_failure_url;
                break;
            case ERROR_OUT_OF_SPACE_FOR_DOWNLOADING:
                resId = R.string.dl_state_out_of_space;
                break;
            case ERROR_NO_WRITE_PERMISSION:
                resId = R.string.dl_state_no_write_permission;
                break;

            case DOWNLOADING:
                resId = R.string.dl_state_downloading;
                break;
            case DOWNLOAD_COMPLETE:
                resId = R.string.dl_state_downloaded;
                break;
            case INSTALLING:
                resId = R.string.dl_state_installing;
                break;

            case CANCELED:
                resId = R.string.dl_state_canceled;
                break;
            case INSTALL_FAILED:
                resId = R.string.dl_state_downloaded_but_install_failure;
                break;
            case INSTALL_FAILED_ALREADY_EXIST:
                resId = R.string.dl_state_downloaded_but_install_failure_already_exist;
                break;
            case INSTALLED:
                resId = R.string.dl_state_installed;
                break;

            case UNKNOWN_ERROR:
                resId = R.string.unknow_error;
                break;
        }

        statusView.setText(resId);
    }


    public void setTotalSize(long totalSize) {
        this.totalSize = totalSize;
    }


    /**
     * Within this class, NETWORK_UNAVAILABLE, OUT_OF_SPACE, NO_WRITE_PERMISSION and INSTALLED are
     * reached only through setState.
     */
    public enum State {
        NONE,
        CONNECTING,
        CONNECTION_FAILED_NETWORK_UNAVAILABLE,
        CONNECTION_FAILED_URL_UNAVAILABLE,
        ERROR_OUT_OF_SPACE_FOR_DOWNLOADING,

        DOWNLOADING,
        DOWNLOAD_COMPLETE,
        INSTALLING,

        CANCELED,
        INSTALL_FAILED,
        INSTALL_FAILED_ALREADY_EXIST,
        INSTALLED,

        ERROR_NO_WRITE_PERMISSION,
        UNKNOWN_ERROR,
        ;
    }

}
