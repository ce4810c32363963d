/*
 * Holds the vertical viewer's parts as late-initialized properties that are assigned from outside
 * this class. Reading reader, webViewEnv or contentWebView before it is set throws
 * UninitializedPropertyAccessException.
 */
package viewer

import android.content.Context
import android.webkit.WebView

import app.dialog2.WebViewCallbacks
import app.webview.ContentReaderCommon
import app.webview.WebContentClient

import com.ralmetia.dormeno.common.ktx.createLogger

import io.reactivex.rxjava3.disposables.CompositeDisposable

import logging.Logger

/**
 * The vertical viewer's state: the reader of the dictionaries, the one page's WebView and its
 * client, and the page's subscriptions.
 */
class ViewerReader(val context: Context) : WebViewCallbacks {
    lateinit var reader: ContentReaderCommon
    lateinit var webViewEnv: WebContentClient
    lateinit var contentWebView: WebView
    /**
     * Collects the page's subscriptions so they can all be cleared together.
     */
    val disposables = CompositeDisposable()
    val logger: Logger = createLogger("ViewerReader").target as Logger

    /** A touch on the page is told to the viewer as action 2, as the swipe pages do. */
    override fun onReset() {
        // reader must be assigned before any touch arrives.
        reader.viewer.onActionSelected(2)
    }

    override fun onPageLoaded(webView: WebView) {
    }

    override fun onPageReady(webView: WebView) {
    }
}
