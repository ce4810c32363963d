/*
 * Runs one of several unrelated jobs, chosen by the mode value each constructor fixes, using five
 * untyped slots whose contents differ per mode. The load callbacks dispatch on mode to rewarded,
 * native, app-open, banner or, by default, interstitial handling. Most branches take the loader's
 * lock, update listeners and the load callback, and close a trace span. Mode 10 opens a GassClient
 * on its own HandlerThread; its connection callbacks put a signals message, real or default, into
 * a queue, then the client disconnects and the thread quits. Other methods build a web view
 * future, combine signal futures, assemble a component, start a request component, or read a file
 * once into a cached byte array.
 */
package app.ads2;

import android.content.Context;
import android.os.Bundle;
import android.os.DeadObjectException;
import android.os.HandlerThread;
import android.os.Parcel;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

import com.google.android.gms.ads.internal.client.zzay;
import com.google.android.gms.ads.internal.client.zze;
import com.google.android.gms.ads.internal.zza;
import com.google.android.gms.ads.internal.zzf;
import com.google.android.gms.ads.internal.zzt;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.internal.ads.zzcfo;
import com.google.android.gms.internal.ads.zzfma;
import com.google.android.gms.internal.ads.zzfmc;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.security.interfaces.ECPrivateKey;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Objects;
import java.util.Set;
import java.util.concurrent.Executor;
import java.util.concurrent.LinkedBlockingQueue;

public final class AdLoaderTask implements FutureSupplier, ResultCallback, zzf, n3.ConnectionCallbacks, n3.ConnectionFailedListener, FutureTransform {
    /**
     * Selects which branch onAdLoaded, onLoadFailed and zzc take; it is final, so a task never
     * changes role after construction.
     */
    public final int mode;
    /**
     * In the load-callback paths this is the optional request trace, and a null value sends the
     * span to the loader's reporter instead; other constructors store signals, a string, a file or
     * a key operation here.
     */
    public Object primary;
    /**
     * In the load-callback paths this is the span that gets marked with success or failure and is
     * then either added to the trace or built and reported.
     */
    public Object secondary;
    /**
     * In the load-callback paths this is the loader whose monitor guards each callback and whose
     * executor, listeners and reporter are used; elsewhere it holds the HandlerThread, the URL
     * string, or the lazily filled byte cache.
     */
    public Object state;
    /**
     * In the load-callback paths this is the callback told onLoaded or onFailed; elsewhere it
     * holds a Context, the GassClient, or a task queue.
     */
    public Object source;
    /**
     * In the load-callback paths this is the per-type component whose failure handler turns a
     * Throwable into an error value, or the request used to rebuild one; in mode 10 it is the
     * queue that receives the signals message.
     */
    public Object extra;

    /**
     * Mode 2 matches no case, so onAdLoaded and onLoadFailed go to the interstitial handlers;
     * every slot stays null until assigned directly.
     */
    public AdLoaderTask() {
        this.mode = 2;
    }

    /**
     * Builds the fallback signals message with only a fixed flags value set; it is enqueued
     * whenever the remote call fails or the connection is lost.
     */
    public static SignalsMessage buildDefaultResponse() {
        SignalsMessageBuilder builder = SignalsMessage.newBuilder();
        builder.setFlags(32768L);
        return (SignalsMessage) builder.build();
    }

    /**
     * Interstitial failure path: converts the throwable with the component in extra before
     * locking, then, under the loader lock, clears the pending request, notifies the load
     * listener, optionally queues two FailureNotifier tasks, logs, tells the callback and records
     * the span.
     */
    private final void handleLoadFailure(Throwable th) {
        zze error = ((InterstitialComponent) this.extra).failureHandler().toAdError(th);
        // Everything below holds the loader's monitor, the same one the success path takes, so
        // listener and trace updates for one loader do not interleave.
        synchronized ((InterstitialAdLoader) this.state) {
            ((InterstitialAdLoader) this.state).pendingRequest = null;
            ((AdLoadListener) ((InterstitialComponentImpl) (InterstitialComponent) this.extra).loadListener.get()).onFailedToLoad(error);
            ConfigFlag flag = ConfigFlags.interstitialFlag;
            // Both FailureNotifier tasks are queued only when the interstitial config flag is on;
            // they run on the loader's executor.
            if ((Boolean) zzay.zzc().a(flag)) {
                ((InterstitialAdLoader) this.state).executor.execute(new FailureNotifier(this, error, 0));
                ((InterstitialAdLoader) this.state).executor.execute(new FailureNotifier(this, error, 1));
            }
            // Logs the error's zza value and the original throwable under a fixed tag naming this
            // loader.
            u3.AdHelper.logFailure(error.zza, th, "InterstitialAdLoader.onFailure");
            ((AdLoadCallback) this.source).onFailed();
            // When tracing is enabled and a trace was supplied, the span is closed into the trace
            // and the trace finished, returning early; otherwise the span is built and reported
            // alone. Example: tracing on with primary null still takes the reporter path.
            if ((Boolean) TraceFlags.enabled.get()) {
                RequestTrace trace = (RequestTrace) this.primary;
                if (trace != null) {
                    trace.setError(error);
                    TraceSpan span = (TraceSpan) this.secondary;
                    span.setSuccess(false);
                    trace.addSpan(span);
                    trace.finish();
                    return;
                }
            }
            TraceReporter reporter = ((InterstitialAdLoader) this.state).reporter;
            TraceSpan span = (TraceSpan) this.secondary;
            span.setError(error);
            span.setSuccess(false);
            reporter.report(span.build());
        }
    }

    /**
     * Interstitial success path, the mirror of handleLoadFailure: under the loader lock it clears
     * the pending request, wires listeners when the flag is on, hands the ad to the callback,
     * queues two LoadNotifier tasks, then records the response.
     */
    private final void handleLoadSuccess(Object obj) {
        // The cast throws ClassCastException for any other ad type, before the lock is taken.
        LoadedAd ad = (InterstitialAd) obj;
        synchronized ((InterstitialAdLoader) this.state) {
            ((InterstitialAdLoader) this.state).pendingRequest = null;
            ConfigFlag flag = ConfigFlags.interstitialFlag;
            // Listener wiring comes before onLoaded, so the relay already points at the loader's
            // listeners when the callback receives the ad.
            if ((Boolean) zzay.zzc().a(flag)) {
                EventRelay relay = ad.eventSource.relay;
                relay.addListener(((InterstitialAdLoader) this.state).adListener);
                FullScreenAdListener listener = ((InterstitialAdLoader) this.state).fullScreenListener;
                ((ListenerHub) relay.target).fullScreenListener = listener;
            }
            ((AdLoadCallback) this.source).onLoaded(ad);
            if ((Boolean) zzay.zzc().a(flag)) {
                ((InterstitialAdLoader) this.state).executor.execute(new LoadNotifier(this, 0));
                ((InterstitialAdLoader) this.state).executor.execute(new LoadNotifier(this, 1));
            }
            if ((Boolean) TraceFlags.enabled.get()) {
                RequestTrace trace = (RequestTrace) this.primary;
                if (trace != null) {
                    // On the trace path the trace takes the response id and source name and the
                    // span only its success bit; on the reporter path the span itself carries all
                    // three.
                    trace.setResponseId(ad.response.responseId);
                    trace.setSource(ad.sourceInfo.name);
                    TraceSpan span = (TraceSpan) this.secondary;
                    span.setSuccess(true);
                    trace.addSpan(span);
                    trace.finish();
                    return;
                }
            }
            TraceReporter reporter = ((InterstitialAdLoader) this.state).reporter;
            TraceSpan span = (TraceSpan) this.secondary;
            span.setResponseId(ad.response.responseId);
            span.setSource(ad.sourceInfo.name);
            span.setSuccess(true);
            reporter.report(span.build());
        }
    }

    /**
     * Mode 10 connection callback: fetches the remote service, transacts with code 1 using a zzfma
     * built from the two strings, reads back a zzfmc and enqueues its signals message; any failure
     * enqueues the default message instead, and afterwards the client is disconnected and the
     * thread quit.
     */
    @Override
    public final void onConnected(Bundle bundle) {
        GassService service = null;
        try {
            // IllegalStateException or DeadObjectException leaves service null, and then the
            // method neither enqueues nor disconnects.
            service = ((GassClient) this.source).getService();
        } catch (IllegalStateException | DeadObjectException unused) {
        }
        if (service != null) {
            try {
                zzfma request = new zzfma((String) this.primary, (String) this.secondary);
                Parcel data = service.obtainParcel();
                ParcelHelper.writeParcelable(data, request);
                Parcel reply = service.transact(1, data);
                zzfmc zzfmcVar = (zzfmc) ParcelHelper.readParcelable(reply, zzfmc.CREATOR);
                // The reply parcel is released as soon as the result has been read out of it.
                reply.recycle();
                // The response holds either a parsed message in y or raw bytes in z; when y is
                // empty the bytes are parsed with an empty registry and z cleared. A parse error
                // or missing bytes becomes an IllegalStateException, which the outer catch turns
                // into the default message.
                if (zzfmcVar.y == null) {
                    try {
                        zzfmcVar.y = SignalsMessage.parseFrom(zzfmcVar.z, ProtoRegistry.getEmpty());
                        zzfmcVar.z = null;
                    } catch (ProtoParseException | NullPointerException e) {
                        throw new IllegalStateException(e);
                    }
                }
                zzfmcVar.m();
                SignalsMessage signals = zzfmcVar.y;
                ((LinkedBlockingQueue) this.extra).put(signals);
            } catch (Throwable th) {
                // An interrupt while enqueuing the fallback is swallowed and cleanup still runs
                // below; any other error first disconnects and quits the thread, then propagates.
                try {
                    ((LinkedBlockingQueue) this.extra).put(buildDefaultResponse());
                } catch (InterruptedException unused) {
                } catch (Throwable th2) {
                    zzc();
                    ((HandlerThread) this.state).quit();
                    throw th2;
                }
            }
            // zzc takes its default branch in this mode and disconnects the GassClient; quitting
            // the HandlerThread then stops its looper.
            zzc();
            ((HandlerThread) this.state).quit();
        }
    }

    /**
     * Success callback dispatched by mode: 0 rewarded, 5 native, 7 app open, 8 banner, and any
     * other mode goes to the interstitial handler. Each branch holds its loader's monitor and ends
     * with the same trace-or-report step.
     */
    @Override
    public final void onAdLoaded(Object obj) {
        switch (this.mode) {
            case 0:
                {
                    // The rewarded branch wires the full-screen listener without any config flag
                    // and does not clear a pending request.
                    LoadedAd ad = (RewardedAd) obj;
                    synchronized ((RewardedAdLoader) this.state) {
                        EventRelay relay = ad.eventSource.relay;
                        FullScreenAdListener listener = ((RewardedAdLoader) this.state).fullScreenListener;
                        ((ListenerHub) relay.target).fullScreenListener = listener;
                        ((AdLoadCallback) this.source).onLoaded(ad);
                        RewardedAdLoader loader = (RewardedAdLoader) this.state;
                        Executor executor = loader.executor;
                        FullScreenAdListener loaderListener = loader.fullScreenListener;
                        // A missing full-screen listener fails here with NullPointerException
                        // before anything is queued; the same listener is then also called
                        // directly with onLoaded on the current thread.
                        Objects.requireNonNull(loaderListener);
                        executor.execute(new TaskRunnable(loaderListener, 10));
                        ((RewardedAdLoader) this.state).fullScreenListener.onLoaded();
                        if ((Boolean) TraceFlags.enabled.get()) {
                            RequestTrace trace = (RequestTrace) this.primary;
                            if (trace != null) {
                                trace.setResponseId(ad.response.responseId);
                                trace.setSource(ad.sourceInfo.name);
                                TraceSpan span = (TraceSpan) this.secondary;
                                span.setSuccess(true);
                                trace.addSpan(span);
                                trace.finish();
                                return;
                            }
                        }
                        TraceReporter reporter = ((RewardedAdLoader) this.state).reporter;
                        TraceSpan span = (TraceSpan) this.secondary;
                        span.setResponseId(ad.response.responseId);
                        span.setSource(ad.sourceInfo.name);
                        span.setSuccess(true);
                        reporter.report(span.build());
                        return;
                    }
                }
            case 5:
                {
                    LoadedAd ad = (LoadedAd) obj;
                    synchronized ((NativeAdLoader) this.state) {
                        // The native branch adds the module's ad listener with no flag check, then
                        // queues a TaskRunnable over this task on the component's executor.
                        ad.eventSource.relay.addListener((AdEventListener) ((ComponentModule) ((NativeAdLoader) this.state).module).adListener);
                        ((AdLoadCallback) this.source).onLoaded(ad);
                        ((AdComponent) ((NativeAdLoader) this.state).component).executor().execute(new TaskRunnable(this, 3));
                        if ((Boolean) TraceFlags.enabled.get()) {
                            RequestTrace trace = (RequestTrace) this.primary;
                            if (trace != null) {
                                trace.setResponseId(ad.response.responseId);
                                trace.setSource(ad.sourceInfo.name);
                                TraceSpan span = (TraceSpan) this.secondary;
                                span.setSuccess(true);
                                trace.addSpan(span);
                                trace.finish();
                                return;
                            }
                        }
                        TraceReporter reporter = (TraceReporter) ((NativeAdLoader) this.state).reporter;
                        TraceSpan span = (TraceSpan) this.secondary;
                        span.setResponseId(ad.response.responseId);
                        span.setSource(ad.sourceInfo.name);
                        span.setSuccess(true);
                        reporter.report(span.build());
                        return;
                    }
                }
            case 7:
                {
                    LoadedAd ad = (LoadedAd) obj;
                    synchronized ((AppOpenAdLoader) this.state) {
                        ((AppOpenAdLoader) this.state).pendingRequest = null;
                        // Only the app-open listener is wired, and only when the app-open flag is
                        // on; this branch queues no notification tasks.
                        ConfigFlag flag = ConfigFlags.appOpenFlag;
                        if ((Boolean) zzay.zzc().a(flag)) {
                            EventRelay relay = ad.eventSource.relay;
                            AppOpenAdListener listener = ((AppOpenAdLoader) this.state).appOpenListener;
                            ((ListenerHub) relay.target).appOpenListener = listener;
                        }
                        ((AdLoadCallback) this.source).onLoaded(ad);
                        if ((Boolean) TraceFlags.enabled.get()) {
                            RequestTrace trace = (RequestTrace) this.primary;
                            if (trace != null) {
                                trace.setResponseId(ad.response.responseId);
                                trace.setSource(ad.sourceInfo.name);
                                TraceSpan span = (TraceSpan) this.secondary;
                                span.setSuccess(true);
                                trace.addSpan(span);
                                trace.finish();
                                return;
                            }
                        }
                        TraceReporter reporter = ((AppOpenAdLoader) this.state).reporter;
                        TraceSpan span = (TraceSpan) this.secondary;
                        span.setResponseId(ad.response.responseId);
                        span.setSource(ad.sourceInfo.name);
                        span.setSuccess(true);
                        reporter.report(span.build());
                        return;
                    }
                }
            case 8:
                {
                    BannerAd ad = (BannerAd) obj;
                    synchronized ((BannerAdLoader) this.state) {
                        ((BannerAdLoader) this.state).pendingRequest = null;
                        ((BannerAdLoader) this.state).container.removeAllViews();
                        // An Android view can have only one parent and addView throws
                        // IllegalStateException for an attached child, so a view still attached
                        // elsewhere is detached first, with a warning naming its source or an
                        // empty name when sourceInfo is null.
                        if (ad.getView() != null) {
                            ViewParent parent = ad.getView().getParent();
                            if (parent instanceof ViewGroup) {
                                AdSourceInfo sourceInfo = ad.sourceInfo;
                                String str = sourceInfo != null ? sourceInfo.name : "";
                                AdLog.warn("Banner view provided from " + str + " already has a parent view. Removing its old parent.");
                                ((ViewGroup) parent).removeView(ad.getView());
                            }
                        }
                        ConfigFlag flag = ConfigFlags.bannerFlag;
                        if ((Boolean) zzay.zzc().a(flag)) {
                            EventRelay relay = ad.eventSource.relay;
                            relay.addListener(((BannerAdLoader) this.state).adListener);
                            BannerEventListener listener = ((BannerAdLoader) this.state).bannerListener;
                            ((ListenerHub) relay.target).bannerListener = listener;
                        }
                        ((BannerAdLoader) this.state).container.addView(ad.getView());
                        ((AdLoadCallback) this.source).onLoaded(ad);
                        if ((Boolean) zzay.zzc().a(flag)) {
                            BannerAdLoader loader = (BannerAdLoader) this.state;
                            Executor executor = loader.executor;
                            AdEventListener adListener = loader.adListener;
                            Objects.requireNonNull(adListener);
                            executor.execute(new TaskRunnable(adListener, 7));
                        }
                        ((BannerAdLoader) this.state).refreshScheduler.schedule(ad.getRefreshInterval());
                        if ((Boolean) TraceFlags.enabled.get()) {
                            RequestTrace trace = (RequestTrace) this.primary;
                            if (trace != null) {
                                trace.setResponseId(ad.response.responseId);
                                trace.setSource(ad.sourceInfo.name);
                                TraceSpan span = (TraceSpan) this.secondary;
                                span.setSuccess(true);
                                trace.addSpan(span);
                                trace.finish();
                                return;
                            }
                        }
                        TraceReporter reporter = ((BannerAdLoader) this.state).reporter;
                        TraceSpan span = (TraceSpan) this.secondary;
                        span.setResponseId(ad.response.responseId);
                        span.setSource(ad.sourceInfo.name);
                        span.setSuccess(true);
                        reporter.report(span.build());
                        return;
                    }
                }
            default:
                handleLoadSuccess(obj);
                return;
        }
    }

    /**
     * Assembles the component from the slots: source and primary pass through requireModule with
     * their expected classes, and each of the three stub modules still unset is created with a
     * fixed argument and stored back, so a later call reuses it.
     */
    public final AdComponent buildInjector() {
        w5.FutureUtils.requireModule((ComponentModule) this.source, ComponentModule.class);
        w5.FutureUtils.requireModule((ComponentDependencies) this.primary, ComponentDependencies.class);
        if (((ModuleStub) this.secondary) == null) {
            this.secondary = new ModuleStub(25);
        }
        if (((ModuleStub) this.extra) == null) {
            this.extra = new ModuleStub(9);
        }
        if (((ModuleStub) this.state) == null) {
            this.state = new ModuleStub(22);
        }
        return new AdComponentImpl((ComponentModule) this.source, (ComponentDependencies) this.primary, (ModuleStub) this.secondary, (ModuleStub) this.extra, (ModuleStub) this.state);
    }

    /**
     * Starts a span from the context, asks every signal source in the set for its future, listens
     * to each on the SDK callback executor, and combines them; CombineTask then runs with the list
     * and obj on the executor in extra. The span is attached to the trace only when trace
     * reporting is enabled.
     */
    public final CallbackFuture collectAdFutures(Object obj) {
        TraceSpan span = o9.TraceHelper.startSpan((Context) this.source, 8);
        span.start();
        // Sized to the set; the futures keep the set's iteration order, and the returned future is
        // the combined one, not any single source's.
        ArrayList arrayList = new ArrayList<>(((Set) this.secondary).size());
        for (SignalSource signalSource : (Set<SignalSource>) this.secondary) {
            CallbackFuture future = signalSource.load();
            future.addListener(new CallbackRunnable(this, signalSource, 2), SdkExecutors.callbackExecutor);
            arrayList.add(future);
        }
        CallbackFuture combined = w5.FutureUtils.combine(arrayList).then(new CombineTask(arrayList, obj, 7), (Executor) this.extra);
        if (TraceReporter.isEnabled()) {
            o9.TraceHelper.attach(combined, (RequestTrace) this.primary, span);
        }
        return combined;
    }

    /**
     * Reads the file in extra on first use and caches the bytes in state, so later calls skip the
     * disk. An IOException caches null, so the next call tries the file again. Example: a 10-byte
     * file is read once and each call returns a new 10-byte array.
     */
    public final byte[] readCachedBytes() {
        byte[] bArr = (byte[]) this.state;
        FileInputStream fileInputStream = null;
        if (bArr == null) {
            File file = (File) this.extra;
            byte[] read;
            try {
                fileInputStream = new FileInputStream(file);
                read = ByteSequence.readFrom(fileInputStream).toBytes();
            } catch (IOException unused) {
                read = null;
            } finally {
                u3.AdHelper.closeQuietly(fileInputStream);
            }
            this.state = read;
        }
        byte[] cached = (byte[]) this.state;
        if (cached == null) {
            return null;
        }
        // A fresh copy is returned so a caller changing it cannot alter the cache.
        return Arrays.copyOf(cached, cached.length);
    }

    /**
     * Failure callback with the same mode dispatch as onAdLoaded: each branch turns the throwable
     * into an error value, notifies listeners, logs under a loader-specific tag, tells the
     * callback onFailed, and closes the span with success false.
     */
    @Override
    public final void onLoadFailed(Throwable th) {
        switch (this.mode) {
            case 0:
                {
                    // The current component is looked up before the lock; when there is none, the
                    // generic conversion is used, the full-screen listener is told directly, and a
                    // component freshly built from the request in extra only fires its failure
                    // listener.
                    RewardedComponent component = (RewardedComponent) ((RewardedAdLoader) this.state).componentHolder.getCurrent();
                    zze error;
                    if (component == null) {
                        error = u3.AdHelper.toAdError(th, null);
                    } else {
                        error = component.failureHandler().toAdError(th);
                    }
                    synchronized ((RewardedAdLoader) this.state) {
                        // With a component, its load listener is told at once and a
                        // CallbackRunnable carrying the error is queued on the loader's executor.
                        if (component != null) {
                            ((AdLoadListener) ((RewardedComponentImpl) component).loadListener.get()).onFailedToLoad(error);
                            ((RewardedAdLoader) this.state).executor.execute(new CallbackRunnable(this, error, 5));
                        } else {
                            ((RewardedAdLoader) this.state).fullScreenListener.onFailedToLoad(error);
                            ((RewardedAdLoader) this.state).createBuilder((RewardedRequest) this.extra).build().failureHandler().listener.notifyFailure();
                        }
                        u3.AdHelper.logFailure(error.zza, th, "RewardedAdLoader.onFailure");
                        ((AdLoadCallback) this.source).onFailed();
                        RequestTrace trace;
                        if ((Boolean) TraceFlags.enabled.get() && (trace = (RequestTrace) this.primary) != null) {
                            trace.setError(error);
                            TraceSpan span = (TraceSpan) this.secondary;
                            span.setSuccess(false);
                            trace.addSpan(span);
                            trace.finish();
                        } else {
                            TraceReporter reporter = ((RewardedAdLoader) this.state).reporter;
                            TraceSpan span = (TraceSpan) this.secondary;
                            span.setError(error);
                            span.setSuccess(false);
                            reporter.report(span.build());
                        }
                    }
                    return;
                }
            case 5:
                {
                    // The native branch takes no lock and clears no pending request; it converts
                    // with the component in extra and queues a CallbackRunnable on the component
                    // executor.
                    zze error = ((NativeComponent) this.extra).failureHandler().toAdError(th);
                    ((AdLoadListener) ((NativeComponentImpl) (NativeComponent) this.extra).loadListener.get()).onFailedToLoad(error);
                    ((AdComponent) ((NativeAdLoader) this.state).component).executor().execute(new CallbackRunnable(this, error, 1));
                    u3.AdHelper.logFailure(error.zza, th, "NativeAdLoader.onFailure");
                    ((AdLoadCallback) this.source).onFailed();
                    if ((Boolean) TraceFlags.enabled.get()) {
                        RequestTrace trace = (RequestTrace) this.primary;
                        if (trace != null) {
                            trace.setError(error);
                            TraceSpan span = (TraceSpan) this.secondary;
                            span.setSuccess(false);
                            trace.addSpan(span);
                            trace.finish();
                            return;
                        }
                    }
                    TraceReporter reporter = (TraceReporter) ((NativeAdLoader) this.state).reporter;
                    TraceSpan span = (TraceSpan) this.secondary;
                    span.setError(error);
                    span.setSuccess(false);
                    reporter.report(span.build());
                    return;
                }
            case 7:
                {
                    // Same shape as the rewarded branch, but the pending request is cleared under
                    // the lock.
                    AppOpenComponent component = (AppOpenComponent) ((AppOpenAdLoader) this.state).componentHolder.getCurrent();
                    zze error;
                    if (component == null) {
                        error = u3.AdHelper.toAdError(th, null);
                    } else {
                        error = component.failureHandler().toAdError(th);
                    }
                    synchronized ((AppOpenAdLoader) this.state) {
                        ((AppOpenAdLoader) this.state).pendingRequest = null;
                        if (component != null) {
                            component.loadListener().onFailedToLoad(error);
                            ConfigFlag flag = ConfigFlags.appOpenFlag;
                            // Only the queued notification depends on the app-open flag; the
                            // direct load-listener call happens regardless.
                            if ((Boolean) zzay.zzc().a(flag)) {
                                ((AppOpenAdLoader) this.state).executor.execute(new CallbackRunnable(this, error, 3));
                            }
                        } else {
                            ((AppOpenAdLoader) this.state).appOpenListener.onFailedToLoad(error);
                            ((AppOpenComponent) ((AppOpenAdLoader) this.state).createBuilder((AppOpenRequest) this.extra).build()).failureHandler().listener.notifyFailure();
                        }
                        u3.AdHelper.logFailure(error.zza, th, "AppOpenAdLoader.onFailure");
                        ((AdLoadCallback) this.source).onFailed();
                        RequestTrace trace;
                        if ((Boolean) TraceFlags.enabled.get() && (trace = (RequestTrace) this.primary) != null) {
                            trace.setError(error);
                            TraceSpan span = (TraceSpan) this.secondary;
                            span.setSuccess(false);
                            trace.addSpan(span);
                            trace.finish();
                        } else {
                            TraceReporter reporter = ((AppOpenAdLoader) this.state).reporter;
                            TraceSpan span = (TraceSpan) this.secondary;
                            span.setError(error);
                            span.setSuccess(false);
                            reporter.report(span.build());
                        }
                    }
                    return;
                }
            case 8:
                {
                    zze error = ((BannerComponent) this.extra).failureHandler().toAdError(th);
                    synchronized ((BannerAdLoader) this.state) {
                        ((BannerAdLoader) this.state).pendingRequest = null;
                        ((AdLoadListener) ((BannerComponentImpl) (BannerComponent) this.extra).loadListener.get()).onFailedToLoad(error);
                        ConfigFlag flag = ConfigFlags.bannerFlag;
                        if ((Boolean) zzay.zzc().a(flag)) {
                            ((BannerAdLoader) this.state).executor.execute(new CallbackRunnable(this, error, 4));
                        }
                        // A failed banner still schedules a refresh, using the interval from the
                        // loader's refresh settings; reading it nests the settings lock inside the
                        // loader lock.
                        BannerAdLoader loader = (BannerAdLoader) this.state;
                        RefreshScheduler scheduler = loader.refreshScheduler;
                        RefreshSettings settings = loader.refreshSettings;
                        int interval;
                        synchronized (settings) {
                            interval = settings.interval;
                        }
                        scheduler.schedule(interval);
                        u3.AdHelper.logFailure(error.zza, th, "BannerAdLoader.onFailure");
                        ((AdLoadCallback) this.source).onFailed();
                        RequestTrace trace;
                        if ((Boolean) TraceFlags.enabled.get() && (trace = (RequestTrace) this.primary) != null) {
                            trace.setError(error);
                            TraceSpan span = (TraceSpan) this.secondary;
                            span.setSuccess(false);
                            trace.addSpan(span);
                            trace.finish();
                        } else {
                            TraceReporter reporter = ((BannerAdLoader) this.state).reporter;
                            TraceSpan span = (TraceSpan) this.secondary;
                            span.setError(error);
                            span.setSuccess(false);
                            reporter.report(span.build());
                        }
                    }
                    return;
                }
            default:
                handleLoadFailure(th);
                return;
        }
    }

    /**
     * Creates an ad web view with the default ad size and the context, signals and values from the
     * slots, wraps it in a WebViewFuture, and installs a PageLoadListener over that future before
     * loadUrl, so events from this load reach the future.
     */
    @Override
    public final CallbackFuture supply() throws AdWebViewException {
        Context context = (Context) this.source;
        AdSignals signals = (AdSignals) this.primary;
        zzcfo zzcfoVar = (zzcfo) this.secondary;
        zza zzaVar = (zza) this.extra;
        String str = (String) this.state;
        zzt.zzz();
        AdWebView webView = AdWebViewFactory.create(context, u3.AdSizes.defaultSize(), "", false, false, signals, null, zzcfoVar, null, zzaVar, new WebViewOptions(), null, null);
        WebViewFuture future = new WebViewFuture(webView);
        AdWebViewImpl webViewImpl = (AdWebViewImpl) webView;
        WebViewClientHandle client = webViewImpl.getClient();
        PageLoadListener listener = new PageLoadListener(future);
        ((AdWebViewClient) client).loadListener = listener;
        webViewImpl.loadUrl(str);
        return future;
    }

    /**
     * Mode 4 does nothing. Any other mode treats source as the GassClient, skips a null client,
     * and disconnects only when it is connected or still connecting.
     */
    @Override
    public final void zzc() {
        switch (this.mode) {
            case 4:
                return;
            default:
                {
                    n3.RemoteServiceClient client = (GassClient) this.source;
                    if (client != null && (client.isConnected() || ((GassClient) this.source).isConnecting())) {
                        ((GassClient) this.source).disconnect();
                    }
                    return;
                }
        }
    }

    /**
     * Mode 6, read by collectAdFutures: the context, the executor for the combine step, the signal
     * sources, the trace and a collector config.
     */
    public AdLoaderTask(Context context, Executor executor, Set set, RequestTrace trace, CollectorConfig config) {
        this.mode = 6;
        this.source = context;
        this.extra = executor;
        this.secondary = set;
        this.primary = trace;
        this.state = config;
    }

    /**
     * Mode 1, read by supply: the context, signals, zzcfo and zza values passed to the web view,
     * and the URL string in state.
     */
    public AdLoaderTask(Context context, AdSignals signals, zzcfo zzcfoVar, zza zzaVar, String str) {
        this.mode = 1;
        this.source = context;
        this.primary = signals;
        this.secondary = zzcfoVar;
        this.extra = zzaVar;
        this.state = str;
    }

    /**
     * Takes the mode from the caller and fills state, source, primary, secondary and extra in that
     * order; for the load callbacks these are the loader, callback, trace, span and component or
     * request.
     */
    public AdLoaderTask(Object obj, Object obj2, Object obj3, Object obj4, Object obj5, int i) {
        this.mode = i;
        this.state = obj;
        this.source = obj2;
        this.primary = obj3;
        this.secondary = obj4;
        this.extra = obj5;
    }

    /**
     * Keeps the private key and also wraps it in a KeyOperation built from it, alongside the
     * bytes, the string and the encoding type.
     */
    public AdLoaderTask(ECPrivateKey privateKey, byte[] bArr, String str, x.EncodingType encoding) {
        this.mode = 12;
        this.source = privateKey;
        this.primary = new KeyOperation(privateKey, 4);
        this.extra = bArr;
        this.secondary = str;
        this.state = encoding;
    }

    /**
     * The second file goes to extra, the one readCachedBytes reads, and the third to secondary.
     */
    public AdLoaderTask(FileStore fileStore, File file, File file2, File file3) {
        this.mode = 11;
        this.source = fileStore;
        this.primary = file;
        this.secondary = file3;
        this.extra = file2;
    }

    /**
     * Mode 3 points state back at this task itself.
     */
    public AdLoaderTask(AdComponentImpl component, SessionModule module, Long l, String str) {
        this.mode = 3;
        this.state = this;
        this.secondary = component;
        this.extra = module;
        this.source = l;
        this.primary = str;
    }

    public AdLoaderTask(Context context, String str, String str2) {
        this.mode = 10;
        this.primary = str;
        this.secondary = str2;
        HandlerThread handlerThread = new HandlerThread("GassClient");
        this.state = handlerThread;
        // The thread is started before the client is created, so getLooper has a running looper to
        // return.
        handlerThread.start();
        this.source = new GassClient(context, ((HandlerThread) this.state).getLooper(), this, this, 9200000);
        // The queue must exist before checkAvailabilityAndConnect, because the connection
        // callbacks on this task write into it.
        this.extra = new LinkedBlockingQueue<>();
        ((GassClient) this.source).checkAvailabilityAndConnect();
    }

    /**
     * Builds a request component from the holder's dependencies with the params and config from
     * the slots, publishes a new EventRelay for it into the slot under the slot's lock, then
     * completes the SettableResult with that component's load future.
     */
    @Override
    public final void zza(View view) {
        SettableResult result = (SettableResult) this.source;
        ComponentDependencies dependencies = (ComponentDependencies) ((ComponentHolder) this.state).dependencies;
        AdRequestParams params = (AdRequestParams) this.primary;
        AdRequestConfig config = (AdRequestConfig) this.secondary;
        ComponentSlot slot = (ComponentSlot) this.extra;
        // Null dependencies fail here with NullPointerException before any module is built.
        Objects.requireNonNull(dependencies);
        DefaultModule module = new DefaultModule();
        RequestComponent requestComponent = ((InterstitialComponent) dependencies.adComponent).newRequestComponent(new RequestModule(params, config, null), module);
        EventRelay relay = new EventRelay(dependencies, requestComponent, 23);
        synchronized (slot) {
            slot.relay = relay;
        }
        result.setFuture(requestComponent.load());
    }

    /**
     * Mode 13 keeps the queue and config and starts with two empty maps and an empty set.
     */
    public AdLoaderTask(TaskQueue queue, TaskConfig config) {
        this.mode = 13;
        this.source = queue;
        this.primary = config;
        this.secondary = new HashMap<>();
        this.extra = new HashSet<>();
        this.state = new HashMap<>();
    }

    /**
     * A suspended connection enqueues the default message in place of a response; an interrupt
     * during put is swallowed.
     */
    @Override
    public final void onConnectionSuspended(int i) {
        try {
            ((LinkedBlockingQueue) this.extra).put(buildDefaultResponse());
        } catch (InterruptedException unused) {
        }
    }

    /**
     * A failed connection likewise enqueues the default message, so the queue still gets a value.
     */
    @Override
    public final void onConnectionFailed(ConnectionResult connectionResult) {
        try {
            ((LinkedBlockingQueue) this.extra).put(buildDefaultResponse());
        } catch (InterruptedException unused) {
        }
    }

    /**
     * Overrides an interface method with an empty body.
     */
    @Override
    public final void zzb() {
    }
}
