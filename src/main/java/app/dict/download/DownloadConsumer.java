package app.dict.download;

import android.view.View;

import animlisteners.EndActionListener;

import com.ralmetia.dormeno.download.DownloadItem;

import functions.NoArgFunction;

import kotlinsupport.KotlinIntrinsics;

import reactive.ResultCallback;

import streams.ProgressEmitter;

import subscriptions.Subscription;

/**
 * One class that serves two callbacks, chosen by kind: a download-complete hook, or a fade-out
 * start.
 */
public final class DownloadConsumer implements ResultCallback {

    public final long durationMs;
    public final Object target;
    public final Object callback;
    public final int kind;

    @Override
    public final void onResult(Object object) {
        switch (kind) {
            case 0:
                // Kind 0 treats durationMs as the written byte count and passes it with the
                // emitted length.
                Long l = (Long) object;
                DownloadItem.onDownloadComplete(durationMs, (DownloadItem) target, (ProgressEmitter) callback, l);
                return;
            default:
                View view = (View) target;
                NoArgFunction end = (NoArgFunction) callback;
                Subscription subscription = (Subscription) object;
                KotlinIntrinsics.checkNotNullParameter(view, "$this_fadeOut");
                KotlinIntrinsics.checkNotNullParameter(end, "$end");
                // Alpha is reset to 1 first, so the fade always runs through its full range even
                // if an earlier fade was cut short.
                view.setAlpha(1.0f);
                long duration = durationMs;
                view.animate().alpha(0.0f)
                        .setDuration(duration)
                        .setListener(new EndActionListener(end, 1));
        }
    }

    public DownloadConsumer(long bytesWritten, DownloadItem downloadItem, ProgressEmitter totalLength) {
        kind = 0;
        durationMs = bytesWritten;
        target = downloadItem;
        callback = totalLength;
    }

    public DownloadConsumer(View view, long duration, NoArgFunction end) {
        kind = 1;
        target = view;
        durationMs = duration;
        callback = end;
    }
}
