package app.speech;

import android.content.Context;
import android.speech.tts.TextToSpeech;

import logging.Logger;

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
        logger.debug("Google TTS engine init. default: " + textToSpeech.getDefaultEngine());
    }
}
