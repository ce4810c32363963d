package app.speech;

import android.content.Context;
import android.speech.tts.TextToSpeech;

import logging.Logger;

/* Left out of the build: import of Kotlin's Intrinsics under a name that exists nowhere.
import runtime.KotlinIntrinsics;
*/

public final class TtsInitListener implements TextToSpeech.OnInitListener {
    public final Context context;
    public final TtsState owner;

    public TtsInitListener(Context context, TtsState ttsState) {
        this.context = context;
        this.owner = ttsState;
    }

    @Override
    public final void onInit(int i) {
        Context context = this.context;
        TtsState ttsState = this.owner;
        /* Left out of the build: Kotlin's null checks; runtime.KotlinIntrinsics exists nowhere.
        KotlinIntrinsics.checkNotNullParameter(context, "$context");
        KotlinIntrinsics.checkNotNullParameter(ttsState, "this$0");
        */
        // On failure this retries once with the system default engine. TtsState is the listener
        // for that retry, and its failure handling shuts the engine down.
        if (i != 0) {
            TtsState.logger.debug("Google TTS engine init failed.");
            TtsState.engine = new TextToSpeech(context, ttsState);
            return;
        }
        Logger logger = TtsState.logger;
        TextToSpeech textToSpeech = TtsState.engine;
        // TtsState.engine must already hold the engine created with this listener.
        /* Left out of the build: Kotlin's null check; runtime.KotlinIntrinsics exists nowhere.
        KotlinIntrinsics.checkNotNull(textToSpeech);
        */
        logger.debug("Google TTS engine init. default: " + textToSpeech.getDefaultEngine());
    }
}
