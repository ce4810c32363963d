/*
 * Sets up a WebView that shows local HTML content and decides how each clicked link is handled.
 * configure must run first: it applies settings, installs this object as the web client, touch
 * listener and long-click listener, adds the DormeNo script bridge and stores the WebView that
 * onTouch later uses. Clicked URLs are routed by prefix to pronunciation playback, local audio
 * playback, definition lookup or an outside app. Page start and finish go to the WebViewCallbacks
 * and are published on the EventBus as DefinitionLoadProgress 0 and 100.
 */
package app.webview;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.ralmetia.dormeno.DormeNoApp;
import com.ralmetia.dormeno.R;

import android.widget.Toast;

import androidx.webkit.WebSettingsCompat;
import androidx.webkit.WebViewFeature;

import app.events.EventBus;
import logging.Logger;
import app.dialog2.WebViewCallbacks;
import app.settings.AdsSettings;
import app.speech.PhoneticPlayer;
import com.ralmetia.dormeno.common.ktx.ContextColors;
import kotlin.text.StringsKt;

import java.io.UnsupportedEncodingException;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.net.URLDecoder;

public final class WebContentClient extends WebViewClient implements View.OnTouchListener, View.OnLongClickListener {

    public final Context appContext;
    public final PhoneticPlayer pronunciation;
    public final WebViewCallbacks pageLoadEvents;

    public final Logger logger;
    /**
     * This stays null when WebSettings has no setDisplayZoomControls, and configureZoomControls
     * then changes nothing.
     */
    public Method displayZoomControlsMethod;
    /**
     * This is read only at construction, so a later theme change does not reach an existing
     * client.
     */
    public boolean forceDark;
    public WebView webView;

    public WebContentClient(
            final Context context,
            final PhoneticPlayer pronunciation,
            final WebViewCallbacks pageLoadEvents) {
        super();
        this.appContext = context;
        this.pronunciation = pronunciation;
        this.pageLoadEvents = pageLoadEvents;

        Method setDisplayZoomControlsMethod = null;
        logger = (Logger) ContextColors.createLogger("ContentWebViewEnvironment").target;

        // Looking the method up by reflection lets construction proceed where it is absent; the
        // exception just leaves the field null.
        try {
            setDisplayZoomControlsMethod =
                    WebSettings.class.getMethod("setDisplayZoomControls", new Class[]{boolean.class});
            displayZoomControlsMethod = setDisplayZoomControlsMethod;
        } catch (NoSuchMethodException e) {
            // method not available on this platform
        }

        forceDark = AdsSettings.INSTANCE.getThemeMode() == 2;
    }

    /**
     * Enables built-in zooming while hiding the on-screen zoom controls.
     */
    public final void configureZoomControls(final WebSettings settings) {
        if (displayZoomControlsMethod != null) {
            try {
                settings.setBuiltInZoomControls(true);
                // Built-in zoom is switched on before the call, so a reflection error that gets
                // printed still leaves zoom enabled.
                displayZoomControlsMethod.invoke(settings, false);
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            } catch (InvocationTargetException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Configures the given WebView.
     */
    public final void configure(View rootView, WebView webView) {

        webView.setHorizontalScrollBarEnabled(false);

        final var settings = webView.getSettings();
        // Only local content loads; http links are passed to an outside app by
        // shouldOverrideUrlLoading.
        settings.setBlockNetworkLoads(true);

        settings.setAllowFileAccess(true);

        settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        settings.setJavaScriptEnabled(true);
        settings.setAllowUniversalAccessFromFileURLs(false);
        // Dark rendering is forced only when the WebView supports it and the theme mode was 2 at
        // construction.
        if (WebViewFeature.isFeatureSupported(WebViewFeature.FORCE_DARK)) {
            if (forceDark) {
                WebSettingsCompat.setForceDark(webView.getSettings(), WebSettingsCompat.FORCE_DARK_ON);
            }
        }

        if (WebViewFeature.isFeatureSupported(WebViewFeature.FORCE_DARK_STRATEGY)) {
            WebSettingsCompat.setForceDarkStrategy(webView.getSettings(), WebSettingsCompat.DARK_STRATEGY_PREFER_WEB_THEME_OVER_USER_AGENT_DARKENING);
        }

        webView.setLayerType(View.LAYER_TYPE_HARDWARE, null);

        configureZoomControls(settings);
        webView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);

        webView.setWebViewClient(this);
        webView.setOnLongClickListener(this);
        webView.setOnTouchListener(this);

        webView.addJavascriptInterface(new JavascriptBridge(this), "DormeNo");
        webView.setWebChromeClient(
                new ContentChromeClient(this, 0)
        );
        // onTouch reads this field, so configure must finish before any touch arrives.
        this.webView = webView;
    }

    // OnTouchListener //////////////////////////////////////////////

    @Override
    public final boolean onTouch(final View view, final MotionEvent motionEvent) {
        // On each press-down, runs the page's transferSelectedText script and resets the
        // callbacks; returning false lets the WebView still handle the touch.
        if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {

            webView.loadUrl("javascript:transferSelectedText()");

            pageLoadEvents.onReset();
        }
        return false;
    }

    // web view client impl ///////////////////////////////////////////////////////////////////////

    @Override
    public final boolean shouldOverrideUrlLoading(WebView _webView, String url) {
        logger.debug("[shouldOverrideUrlLoading]: " + url);

        final var pronunciationPrefix = "http://_prnce";
        final var amPrnceTag = "http://_prnce_am";
        final var brPrnceTag = "http://_prnce_br";
        final var savedTTsPrnceTag = "http://_prnce_saved_tts";
        final var ttsPrnceTag = "http://_prnce_tts";
        final var onlineTtsPrnceTag = "http://_prnce_online_tts";
        final var file = "file:///";
        final var krefScheme = "kref:";
        final var httpScheme = "http";

        if (StringsKt.startsWith(url, pronunciationPrefix, false)) {

            // Prefixes map to slots: _prnce_am to 0, _prnce_br to 1, _prnce_saved_tts to 3,
            // _prnce_tts to 5, _prnce_online_tts to 4, and any other _prnce link to 2.
            int tag = 0;

            if (StringsKt.startsWith(url, amPrnceTag, false)) {
                tag = 0;
            } else if (StringsKt.startsWith(url, brPrnceTag, false)) {
                tag = 1;
            } else if (StringsKt.startsWith(url, savedTTsPrnceTag, false)) {
                tag = 3;
            } else if (StringsKt.startsWith(url, ttsPrnceTag, false)) {
                // tag is still 0 at this point, so tag != 0 is true exactly when the headword
                // language is empty; the link is then consumed with an alert and nothing plays.
                if (pronunciation.language.length() == 0) {
                    tag = 1;
                }
                if (tag != 0) {
                    final Context context = DormeNoApp.appContext;
                    if (context != null) {
                        final String message = context.getString(com.ralmetia.dormeno.R.string.msg_err_headword_lang_not_set);
                        if (message != null) {
                            EventBus.alert(3, message);
                        }
                    }
                    return true;
                }
                tag = 5;
            } else if (StringsKt.startsWith(url, onlineTtsPrnceTag, false)) {
                if (pronunciation.language.length() == 0) {
                    tag = 1;
                }
                if (tag != 0) {
                    final Context context = DormeNoApp.appContext;
                    if (context != null) {
                        final String message = context.getString(com.ralmetia.dormeno.R.string.msg_err_headword_lang_not_set);
                        if (message != null) {
                            EventBus.alert(3, message);
                        }
                    }
                    return true;
                }
                tag = 4;
            } else {
                tag = 2;
            }
            // A false result means no matching voice was found; the alert is shown, and the link
            // still counts as handled.
            if (!pronunciation.playSlot(tag, true)) {
                final Context context = DormeNoApp.appContext;
                if (context != null) {
                    final String message = context.getString(R.string.dv_no_match_common_voice);
                    if (message != null) {
                        EventBus.alert(3, message);
                    }
                }
                return true;
            }
        } else if (StringsKt.startsWith(url, file, false)) {
            if (url.endsWith(".html")) {
                return false;
            }

            // local file link: hand the absolute path after the "file://" scheme to the player
            pronunciation.playInBackground(url.substring(7));

        } else if (StringsKt.startsWith(url, krefScheme, false)) {

            final String decodedReference;
            try {
                // Drops the five-character kref: scheme and percent-decodes the rest, e.g.
                // kref:ice%20cream gives ice cream; a malformed escape throws, and the link is
                // then left to the WebView.
                decodedReference = URLDecoder.decode(url.substring(5), "UTF-8");
            } catch (UnsupportedEncodingException | IllegalArgumentException e) {
                e.printStackTrace();
                return false;
            }

            ContextColors.showDefinition(appContext, decodedReference);
        } else if (StringsKt.startsWith(url, httpScheme, false)) {
            // https links also start with http, so both open in an outside app through
            // ACTION_VIEW.
            final Intent intent = new Intent("android.intent.action.VIEW",
                    Uri.parse(url));
            // FLAG_ACTIVITY_NEW_TASK is needed because the activity is started from a
            // non-activity context.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            appContext.startActivity(intent);
        }

        // Any other URL is consumed too, so the WebView itself navigates only to .html file URLs
        // and to kref links that fail to decode.
        return true;
    }

    @Override
    public final void onLoadResource(WebView webView, String url) {
        logger.debug("[onLoadResource]: " + url);
    }

    @Override
    public final void onPageStarted(WebView webView, String url, Bitmap bitmap) {
        logger.debug("stared loading ...");

        // At load start the callbacks receive onPageLoaded, and progress 0 is then published;
        // onPageFinished publishes the matching 100.
        pageLoadEvents.onPageLoaded(webView);
        EventBus.publish(new DefinitionLoadProgress(0));
    }

    @Override
    public final void onPageFinished(WebView webView, String url) {
        logger.debug("finished loading: " + url);

        pageLoadEvents.onPageReady(webView);
        EventBus.publish(new DefinitionLoadProgress(100));
    }

    //    android.view.View.OnLongClickListener //////////////////////////////////////////////
    @Override
    public final boolean onLongClick(View view) {
        // The hint toast appears only when the app context exists; returning false leaves the long
        // press unconsumed, so the WebView's default handling still runs.
        final Context context = DormeNoApp.appContext;
        if (context != null) {
            String string = context.getString(R.string.touch_jump_toast_msg);
            if (string != null) {
                Toast.makeText(context, string, Toast.LENGTH_SHORT).show();
            }
        }
        return false;
    }
}
