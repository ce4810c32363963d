/*
 * One class serves many callback and factory interfaces. The kind set by the constructor decides
 * what first and second hold, and each method casts them to the types its role expects. Calling a
 * method meant for another kind therefore fails with a ClassCastException or null dereference.
 * Kind 1 ties a preload request to its AdPreloadQueue and updates that queue when the load ends.
 * Kind 15 supplies codec threads, kind 0 builds data sources from a context and connection
 * settings, and kind 17 posts events to a handler.
 */
package app.ads2;

import android.content.Context;
import android.graphics.Point;
import android.media.MediaCodec;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.SystemClock;
import android.os.Trace;

import java.io.IOException;
import java.util.List;
import java.util.Objects;

import playback.PlaybackDetail;

public final class MultiRoleHolder implements DataSourceFactory, FlaggedListenerEvent, CodecAdapterFactory, FutureResultCallback, ListenerEvent, TrackInfoFactory {

    // Selects the role of this instance; what first and second hold depends on it.
    public final int kind;

    public Object first;

    public Object second;

    /**
     * Every kind except 8 starts with a SharedComponent in first and a ComponentWrapper around it
     * in second; for kind 8 both stay null.
     */
    public MultiRoleHolder(int i) {
        this.kind = i;
        if (i != 8) {
            SharedComponent component = new SharedComponent(11);
            this.first = component;
            this.second = new ComponentWrapper(component, 2);
        }
    }

    public MultiRoleHolder(SplitStrategy strategy) {
        this.kind = 5;
        EmptyList emptyList = EmptyList.INSTANCE;
        this.second = strategy;
        this.first = emptyList;
    }

    /**
     * Kind 6 is shared with the AppHelloInfo constructor; which field is set tells the two apart.
     */
    public MultiRoleHolder(ReceiverTransition transition) {
        this.kind = 6;
        this.first = transition;
        this.second = null;
    }

    public MultiRoleHolder(AppHelloInfo helloInfo) {
        this.kind = 6;
        this.first = null;
        this.second = helloInfo;
    }

    /**
     * Kind 1: second is the queue whose monitor guards currentTask and queue, first is the request
     * put back when the load succeeds.
     */
    public MultiRoleHolder(AdPreloadQueue queue, PreloadRequest request) {
        this.kind = 1;
        this.second = queue;
        this.first = request;
    }

    public MultiRoleHolder(EventTime eventTime, EventPayload payload) {
        this.kind = 13;
        this.first = eventTime;
        this.second = payload;
    }

    public MultiRoleHolder(Object obj, Object obj2, int i) {
        this.kind = i;
        this.first = obj;
        this.second = obj2;
    }

    public static MultiRoleHolder wrap(SequenceParseErrorThrower thrower) {
        return new MultiRoleHolder(new SharedComponent(thrower, 12));
    }

    /**
     * A null sequence fails here, before any SplitIterable is created.
     */
    public final Iterable split(CharSequence charSequence) {
        Objects.requireNonNull(charSequence);
        return new SplitIterable(this, charSequence);
    }

    /**
     * Kind 0 keeps the application context rather than the one passed in, so a short-lived context
     * such as an activity is not retained.
     */
    public MultiRoleHolder(Context context) {
        this.kind = 0;
        ConnectionSettings settings = new ConnectionSettings();
        this.first = context.getApplicationContext();
        this.second = settings;
    }

    public MultiRoleHolder(Handler handler, PlaybackEventListener listener) {
        this.kind = 17;
        this.first = handler;
        this.second = listener;
    }

    public MultiRoleHolder(int i, boolean z) {
        this.kind = 15;
        AsyncThreadSupplier asyncThreadSupplier = new AsyncThreadSupplier(i);
        QueueingThreadSupplier queueingThreadSupplier = new QueueingThreadSupplier(i);
        this.first = asyncThreadSupplier;
        this.second = queueingThreadSupplier;
    }

    /**
     * Requires kind 15. Creates the codec by exact name and builds the adapter with two new
     * handler threads, each named from a supplier's trackType plus a fixed prefix. It then
     * configures the adapter with the configuration's format and surface.
     */
    public final AsyncCodecAdapter createCodec(CodecConfiguration configuration) throws IOException {
        String name = configuration.codecInfo.name;
        AsyncCodecAdapter adapter = null;
        MediaCodec mediaCodec = null;
        try {
            String section = "createCodec:" + name;
            int sdkVersion = PlatformUtil.sdkVersion;
            Trace.beginSection(section);
            mediaCodec = MediaCodec.createByCodecName(name);
            HandlerThread handlerThread = new HandlerThread(AsyncCodecAdapter.threadName(((AsyncThreadSupplier) ((ValueSupplier) this.first)).trackType, "ExoPlayer:MediaCodecAsyncAdapter:"));
            HandlerThread handlerThread2 = new HandlerThread(AsyncCodecAdapter.threadName(((QueueingThreadSupplier) ((ValueSupplier) this.second)).trackType, "ExoPlayer:MediaCodecQueueingThread:"));
            adapter = new AsyncCodecAdapter(mediaCodec, handlerThread, handlerThread2);
            Trace.endSection();
            AsyncCodecAdapter.initialize(adapter, configuration.mediaFormat, configuration.surface);
            return adapter;
        } catch (Exception e) {
            // On failure, releases the adapter if it was built, otherwise the bare codec if one
            // exists, and rethrows the same exception, so a failed call leaves no codec allocated.
            if (adapter == null) {
                if (mediaCodec != null) {
                    mediaCodec.release();
                }
            } else {
                adapter.release();
            }
            throw e;
        }
    }

    @Override
    public final void deliverEvent(Object obj, FlagSet flags) {
        // Requires first to be the collector whose eventTimes accompany the flags and second the
        // player handed to the listener.
        AnalyticsCollector collector = (AnalyticsCollector) this.first;
        Player player = (Player) this.second;
        ((AnalyticsListener) obj).onEvents(player, new EventSet(flags, collector.eventTimes));
    }

    @Override
    public final void notifyListener(Object obj) {
        switch (this.kind) {
            case 2: {
                // Kind 2: first carries the error's source and message, second the throwable, all
                // forwarded in one onError call.
                ErrorContext context = (ErrorContext) this.first;
                Throwable error = (Throwable) this.second;
                ErrorListener listener = (ErrorListener) obj;
                Object source = context.source;
                String message = context.message;
                listener.onError((ErrorSource) source, message, error);
                return;
            }
            case 9: {
                EventTime eventTime = (EventTime) this.first;
                PlaybackDetail detail = (PlaybackDetail) this.second;
                ((AnalyticsListener) obj).onDetail(eventTime, detail);
                return;
            }
            case 10: {
                AnalyticsListener listener = (AnalyticsListener) obj;
                return;
            }
            case 11: {
                AnalyticsListener listener = (AnalyticsListener) obj;
                return;
            }
            case 13: {
                AnalyticsListener listener = (AnalyticsListener) obj;
                return;
            }
            default: {
                AnalyticsListener listener = (AnalyticsListener) obj;
                return;
            }
        }
    }

    @Override
    public final List createTrackSelections(int rendererIndex, TrackGroup trackGroup, int[] formatSupport) {
        // Builds one VideoTrackInfo per format, flagged by whether it fits the viewport. The first
        // loop derives a pixel limit; the second compares each format against it.
        TrackSelectionParameters parameters = (TrackSelectionParameters) this.first;
        int[] mixedSupport = (int[]) this.second;
        Ordering ordering = TrackSelector.formatOrdering;
        int rendererSupport = mixedSupport[rendererIndex];
        int viewportWidth = parameters.viewportWidth;
        int viewportHeight = parameters.viewportHeight;
        boolean orientationMayChange = parameters.viewportOrientationMayChange;
        int maxPixels = Integer.MAX_VALUE;
        // With no viewport limit, maxPixels stays Integer.MAX_VALUE and every format counts as
        // within the viewport, even one of unknown size.
        if (viewportWidth != Integer.MAX_VALUE && viewportHeight != Integer.MAX_VALUE) {
            // Both loops visit every format of the group.
            for (int i = 0; i < trackGroup.formats.length; i++) {
                Format format = trackGroup.formats[i];
                int width = format.width;
                if (width > 0) {
                    int height = format.height;
                    if (height > 0) {
                        int targetWidth;
                        int targetHeight;
                        // Swap the viewport sides when the video's orientation differs from it.
                        if (orientationMayChange && (width <= height ? 0 : 1) != (viewportWidth <= viewportHeight ? 0 : 1)) {
                            targetHeight = viewportWidth;
                            targetWidth = viewportHeight;
                        } else {
                            targetWidth = viewportWidth;
                            targetHeight = viewportHeight;
                        }
                        // Cross-multiplying compares aspect ratios without division. A relatively
                        // wider video is fitted to the target width, with its height rounded up by
                        // (a + b - 1) / b. Example: viewport 1280x720 and a 1920x1080 format give
                        // 1382400 on both sides, so point is (1280, 720).
                        int scaledWidth = width * targetHeight;
                        int scaledHeight = height * targetWidth;
                        Point point;
                        if (scaledWidth >= scaledHeight) {
                            point = new Point(targetWidth, (scaledHeight + width - 1) / width);
                        } else {
                            point = new Point((scaledWidth + height - 1) / height, targetHeight);
                        }
                        // Keep the smallest pixel count that still covers 98% of the fitted size.
                        int pixelCount = format.width * format.height;
                        // Continuing the example, 1920x1080 passes (1920 >= 1254, 1080 >= 705) and
                        // sets maxPixels to 2073600. A 1280x720 format in the same group also
                        // passes and lowers it to 921600, leaving only formats up to that size
                        // within the viewport.
                        if (format.width >= (int) (point.x * 0.98F) && format.height >= (int) (point.y * 0.98F) && pixelCount < maxPixels) {
                            maxPixels = pixelCount;
                        }
                    }
                }
            }
        }
        FrozenListBuilder builder = FrozenList.builder();
        for (int index = 0; index < trackGroup.formats.length; index++) {
            Format format = trackGroup.formats[index];
            int pixelCount = -1;
            int width = format.width;
            // The assignment inside the condition reuses pixelCount for the height; if either side
            // is -1, pixelCount stays -1, marking an unknown size.
            if (!(width == -1 || (pixelCount = format.height) == -1)) {
                pixelCount = width * pixelCount;
            }
            // An unknown size counts as within the viewport only when no limit was found.
            boolean withinViewport = maxPixels == Integer.MAX_VALUE || (pixelCount != -1 && pixelCount <= maxPixels);
            builder.add(new VideoTrackInfo(rendererIndex, trackGroup, index, parameters, formatSupport[index], withinViewport));
        }
        return builder.build();
    }

    @Override
    public final DataSource createDataSource() {
        // Requires kind 0; each call wraps a new HttpDataSource, built with the settings' current
        // timeouts, together with the application context.
        return new DefaultDataSource((Context) this.first, ((ConnectionSettings) ((DataSourceFactory) this.second)).createDataSource());
    }

    @Override
    public final void onError(Throwable th) {
        switch (this.kind) {
            // Kind 1 failure: clears currentTask under the queue's monitor, the same lock
            // handleResult takes; the request is not put back.
            case 1:
                synchronized (((AdPreloadQueue) this.second)) {
                    ((AdPreloadQueue) this.second).currentTask = null;
                }
                return;
            default:
                // Other kinds: the task is marked inactive before it goes back to the pool, so it
                // is returned already inactive.
                TaskPool pool = (TaskPool) this.first;
                PooledTask task = (PooledTask) this.second;
                task.setActive(false);
                pool.release(task);
                return;
        }
    }

    @Override
    public final void handleResult(Object obj) {
        switch (this.kind) {
            // Kind 1 success: under the queue's lock, clears currentTask and puts the request back
            // at the head of the deque. When state is 1 it calls loadNext while still holding the
            // lock.
            case 1:
                Void result = (Void) obj;
                synchronized (((AdPreloadQueue) this.second)) {
                    ((AdPreloadQueue) this.second).currentTask = null;
                    ((AdPreloadQueue) this.second).queue.addFirst((PreloadRequest) this.first);
                    if (((AdPreloadQueue) this.second).state == 1) {
                        ((AdPreloadQueue) this.second).loadNext();
                    }
                }
                return;
            default:
                return;
        }
    }

    /**
     * Requires kind 17. With no handler the event is dropped. Otherwise the time is read when
     * posting, so the runnable carries the post time rather than the time it runs.
     */
    public final void postEvent(Object obj) {
        Handler handler = (Handler) this.first;
        if (handler != null) {
            long elapsedRealtime = SystemClock.elapsedRealtime();
            ((Handler) this.first).post(new EventRunnable(this, obj, elapsedRealtime, 1, null));
        }
    }
}
