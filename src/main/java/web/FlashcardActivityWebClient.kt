/*
 * Answers true for every navigation request, which cancels it, so a tapped link leaves the loaded
 * hint page in place.
 */
package web

import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import com.ralmetia.dormeno.vocabulary.flashcard.FlashcardActivity

/**
 * The hint page's client on a flashcard: links in a hint are not followed, so the card stays.
 */
class FlashcardActivityWebClient(val activity: FlashcardActivity, val kind: Int) : WebViewClient() {

    override fun shouldOverrideUrlLoading(view: WebView, request: WebResourceRequest): Boolean = true
}
