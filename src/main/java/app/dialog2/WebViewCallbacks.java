/*
 * Three callbacks: a reset, and two page events that each receive the WebView.
 */
package app.dialog2;

import android.webkit.WebView;

public interface WebViewCallbacks {

	void onReset();

	void onPageLoaded( WebView webView );

	void onPageReady( WebView webView );

}
