/*
 * Pushes each reported id into a PublishSubject, so only the subscribers present at that moment
 * receive it; nothing is buffered.
 */
package tracking;

import io.reactivex.rxjava3.subjects.PublishSubject;

/** The ids of finished DownloadManager downloads, as the completion broadcasts report them. */
public final class PendingDownloads {
    public final PublishSubject<Long> completedDownloadIds = PublishSubject.create();

    public void onDownloadComplete(long downloadId) {
        completedDownloadIds.onNext(downloadId);
    }
}
