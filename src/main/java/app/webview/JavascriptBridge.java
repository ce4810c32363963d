/*
 * Lets page script pass selected text to the app. The WebView calls onTextSelected off the main
 * thread, and the method posts the trimmed text to a ViewerEventListener of the client's
 * DefinitionViewerActivity.
 */
package app.webview;

import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import com.ralmetia.dormeno.definition.DefinitionViewerActivity;

import app.dialog2.ViewerEventListener;

/**
 * The page's "DormeNo" object: the page's transferSelectedText() hands the selected text here, and
 * the viewer looks it up as it does a copied word.
 */
public final class JavascriptBridge {
    public final WebContentClient client;

    public JavascriptBridge(WebContentClient client) {
        this.client = client;
    }

    /**
     * On API 17 and later, page script can reach only methods that carry this annotation.
     */
    @JavascriptInterface
    public void onTextSelected(String text) {
        WebView webView = client.webView;
        // Called on the WebView's own thread; the lookup runs on the main thread.
        if (webView != null && text != null && client.appContext instanceof DefinitionViewerActivity) {
            DefinitionViewerActivity activity = (DefinitionViewerActivity) client.appContext;
            webView.post(() -> new ViewerEventListener(activity, 0).accept(text.trim()));
        }
    }
}
