package app.ui.binding;

import android.webkit.WebView;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatTextView;

import r1.a_2;

/**
 * Holds a header with a title and a content layout hosting a WebView; the fields are set once and
 * never reassigned.
 */
public final class WebPageBinding implements a_2 {
    public final RelativeLayout headerLayout;

    public final AppCompatTextView titleText;

    public final RelativeLayout contentLayout;

    public final WebView webView;

    public WebPageBinding(RelativeLayout headerLayout, AppCompatTextView titleText, RelativeLayout contentLayout, WebView webView) {
        this.headerLayout = headerLayout;
        this.titleText = titleText;
        this.contentLayout = contentLayout;
        this.webView = webView;
    }

}
