package app.speech;

import android.content.Context;
import android.speech.tts.TextToSpeech;

import app.events.ErrorLogHandler;
import app.html.HtmlTag;
import app.settings.AdsSettings;

import com.ralmetia.dormeno.DormeNoApp;

import disposables.DisposableBag;

import holder.ValueHolder;

import java.util.Objects;

import logging.Logger;
import logging.LogLevel;

import runtime.KotlinIntrinsics;

import setup.LogSetup;

/**
 * Static holder for the one TextToSpeech engine. The engine is created when the class loads, so
 * DormeNoApp.INSTANCE must already be set.
 */
public final class TtsState implements TextToSpeech.OnInitListener {
    public static final TtsState INSTANCE;
    public static final Logger logger;
    public static String engineName;
    public static final DisposableBag cache;
    public static int streamType;
    public static TextToSpeech engine;

    public final void stopEngine() {
        TextToSpeech engine = TtsState.engine;
        if (engine != null) {
            engine.stop();
        }
    }

    public TtsState() {
    }

    @Override
    public final void onInit(final int status) {
        // Any status other than 0 (SUCCESS) clears what cache holds, shuts the engine down and
        // nulls it, which makes stopEngine a no-op.
        if(status != 0) {
            final Logger log = TtsState.logger;
            Objects.requireNonNull(log);
            Logger.log$default(log, LogLevel.WARNING, "Default engine init failed. No TTS engines found.", false, 0, 12);
            TtsState.cache.clear();
            this.stopEngine();
            final TextToSpeech current = TtsState.engine;
            if(current != null) {
                current.shutdown();
            }
            TtsState.engine = null;
            return;
        }
        TtsState.logger.debug("Default TTS engine init.");
    }

    static {
        INSTANCE = new TtsState();
        final ValueHolder holder = LogSetup.configure("TTSSound");
        holder.add(new HtmlTag("TTS"));
        logger = (Logger) holder.value;
        engineName = "";
        cache = new DisposableBag();
        streamType = 5;
        final Context instance = DormeNoApp.INSTANCE;
        KotlinIntrinsics.checkNotNull(instance);
        final Context applicationContext = instance.getApplicationContext();
        KotlinIntrinsics.checkNotNullExpressionValue(applicationContext, "context");
        // Binds to the Google TTS package first; TtsInitListener falls back to the default engine.
        TtsState.engine = new TextToSpeech(applicationContext, new TtsInitListener(applicationContext, TtsState.INSTANCE), "com.google.android.tts");
        final AdsSettings settings = AdsSettings.INSTANCE;
        if(!AdsSettings.prefs.getBoolean("pref_key_us_english_preferred", true)) {
            // Clears the 4 bit: 5 & -5 gives 1.
            TtsState.streamType &= -5;
        }
        TtsState.cache.add(AdsSettings.settingsStore.observe(ErrorLogHandler.PROBE_FILES));
    }
}
