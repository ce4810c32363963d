package app.dormeno.tasks;

import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralmetia.dormeno.R;
import com.ralmetia.dormeno.definition.PolyOnlineParser;
import com.ralmetia.dormeno.store.DictInfo;

import java.io.UnsupportedEncodingException;
import java.lang.ref.Reference;
import java.net.URLEncoder;
import java.util.Locale;

import n8.t;

import o9.r_2;

import z8.j_2;

import app.dormeno.tasks.ActionTask;
import app.dialog2.FindInPageEvent;
import app.events.ClickRouter;
import app.webview.ContentReaderCommon;
import app.webview.FindListener;
import app.webview.ReaderChromeClient;
import app.webview.WebContentClient;

public final class ViewerEventHandler implements s8.b_2 {
  @Override
  public final void i(Object data) {
    // kind 0 handles a find-in-page event, any other kind shows the given dictionary
    switch (this.kind) {
      case 0: {
        ContentPageFragment contentPageFragment = this.label;
        FindInPageEvent findInPageEvent = (FindInPageEvent)data;
        r_2.m(contentPageFragment, "this$0");
        Reference<ContentReaderCommon> reference = contentPageFragment.readerRef;
        if (reference == null) {
          r_2.e0("mReader");
          throw null;
        } 
        ContentReaderCommon contentReaderCommon = reference.get();
        if (contentReaderCommon != null) {
          String str1 = findInPageEvent.searchWord;
          WebView webView2 = contentPageFragment.webView;
          if (webView2 == null) {
            r_2.e0("mWebView");
            throw null;
          } 
          // The listener is set again on every event so that match results reach the reader that
          // is current now.
          webView2.setFindListener(new FindListener(contentReaderCommon));
          r_2.j(str1);
          webView2.findAllAsync(str1);
        } 
        return;
      }
      default: {
        ContentPageFragment contentPageFragment = this.label;
        DictInfo dictInfo = (DictInfo)data;
        r_2.m(contentPageFragment, "this$0");
        // This is the activity's content root, which the web client uses as its outer frame.
        View view = contentPageFragment.b0().findViewById(android.R.id.content);
        if (dictInfo.isOnlineDict()) {
          TextView textView = contentPageFragment.getBinding6().headword;
          Reference<ContentReaderCommon> reference = contentPageFragment.readerRef;
          if (reference == null) {
            r_2.e0("mReader");
            throw null;
          } 
          ContentReaderCommon contentReaderCommon1 = reference.get();
          String str = "";
          // When the reader has been collected the headword is shown as empty rather than failing.
          textView.setText(contentReaderCommon1 != null ? contentReaderCommon1.getHeadword() : "");
          WebContentClient client = contentPageFragment.webViewClient;
          r_2.j(client);
          r_2.l(view, "outerFrameView");
          WebView webView = contentPageFragment.webView;
          if (webView == null) {
            r_2.e0("mWebView");
            throw null;
          } 
          webView.setHorizontalScrollBarEnabled(false);
          WebSettings webSettings = webView.getSettings();
          r_2.l(webSettings, "_webView.settings");
          webSettings.setUseWideViewPort(true);
          webSettings.setJavaScriptEnabled(true);
          webSettings.setSaveFormData(false);
          webSettings.setSavePassword(false);
          client.configureZoomControls(webSettings);
          webView.setScrollBarStyle(0);
          webView.setWebViewClient(client);
          webView.setOnLongClickListener(client);
          webView.setOnTouchListener(client);
          // Cache mode 1 is WebSettings.LOAD_CACHE_ELSE_NETWORK, so online pages may come from the
          // cache.
          webSettings.setCacheMode(1);
          webView.setWebChromeClient(new ReaderChromeClient(client, 1));
          client.logger = webView;
          if (contentPageFragment.webView == null) {
            r_2.e0("mWebView");
            throw null;
          } 
          PolyOnlineParser polyOnlineParser = new PolyOnlineParser();
          try {
            if (polyOnlineParser.open(dictInfo.path)) {
              String str1 = Locale.getDefault().getLanguage();
              // An empty default locale language falls back to "en".
              polyOnlineParser.setSystemLangCode(str1.length() == 0 ? "en" : str1);
              polyOnlineParser.setHeadword2LangCode(dictInfo.getLangFrom());
              polyOnlineParser.setDef2LangCode(dictInfo.getLangTo());
              Reference<ContentReaderCommon> reference1 = contentPageFragment.readerRef;
              if (reference1 == null) {
                r_2.e0("mReader");
                throw null;
              } 
              ContentReaderCommon contentReaderCommon2 = reference1.get();
              // The headword is URL-encoded as UTF-8 before it is put into the online dictionary
              // URI.
              String encoded = URLEncoder.encode(contentReaderCommon2 != null ? contentReaderCommon2.getHeadword() : str, "utf-8");
              contentPageFragment.highlightWord = polyOnlineParser.getContentId();
              r_2.l(polyOnlineParser.getStyle(), "parser.style");
              String str2 = polyOnlineParser.getUri(encoded);
              // The URL is only stored here; onPageReady later checks it to decide whether to run
              // the hiding script.
              if (str2 != null)
                contentPageFragment.pendingUrl = str2; 
            } 
          } catch (UnsupportedEncodingException e1) {
            e1.printStackTrace();
          } finally {
            // The parser is released on every path, including a failed open or an encoding error.
            polyOnlineParser.release();
          } 
          contentPageFragment.e0().findViewById(R.id.openExternalButton).setOnClickListener(new ClickRouter(contentPageFragment, 3));
        } else {
          RelativeLayout relativeLayout = contentPageFragment.onlineDictView;
          r_2.j(relativeLayout);
          // Offline dictionaries hide the online header; 8 is View.GONE.
          relativeLayout.setVisibility(8);
          WebContentClient client = contentPageFragment.webViewClient;
          r_2.j(client);
          r_2.l(view, "outerFrameView");
          WebView webView = contentPageFragment.webView;
          if (webView == null) {
            r_2.e0("mWebView");
            throw null;
          } 
          client.configure(view, webView);
          int position = contentPageFragment.sectionIndex;
          WebView webView1 = contentPageFragment.webView;
          if (webView1 == null) {
            r_2.e0("mWebView");
            throw null;
          } 
          ContentLoader loader = new ContentLoader(contentPageFragment, dictInfo, position, webView1);
          // The page is rendered off the main thread on j9.e.b and then delivered on the scheduler
          // from p8.c_2.a(). The observer is kept in the subscriptions so that M() can cancel it.
          b9.a_2 single = new b9.a_2(loader, 0);
          p2.b_2 filter = p2.b_2.W;
          u3.g_2 maybe = new z8.g_2(single, filter).V(j9.e.b);
          t scheduler = p8.c_2.a();
          u3.g_2 observed = new j_2(maybe, scheduler, 0);
          ActionTask onSuccess = new ActionTask(webView1, 4);
          ContentLoadErrorHandler onError = new ContentLoadErrorHandler(contentPageFragment, dictInfo, 0);
          u8.a_2 onComplete = w5.f_2.Q;
          z8.b_2 observer = new z8.b_2(onSuccess, onError, onComplete);
          observed.S(observer);
          contentPageFragment.subscriptions.c(observer);
        } 
        return;
      }
    } 
  }

  public final int kind;

  public final ContentPageFragment label;

  public ViewerEventHandler(ContentPageFragment fragment, int i) {
    this.kind = i;
    this.label = fragment;
  }
}
