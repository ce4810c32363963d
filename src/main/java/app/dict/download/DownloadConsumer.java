package app.dict.download;

import android.view.View;

import com.ralmetia.dormeno.download.DownloadItem;

import io.reactivex.rxjava3.core.ObservableEmitter;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.functions.Consumer;

import kotlin.jvm.functions.Function0;

/* Left out of the build: import for the Kotlin null checks left out below; it exists nowhere.
import kotlinsupport.KotlinIntrinsics;
*/

/**
 * One class that serves two callbacks, chosen by kind: a download-complete hook, or a fade-out
 * start.
 */
public final class DownloadConsumer implements Consumer {

    public final long durationMs;
    public final Object target;
    public final Object callback;
    public final int kind;

    @Override
    public final void accept(Object object) {
        switch (kind) {
            case 0:
                // Kind 0 treats durationMs as the written byte count and passes it with the
                // emitted length.
                Long l = (Long) object;
                DownloadItem.onDownloadComplete(durationMs, (DownloadItem) target, (ObservableEmitter) callback, l);
                return;
            default:
                View view = (View) target;
                Function0 end = (Function0) callback;
                Disposable subscription = (Disposable) object;
                /* Left out of the build: Kotlin null checks; kotlinsupport.KotlinIntrinsics exists nowhere.
                KotlinIntrinsics.checkNotNullParameter(view, "$this_fadeOut");
                KotlinIntrinsics.checkNotNullParameter(end, "$end");
                */
                // Alpha is reset to 1 first, so the fade always runs through its full range even
                // if an earlier fade was cut short.
                view.setAlpha(1.0f);
                long duration = durationMs;
                view.animate().alpha(0.0f)
                        .setDuration(duration)
                        .withEndAction(end::invoke);
        }
    }

    public DownloadConsumer(long bytesWritten, DownloadItem downloadItem, ObservableEmitter totalLength) {
        kind = 0;
        durationMs = bytesWritten;
        target = downloadItem;
        callback = totalLength;
    }

    public DownloadConsumer(View view, long duration, Function0 end) {
        kind = 1;
        target = view;
        durationMs = duration;
        callback = end;
    }
}
