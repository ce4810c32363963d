/*
 * Bundles several unrelated roles into one class: a process-wide holder of lite SDK info and an
 * adapter creator, a MediaCodec adapter, an H5 ads bridge, a stream extractor selector, mediation
 * load callbacks, a database step and some listeners. Each constructor sets kind and fills the
 * three untyped slots context, callback and state. Each method casts those slots to the types its
 * own role stored, so calling it on an instance built for another role can throw
 * ClassCastException or NullPointerException. Methods shared by several roles, execute and accept,
 * branch on kind.
 */
package app.ads2;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.media.MediaCodec;
import android.media.MediaFormat;
import android.net.Uri;
import android.os.Bundle;
import android.os.IBinder;
import android.os.RemoteException;
import android.view.Surface;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.h5.OnH5AdsEventListener;
import com.google.android.gms.ads.internal.client.zzaw;
import com.google.android.gms.ads.internal.client.zzay;
import com.google.android.gms.ads.internal.client.zzci;
import com.google.android.gms.ads.internal.client.zzcj;
import com.google.android.gms.ads.internal.client.zzei;
import com.google.android.gms.ads.internal.util.zze;
import com.google.android.gms.ads.internal.util.zzs;
import com.google.android.gms.ads.internal.zzt;
import com.google.android.gms.ads.mediation.MediationAdLoadCallback;
import com.google.android.gms.ads.mediation.MediationInterstitialAd;
import com.google.android.gms.internal.ads.zzcfo;

import java.io.EOFException;
import java.lang.reflect.InvocationTargetException;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentMap;
import java.util.concurrent.atomic.AtomicReference;

public final class AdRequestHolder
implements Action,
MediationAdLoadCallback,
LoadListener,
CodecAdapter,
ResultCallback,
DatabaseOperation,
ValueConsumer {
    /**
     * Set by getInstance under the class lock and returned by every later call there.
     */
    public static AdRequestHolder instance;
    // Selects which of the behaviours combined in this class an instance provides.
    public final int kind;
    /**
     * These three slots change meaning per role; for the codec role, context is the MediaCodec and
     * callback and state are its input and output buffer arrays below API 21.
     */
    public Object context;
    public Object callback;
    public Object state;

    /**
     * Leaves all three slots null; setContext can fill context afterwards.
     */
    public AdRequestHolder() {
        kind = 5;
    }

    /**
     * Returns false when the H5 flag is off or the URL is longer than the configured limit,
     * logging the latter; otherwise the URL must match the fixed scheme, host and path exactly. A
     * null URL throws only when the flag is on.
     */
    public static final boolean isH5GmsgUrl(String url) {
        if (!((Boolean)zzay.zzc().get(AdFlags.h5AdsEnabled)).booleanValue()) return false;
        Objects.requireNonNull(url, "null reference");
        // The length check runs before parsing, so over-long URLs are never parsed.
        if (url.length() <= (Integer)zzay.zzc().get(AdFlags.h5GmsgMaxLength)) {
            Uri uri = Uri.parse(url);
            if (!"gmsg".equals(uri.getScheme())) return false;
            if (!"mobileads.google.com".equals(uri.getHost())) return false;
            if (!"/h5ads".equals(uri.getPath())) return false;
            return true;
        }
        AdLog.logError("H5 GMSG exceeds max length");
        return false;
    }

    /**
     * Builds the singleton lazily while holding the class lock, so concurrent first calls create
     * only one instance.
     */
    public static AdRequestHolder getInstance(Context context) {
        synchronized (AdRequestHolder.class) {
            if (instance != null) return instance;

            // The application context is stored so the long-lived singleton does not keep the
            // caller's shorter-lived context.
            Context appContext = context.getApplicationContext();
            long liteSdkVersion = (Long)LiteSdkFlags.maxLiteSdkVersion.get();
            zzcj liteSdkInfo = null;
            // Lite SDK info is looked up only when the version flag is positive and no greater
            // than the fixed bound; otherwise it stays null.
            if (liteSdkVersion > 0L && liteSdkVersion <= 221310600L) {
                try {
                    // Loads the class by name, constructs it with the context and wraps it as a
                    // binder; a non-binder result is caught as ClassCastException.
                    liteSdkInfo = zzci.asInterface((IBinder)appContext.getClassLoader().loadClass("com.google.android.gms.ads.internal.client.LiteSdkInfo").getConstructor(Context.class).newInstance(appContext));
                }
                catch (ClassCastException | ClassNotFoundException | NoSuchMethodException | IllegalAccessException | InstantiationException | InvocationTargetException exception) {
                    AdLog.logException("Failed to retrieve lite SDK info.", exception);
                }
            }
            // Stored even when the lookup failed, so the reflective lookup happens at most once
            // and later methods see a null callback.
            instance = new AdRequestHolder(appContext, liteSdkInfo);
            return instance;
        }
    }

    /**
     * Role kind 0: callback may be null, and state starts as an empty reference that
     * setAdapterCreator fills once.
     */
    public AdRequestHolder(Context context, zzcj zzcj2) {
        kind = 0;
        state = new AtomicReference();
        this.context = context;
        callback = zzcj2;
    }

    /**
     * When reporting is disabled the message is sent straight away; otherwise it is recorded with
     * the current time, SDK version and a mode.
     */
    @Override
    public final void onResult(Object object) {
        String message = (String)object;
        if (!((AdWebView)context).getAdConfig().reportingEnabled) {
            ((PingSender)callback).send(message, null);
            return;
        }
        long currentTimeMillis = System.currentTimeMillis();
        String version = ((AdWebView)context).getVersionInfo().version;
        boolean secondaryContext = zzt.zzo().isSecondaryContext(((AdWebView)context).getContext());
        // Mode is 2 if the web view's context is secondary, or if both the secondary flag and the
        // config's secondaryMode are on; e.g. a non-secondary context with the flag off gives 1.
        int mode = 1;
        if (!secondaryContext) {
            if (((Boolean)zzay.zzc().get(AdFlags.secondaryModeEnabled)).booleanValue() && ((AdWebView)context).getAdConfig().secondaryMode) {
                mode = 2;
            }
        } else {
            mode = 2;
        }
        TimestampedMessage timestampedMessage = new TimestampedMessage(currentTimeMillis, version, message, mode);
        ((EventStore)state).record(timestampedMessage);
    }

    /**
     * Below API 21 the codec has no per-index buffer getters, so the full input and output arrays
     * are cached here; from 21 on both slots stay null.
     */
    public AdRequestHolder(MediaCodec mediaCodec) {
        kind = 15;
        context = mediaCodec;
        if (DeviceInfo.sdkInt < 21) {
            callback = mediaCodec.getInputBuffers();
            state = ((MediaCodec)context).getOutputBuffers();
            return;
        }
    }

    /**
     * The offset is always 0, so n2 bytes are read from the start of buffer n.
     */
    @Override
    public final void queueInputBuffer2(int n, int n2, long l, int n3) {
        ((MediaCodec)context).queueInputBuffer(n, 0, n2, l, n3);
    }

    /**
     * Offset and flags are always 0 for secure input.
     */
    @Override
    public final void queueSecureInputBuffer2(int n, CryptoData cryptoData, long l) {
        ((MediaCodec)context).queueSecureInputBuffer(n, 0, cryptoData.cryptoInfo, l, 0);
    }

    /**
     * A zero timeout makes this return at once, with a negative value when no buffer is free.
     */
    @Override
    public final int dequeueInputBuffer2() {
        return ((MediaCodec)context).dequeueInputBuffer(0L);
    }

    /**
     * Loops while the codec reports -3, MediaCodec's output-buffers-changed code, refreshing the
     * cached output array below API 21; callers never see -3, but other negative codes are
     * returned.
     */
    @Override
    public final int dequeueOutputBuffer2(MediaCodec.BufferInfo bufferInfo) {
        int n;
        do {
            n = ((MediaCodec)context).dequeueOutputBuffer(bufferInfo, 0L);
            if (n != -3) continue;
            if (DeviceInfo.sdkInt < 21) {
                state = ((MediaCodec)context).getOutputBuffers();
            }
            // n is already -3 here, so the loop dequeues again.
            n = -3;
        } while (n == -3);
        return n;
    }

    @Override
    public final void releaseOutputBuffer2(int n, long l) {
        ((MediaCodec)context).releaseOutputBuffer(n, l);
    }

    @Override
    public final void releaseOutputBuffer3(int n, boolean bl) {
        ((MediaCodec)context).releaseOutputBuffer(n, bl);
    }

    @Override
    public final void setParameters2(Bundle bundle) {
        ((MediaCodec)context).setParameters(bundle);
    }

    @Override
    public final void flushCodec() {
        ((MediaCodec)context).flush();
    }

    /**
     * Drops the cached arrays before releasing; buffer getters below API 21 cannot be used after
     * this call.
     */
    @Override
    public final void releaseCodec() {
        callback = null;
        state = null;
        ((MediaCodec)context).release();
    }

    @Override
    public final void setVideoScalingMode2(int n) {
        ((MediaCodec)context).setVideoScalingMode(n);
    }

    @Override
    public final MediaFormat getOutputFormat2() {
        return ((MediaCodec)context).getOutputFormat();
    }

    @Override
    public final ByteBuffer getInputBuffer2(int n) {
        // From API 21 the codec is asked directly; earlier versions index the array cached by the
        // constructor.
        if (DeviceInfo.sdkInt >= 21) {
            return ((MediaCodec)context).getInputBuffer(n);
        }
        return ((ByteBuffer[])callback)[n];
    }

    @Override
    public final ByteBuffer getOutputBuffer2(int n) {
        // Below API 21 this reads the array that dequeueOutputBuffer2 refreshes on -3.
        if (DeviceInfo.sdkInt >= 21) {
            return ((MediaCodec)context).getOutputBuffer(n);
        }
        return ((ByteBuffer[])state)[n];
    }

    @Override
    public final void setOutputSurface2(Surface surface) {
        ((MediaCodec)context).setOutputSurface(surface);
    }

    @Override
    public final boolean isSecure() {
        // Always false for this adapter.
        return false;
    }

    /**
     * Role kind 6: only the parent is set; context and state must be filled before createAdLoader.
     */
    public AdRequestHolder(ParentComponent parentComponent) {
        kind = 6;
        callback = parentComponent;
    }

    public final ChildComponent createAdLoader() {
        // Checks that context was set, e.g. through setContext, before building; state is passed
        // as a String and may be null.
        inject.BuilderChecks.checkSet((Context)context, Context.class);
        return new ChildComponent((ParentComponent)callback, (Context)context, (String)state);
    }

    /**
     * Role kind 2: both arguments are required, and flags are initialised before any H5 call.
     */
    public AdRequestHolder(Context context, OnH5AdsEventListener onH5AdsEventListener) {
        kind = 2;
        Objects.requireNonNull(context, "null reference");
        Objects.requireNonNull(onH5AdsEventListener, "null reference");
        this.context = context;
        callback = onH5AdsEventListener;
        AdFlags.initialize(context);
    }

    @Override
    public final void execute() {
        // Kind 1 forgets the selected extractor so the next selectExtractor sniffs again; kind 2
        // lazily loads the H5 manager and clears its ad objects; other kinds mark an engine as
        // failed.
        switch (kind) {
            case 1:
                if (state != null) {
                    state = null;
                }
                return;
            case 2: {
                // Nothing is loaded or cleared while the H5 flag is off.
                if (!((Boolean)zzay.zzc().get(AdFlags.h5AdsEnabled)).booleanValue()) return;
                this.ensureLoaded();
                H5AdsManager manager = (H5AdsManager)state;
                // ensureLoaded can leave state null, and then there is nothing to clear.
                if (manager == null) return;
                try {
                    manager.clearAdObjects();
                }
                catch (RemoteException remoteException) {
                    AdLog.logWarningException("#007 Could not call remote method.", remoteException);
                }
                return;
            }
            default:
                // Here state is the engine manager, context the engine handle and callback a span
                // builder; all updates happen under the manager's lock.
                synchronized (((EngineManager)state).lock) {
                    ((EngineManager)state).status = 1;
                    zze.zza("Failed loading new engine. Marking new engine destroyable.");
                    ((EngineHandle)context).markDestroyable();
                    // The failed span is reported only when the flag is on and the manager has a
                    // reporter.
                    if (((Boolean)EngineFlags.reportEngineFailure.get()).booleanValue()) {
                        SpanReporter reporter = ((EngineManager)state).spanReporter;
                        if (reporter != null) {
                            SpanBuilder span = (SpanBuilder)callback;
                            span.setSuccess(false);
                            reporter.report(span.build());
                        }
                    }
                    return;
                }
        }
    }

    @Override
    public final void onError(Throwable throwable) {
    }

    /**
     * Creates the H5 manager only while state is null; a null result leaves state null, so the
     * next call tries again.
     */
    public final void ensureLoaded() {
        if (state != null) return;
        state = zzaw.zza().zzk((Context)context, new DefaultAdapterCreator(), (OnH5AdsEventListener)callback);
    }

    /**
     * Starts from n and the boolean computed from the context; when the flag is on and the lite
     * SDK info returns a version, that version replaces n while the boolean is kept.
     */
    public final zzcfo buildAdRequestInfo(int n) {
        boolean bl;
        zzt.zzp();
        Context context2 = (Context)context;
        zzcfo zzcfo2 = new zzcfo(n, bl = zzs.zzA(context2));
        if (!((Boolean)LiteSdkFlags.useLiteSdkVersion.get()).booleanValue()) return zzcfo2;
        zzcj liteSdkInfo = (zzcj)callback;
        zzei liteSdkVersion = null;
        if (liteSdkInfo != null) {
            try {
                liteSdkVersion = liteSdkInfo.getLiteSdkVersion();
            }
            catch (RemoteException remoteException) {}
        }
        if (liteSdkVersion == null) return zzcfo2;
        return new zzcfo(liteSdkVersion.zza(), bl);
    }

    /**
     * callback maps each key to a list; the list is created on the key's first use and duplicates
     * are kept, e.g. adding ("a", "x") twice gives a -> [x, x].
     */
    public final void addToMap(String string, String string2) {
        if (!((Map)callback).containsKey(string)) {
            ((Map)callback).put(string, new ArrayList());
        }
        ((List)((Map)callback).get(string)).add(string2);
    }

    /**
     * Role kind 11: the registry goes in context and two empty maps in callback and state.
     */
    public AdRequestHolder(common.Registry registry) {
        kind = 11;
        context = registry;
        callback = new HashMap();
        state = new HashMap();
    }

    /**
     * Returns the cached extractor if one was chosen; otherwise tries each extractor in array
     * order and keeps the first whose sniff returns true.
     */
    public final StreamExtractor selectExtractor(StreamInput input, Uri uri) throws InterruptedException, UnrecognizedFormatException {
        StreamExtractor selected = (StreamExtractor)state;
        if (selected != null) {
            return selected;
        }
        StreamExtractor[] extractors = (StreamExtractor[])context;
        for (StreamExtractor extractor : extractors) {
            try {
                // A false sniff or an EOFException skips the break, so the loop goes on to the
                // next extractor.
                if (!extractor.sniff(input)) {
                    continue;
                }
                state = extractor;
            }
            catch (EOFException eOFException) {
                continue;
            }
            finally {
                // Runs after every sniff, including skipped ones, so each extractor peeks from the
                // start of the input.
                input.peekPosition = 0;
            }
            break;
        }
        selected = (StreamExtractor)state;
        if (selected != null) {
            // The output is attached only once, when an extractor is first chosen.
            selected.init((StreamOutput)callback);
            return (StreamExtractor)state;
        }
        StreamExtractor[] available = (StreamExtractor[])context;
        int sdkInt = MediaUtil.sdkInt;
        StringBuilder builder = new StringBuilder();
        // Joins class names with ", " and none after the last; e.g. A, B, C gives "A, B, C".
        for (int i = 0; i < available.length; ++i) {
            builder.append(available[i].getClass().getSimpleName());
            if (i >= available.length - 1) continue;
            builder.append(", ");
        }
        String message = strings.Concat.concat("None of the available extractors (", builder.toString(), ") could read the stream.");
        throw new UnrecognizedFormatException(message);
    }

    /**
     * Returns this for chaining; a null context throws NullPointerException.
     */
    public final AdRequestHolder setContext(Context context) {
        Objects.requireNonNull(context);
        this.context = context;
        return this;
    }

    public final ResponseConfig getResponseConfig() {
        // Valid only for kind 7, where context holds the response context.
        return (ResponseConfig)((AdResponseContext)context).parsed.config;
    }

    /**
     * Role kind 7: a null adapter class name is replaced by the fixed default name.
     */
    public AdRequestHolder(AdResponseContext adResponseContext, AdapterConfig adapterConfig, String string) {
        kind = 7;
        context = adResponseContext;
        callback = adapterConfig;
        String string2 = string;
        if (string == null) {
            string2 = "com.google.ads.mediation.admob.AdMobAdapter";
        }
        state = string2;
    }

    /**
     * The generic constructor stores first in state, second in context and third in callback.
     */
    public AdRequestHolder(Object first, Object second, Object third, int kind) {
        this.kind = kind;
        state = first;
        context = second;
        callback = third;
    }

    /**
     * Same as the constructor above but in plain order: first to context, second to callback,
     * third to state; order only selects this overload.
     */
    public AdRequestHolder(Object first, Object second, Object third, int kind, ArgumentOrder order) {
        this.kind = kind;
        context = first;
        callback = second;
        state = third;
    }

    @Override
    public final Object applyToDatabase(Object object) {
        EventStore store = (EventStore)context;
        QueryCallback queryCallback = (QueryCallback)callback;
        String string = (String)state;
        SQLiteDatabase database = (SQLiteDatabase)object;
        StoreExecutor executor = store.executor;
        DatabaseTask task = new DatabaseTask(database, string, queryCallback, 5);
        ((TaskExecutor)executor).execute(task);
        return null;
    }

    /**
     * A null ad is reported as a load failure and null is returned; otherwise the ad is stored in
     * the wrapper, success is reported and a bridge around the listener is returned.
     */
    @Override
    public final Object onSuccess(Object object) {
        MediationInterstitialAd mediationInterstitialAd = (MediationInterstitialAd)object;
        AdapterCallbackBridge bridge = null;
        if (mediationInterstitialAd == null) {
            AdLog.logWarning("Adapter incorrectly returned a null ad. The onFailure() callback should be called if an adapter fails to load an ad.");
            try {
                ((MediationCallback)context).onAdFailedToLoadWithMessage("Adapter returned null.");
            }
            catch (RemoteException remoteException) {
                AdLog.logException("", remoteException);
            }
        } else {
            // The bridge is built even if onAdLoaded throws, since that exception is only logged.
            try {
                ((MediationAdapterWrapper)state).interstitialAd = mediationInterstitialAd;
                ((MediationCallback)context).onAdLoaded();
            }
            catch (RemoteException remoteException) {
                AdLog.logException("", remoteException);
            }
            bridge = new AdapterCallbackBridge((MediationAdapterListener)callback, 12);
        }
        return bridge;
    }

    @Override
    public final void onFailure(String string) {
        com.google.android.gms.ads.AdError adError = new com.google.android.gms.ads.AdError(0, string, "undefined");
        this.onFailure(adError);
    }

    @Override
    public final void onFailure(AdError adError) {
        try {
            ((MediationCallback)context).onAdFailedToLoad(adError.zza());
        }
        catch (RemoteException remoteException) {
            AdLog.logException("", remoteException);
        }
    }

    /**
     * context is the concurrent map of role kind 12, keyed by ByteKey; a missing key gives an
     * empty list, never null.
     */
    public final List findByBytes(byte[] bytes) {
        ByteKey key = new ByteKey(bytes);
        List list = (List)((ConcurrentMap)context).get(key);
        if (list != null) {
            return list;
        }
        return Collections.emptyList();
    }

    /**
     * With the flag on, the creator from the lite SDK info is preferred and the argument is used
     * when that is absent or the remote call fails; with the flag off the argument is used
     * directly.
     */
    public final void setAdapterCreator(AdapterCreator fallback) {
        if (((Boolean)LiteSdkFlags.useAdapterCreator.get()).booleanValue()) {
            zzcj liteSdkInfo = (zzcj)callback;
            AdapterCreator adapterCreator;
            if (liteSdkInfo != null) {
                try {
                    adapterCreator = liteSdkInfo.getAdapterCreator();
                }
                catch (RemoteException remoteException) {
                    adapterCreator = null;
                }
            } else {
                adapterCreator = null;
            }
            AtomicReference reference = (AtomicReference)state;
            if (adapterCreator == null) {
                adapterCreator = fallback;
            }
            // Only the first creator is stored; later calls leave it untouched.
            while (!reference.compareAndSet(null, adapterCreator) && reference.get() == null) {
            }
            return;
        }
        AtomicReference reference = (AtomicReference)state;
        while (!reference.compareAndSet(null, fallback) && reference.get() == null) {
        }
    }

    /**
     * Role kind 12: context starts as an empty concurrent map and state holds the class.
     */
    public AdRequestHolder(Class class_) {
        kind = 12;
        context = new ConcurrentHashMap();
        state = class_;
    }

    @Override
    public final void accept(Object object) {
        // For kind 13 the argument is only cast; every other kind passes the payload in callback
        // to the sink.
        switch (kind) {
            case 13: {
                ReportSink sink = (ReportSink)object;
                return;
            }
            default: {
                ReportPayload payload = (ReportPayload)callback;
                ((ReportSink)object).receive(payload);
                return;
            }
        }
    }

    @Override
    public final void onLoaded(boolean bl) {
        // Here context is the loader, callback the web view and state the pending result.
        HtmlVideoLoader loader = (HtmlVideoLoader)context;
        AdWebView webView = (AdWebView)callback;
        LoadResult result = (LoadResult)state;
        Objects.requireNonNull(loader);
        // On success the request's source is copied to the video sink only when both exist; a
        // failed load ends the result with error code 1.
        if (bl) {
            if (loader.request.source != null && webView.getVideoSink() != null) {
                webView.getVideoSink().setSource(loader.request.source);
            }
            result.succeed();
            return;
        }
        result.fail(new AdLoadException(1, "Html video Web View failed to load."));
    }

    /**
     * Role kind 1: state stays null until selectExtractor chooses an extractor.
     */
    public AdRequestHolder(StreamExtractor[] extractors, StreamOutput output) {
        kind = 1;
        context = extractors;
        callback = output;
    }
}
