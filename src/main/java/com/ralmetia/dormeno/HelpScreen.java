/*
 * Opens a WebView screen on the URL passed in the intent's "URL" extra; a click on the close
 * button goes to ClickRouter with kind 0.
 */
package com.ralmetia.dormeno;

import android.os.Bundle;
import android.webkit.WebView;

import app.dialog.BaseActivity;
import app.events.ClickRouter;

/** Shows the page named by the "URL" extra (an asset page such as the licences or a help page). */
public final class HelpScreen extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_help_screen);
        WebView webView = findViewById(R.id.web_view);
        webView.loadUrl(getIntent().getStringExtra("URL"));
        findViewById(R.id.close_button).setOnClickListener(new ClickRouter(this, 0));
    }
}
