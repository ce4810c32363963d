package com.ralmetia.dormeno;

import android.app.Application;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.speech.tts.TextToSpeech;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;
import androidx.lifecycle.ProcessLifecycleOwner;

import app.events.EventBus;
import app.events.ErrorLogHandler;
import app.events.FlagHolder;
import app.events.DormeNoEventConsumer;

import app.settings.AdsSettings;
import app.speech.TtsState;

import com.ralmetia.dormeno.common.NetworkChangeReceiver;
import com.ralmetia.dormeno.settings.DirSettings;

import logging.Logger;

import java.lang.ref.WeakReference;
import java.util.concurrent.TimeUnit;

import logsink.LogWriter;

import colors.ContextColors;

import companion.AppCompanion;

import logtag.LogTag;

import stream.EventStream;

import disposables.CompositeDisposable;
import disposables.Subscription;

import images.ImageLoader;

import logconfig.LogBuilder;

/**
 * Provide an application-wide singleton object to access Application object.
 */
public final class DormeNoApp extends Application implements LifecycleObserver {
    /**
     * Single process-wide companion shared by every reference to the class.
     */
    public static final AppCompanion companion = new AppCompanion(null, 23);

    public boolean inBackground;

    public final Logger logger;

    public static DormeNoApp instance;

    public WeakReference activityRef;

    public final CompositeDisposable disposables;

    /**
     * The logger is built and tagged before registering as a process lifecycle observer, so
     * lifecycle callbacks never see a null logger.
     */
    public DormeNoApp() {
        LogBuilder logBuilder = ContextColors.createLogBuilder(null);
        LogWriter logWriter = new LogWriter();
        Logger logger = (Logger) logBuilder.logger;
        logger.writer = logWriter;
        LogBuilder.attach(logBuilder, new LogTag("DormeNoApp"));
        this.logger = (Logger) logBuilder.logger;
        this.disposables = new CompositeDisposable();
        // Registers this object for process-wide start and stop events.
        ProcessLifecycleOwner.F.C.a(this);
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    public final void onApplicationStart() {
        String methodName = "onApplicationStart";
        logger.debug(methodName);
        // Logs the foreground transition only when a stop was seen first; the first start after
        // launch finds the flag false.
        if (this.inBackground) {
            logger.debug("onAppBroughtToForeground");
        }
        this.inBackground = false;
        TtsState ttsState = TtsState.instance;
        TextToSpeech textToSpeech = TtsState.tts;
        if (textToSpeech != null) {
            // A 300 ms silent utterance in flush mode runs only if text-to-speech was already
            // created.
            textToSpeech.playSilentUtterance(300L, 1, (String) null);
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    public final void onApplicationStop() {
        // Set on process stop and cleared on the next start; read only through this flag.
        this.inBackground = true;
        logger.debug("onAppGoesToBackground");
    }

    @Override
    public final void onCreate() {
        ConnectivityManager cm;
        NetworkInfo  activeNetwork;
        boolean isConnected;

        super.onCreate();
        // Published before any setup so other classes can reach the application context during the
        // steps below.
        this.instance = this;
        Context context = this.getBaseContext();
        boolean wasConnected = NetworkChangeReceiver.connected;
        cm = (ConnectivityManager) context.getSystemService("connectivity");
        boolean isConnectedOrConnecting = false;
        // Null when no network is active, which leaves the connected state false.
        activeNetwork = cm.getActiveNetworkInfo();
        if (activeNetwork != null)
        {
            int type = activeNetwork.getType();
            isConnectedOrConnecting = activeNetwork.isConnectedOrConnecting();
        }
        isConnected = isConnectedOrConnecting;
        if (isConnected)
        {
            // Seeds the shared connection state once at launch; later changes arrive through the
            // receiver.
            NetworkChangeReceiver.setConnected(true);
        }
        else
        {
            NetworkChangeReceiver.setConnected(false);
        }

        DirSettings.setupDirs(this);
        AdsSettings.instance.init();
        ImageLoader.errorHandler = ErrorLogHandler.PROBE_FAILED;
        EventStream events = EventBus.instance.ofType(FlagHolder.class);
        TimeUnit unit = TimeUnit.MILLISECONDS;
        // Flag events are throttled to at most one per 3000 ms before reaching the consumer.
        Subscription d = events.throttle(3000L).subscribe(new DormeNoEventConsumer(this, 0));
        CompositeDisposable compositeDisposable = this.disposables;
        // Kept in the composite so the subscription has an owner for disposal.
        compositeDisposable.add(d);
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    public final void onApplicationCreate() {
        logger.debug("onApplicationCreate");
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    public final void onApplicationResume() {
        String methodName = "onApplicationResume";
        logger.debug(methodName);
    }
}
