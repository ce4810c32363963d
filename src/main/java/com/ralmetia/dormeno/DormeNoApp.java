package com.ralmetia.dormeno;

import android.app.Application;
import android.content.Context;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.speech.tts.TextToSpeech;
import android.view.Window;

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

/* Left out of the build: import of logsink.LogWriter, which exists nowhere; only the constructor lines left out below use it.
import logsink.LogWriter;
*/

import com.ralmetia.dormeno.common.ktx.ContextColors;

/* Left out of the build: import of the companion field's class, which exists nowhere.
import companion.AppCompanion;
*/

import app.html.HtmlTag;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.disposables.CompositeDisposable;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.plugins.RxJavaPlugins;

import logconfig.LogBuilder;

/**
 * Provide an application-wide singleton object to access Application object.
 */
public final class DormeNoApp extends Application implements LifecycleObserver {
    /* Left out of the build: the companion field; its class companion.AppCompanion exists nowhere.
    /**
     * Single process-wide companion shared by every reference to the class.
     */
    /*
    public static final AppCompanion companion = new AppCompanion(null, 23);
    */

    public boolean inBackground;

    public final Logger logger;

    public static DormeNoApp instance;

    public static Context appContext;

    public WeakReference activityRef;

    public final CompositeDisposable disposables;

    /**
     * The logger is built and tagged before registering as a process lifecycle observer, so
     * lifecycle callbacks never see a null logger.
     */
    public DormeNoApp() {
        LogBuilder logBuilder = ContextColors.createLogger(null);
        /* Left out of the build: a log writer for the logger; logsink.LogWriter and the Logger's writer field exist nowhere.
        LogWriter logWriter = new LogWriter();
        Logger logger = (Logger) logBuilder.logger;
        logger.writer = logWriter;
        */
        logBuilder.addHandler(new HtmlTag("DormeNoApp"));
        this.logger = (Logger) logBuilder.target;
        this.disposables = new CompositeDisposable();
        // Registers this object for process-wide start and stop events.
        ProcessLifecycleOwner.get().getLifecycle().addObserver(this);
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
        TtsState ttsState = TtsState.INSTANCE;
        TextToSpeech textToSpeech = TtsState.engine;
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
        appContext = this;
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

        // Later connectivity changes reach the receiver only through a runtime registration.
        registerReceiver(new NetworkChangeReceiver(), new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));

        DirSettings.setupDirs(this);
        AdsSettings.INSTANCE.applyTheme();
        RxJavaPlugins.setErrorHandler(ErrorLogHandler.PROBE_FAILED);
        Observable<FlagHolder> events = EventBus.ofType(FlagHolder.class);
        TimeUnit unit = TimeUnit.MILLISECONDS;
        // Flag events are throttled to at most one per 3000 ms before reaching the consumer.
        Disposable d = events.throttleFirst(3000L, unit).subscribe(new DormeNoEventConsumer(this, 0));
        CompositeDisposable compositeDisposable = this.disposables;
        // Kept in the composite so the subscription has an owner for disposal.
        compositeDisposable.add(d);
    }

    /**
     * Applies the window-related preferences to an activity's window; the one the app has is the
     * appearance theme, applied as the night mode.
     */
    public static void applyWindowSettings(SharedPreferences prefs, Window window) {
        AdsSettings.INSTANCE.applyTheme();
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
