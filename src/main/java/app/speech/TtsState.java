package app.speech;

import android.content.Context;
import android.speech.tts.TextToSpeech;

import app.events.ErrorLogHandler;
import app.html.HtmlTag;
import app.settings.AdsSettings;

import com.ralmetia.dormeno.DormeNoApp;

import com.ralmetia.dormeno.common.ktx.ContextColors;

import io.reactivex.rxjava3.disposables.CompositeDisposable;

import logging.Logger;

/* Left out of the build: import of Kotlin's Intrinsics under a name that exists nowhere.
import runtime.KotlinIntrinsics;
*/

/**
 * Static holder for the one TextToSpeech engine. The engine is created when the class loads, so
 * DormeNoApp.instance must already be set.
 */
public final class TtsState implements TextToSpeech.OnInitListener {
    public static final TtsState INSTANCE;
    public static final Logger logger;
    public static String engineName;
    public static final CompositeDisposable cache;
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
            TtsState.logger.warn("Default engine init failed. No TTS engines found.");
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
        logger = (Logger) ContextColors.createLogger("TTSSound").addHandler(new HtmlTag("TTS")).target;
        engineName = "";
        cache = new CompositeDisposable();
        streamType = 5;
        final Context instance = DormeNoApp.instance;
        /* Left out of the build: Kotlin's null check; runtime.KotlinIntrinsics exists nowhere.
        KotlinIntrinsics.checkNotNull(instance);
        */
        final Context applicationContext = instance.getApplicationContext();
        /* Left out of the build: Kotlin's null check; runtime.KotlinIntrinsics exists nowhere.
        KotlinIntrinsics.checkNotNullExpressionValue(applicationContext, "context");
        */
        // Binds to the Google TTS package first; TtsInitListener falls back to the default engine.
        TtsState.engine = new TextToSpeech(applicationContext, new TtsInitListener(applicationContext, TtsState.INSTANCE), "com.google.android.tts");
        final AdsSettings settings = AdsSettings.INSTANCE;
        if(!AdsSettings.prefs.getBoolean("pref_key_us_english_preferred", true)) {
            // Clears the 4 bit: 5 & -5 gives 1.
            TtsState.streamType &= -5;
        }
        // Kind 5 reads the English accent preference again when a preference changes.
        TtsState.cache.add(AdsSettings.settingsStore.observe(new ErrorLogHandler(5)));
    }
}
