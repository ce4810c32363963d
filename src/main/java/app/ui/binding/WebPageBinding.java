package app.ui.binding;

import android.webkit.WebView;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatTextView;

import androidx.viewbinding.ViewBinding;

/**
 * Holds the page root, the online header with its title, and the page's WebView; the fields are
 * set once and never reassigned.
 */
public final class WebPageBinding implements ViewBinding {
    public final RelativeLayout rootView;

    public final AppCompatTextView headword;

    public final RelativeLayout onlineDictHead;

    public final WebView webView;

    public WebPageBinding(RelativeLayout rootView, AppCompatTextView headword, RelativeLayout onlineDictHead, WebView webView) {
        this.rootView = rootView;
        this.headword = headword;
        this.onlineDictHead = onlineDictHead;
        this.webView = webView;
    }

    @Override
    public RelativeLayout getRoot() {
        return rootView;
    }

}
