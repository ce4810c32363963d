/*
 * Loads the history page header from app assets into a caller-supplied StringBuilder. loadHistory
 * first derives a language-specific history file name from the default locale and opens and closes
 * that asset, then appends every line of history_prefix.html to the builder. IOExceptions are
 * caught in both steps, so a missing asset never reaches the caller.
 */
package app.events;

import android.content.res.AssetManager;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.Locale;

public final class HistoryLoader {
    public final AssetManager assets;
    /**
     * Shared with the caller, who reads the text after loadHistory; a second call appends the
     * header again.
     */
    public final StringBuilder builder;
    /**
     * Starts true and is not changed by the code here.
     */
    public boolean loaded = true;

    public HistoryLoader(final AssetManager assetManager, final StringBuilder sb) {
        this.assets = assetManager;
        this.builder = sb;
    }

    public final void loadHistory() {
        String language = Locale.getDefault().getLanguage();
        // An empty language code falls back to en, which selects the plain file name.
        if (language.length() == 0) {
            language = "en";
        }
        try {
            // Only a language ending in ko adds the suffix: ko gives history_ko.txt, en gives
            // history.txt.
            InputStream open = this.assets.open("history/history" + (language.endsWith("ko") ? "_ko" : "") + ".txt");
            if (open != null) {
                try {
                    open.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        } catch (IOException unused) {
        }
        try {
            BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(this.assets.open("history/history_prefix.html")));
            // Lines are appended without separators until the end of the stream.
            String readLine;
            while ((readLine = bufferedReader.readLine()) != null) {
                this.builder.append(readLine);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
