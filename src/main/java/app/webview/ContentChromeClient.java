/*
 * Forwards every WebView progress update, from 0 to 100, to the event bus as a
 * DefinitionLoadProgress event.
 */
package app.webview;

import android.webkit.WebChromeClient;
import android.webkit.WebView;

import app.events.EventBus;

/**
 * Reports a page's load progress to the viewer (kind 0 local pages, 1 online pages).
 */
public final class ContentChromeClient extends WebChromeClient {
    public final WebContentClient client;
    public final int kind;

    public ContentChromeClient(WebContentClient client, int kind) {
        this.client = client;
        this.kind = kind;
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        // Published on every callback, so subscribers see each step and must recognise 100 as the
        // end themselves.
        EventBus.publish(new DefinitionLoadProgress(newProgress));
    }
}
