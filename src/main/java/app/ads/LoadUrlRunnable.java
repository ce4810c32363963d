/*
 * Holds a WebView and a URL so the loadUrl call can be posted as a Runnable and run later on the
 * thread that owns that WebView.
 */
package app.ads;

import android.webkit.WebView;

/**
 * Loads a URL (or javascript: call) in a WebView from that WebView's own thread.
 */
public final class LoadUrlRunnable implements Runnable {
    public final WebView webView;
    public final String url;

    public LoadUrlRunnable(WebView webView, String url) {
        this.webView = webView;
        this.url = url;
    }

    @Override
    public final void run() {
        webView.loadUrl(url);
    }
}
