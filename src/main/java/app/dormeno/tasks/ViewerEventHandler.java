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

import app.dormeno.tasks.ActionTask;
import app.dialog.CallbackDispatcher;
import app.dialog2.FindInPageEvent;
import app.events.ClickRouter;
import app.webview.ContentChromeClient;
import app.webview.ContentReaderCommon;
import app.webview.FindListener;
import app.webview.WebContentClient;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.functions.Consumer;
import io.reactivex.rxjava3.internal.functions.Functions;
import io.reactivex.rxjava3.schedulers.Schedulers;

import kotlin.Pair;
import kotlin.jvm.internal.Intrinsics;

public final class ViewerEventHandler implements Consumer<Object> {
  @Override
  public final void accept(Object data) {
    // kind 0 handles a find-in-page event, any other kind shows the given dictionary
    switch (this.kind) {
      case 0: {
        ContentPageFragment contentPageFragment = this.label;
        FindInPageEvent findInPageEvent = (FindInPageEvent)data;
        /* Left out of the build: Kotlin null check; the minified o9.r_2 exists nowhere.
        r_2.m(contentPageFragment, "this$0");
        */
        Reference<ContentReaderCommon> reference = contentPageFragment.readerRef;
        if (reference == null) {
          Intrinsics.throwUninitializedPropertyAccessException("mReader");
          throw null;
        } 
        ContentReaderCommon contentReaderCommon = reference.get();
        if (contentReaderCommon != null) {
          String str1 = findInPageEvent.searchWord;
          WebView webView2 = contentPageFragment.webView;
          if (webView2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mWebView");
            throw null;
          } 
          // The listener is set again on every event so that match results reach the reader that
          // is current now.
          webView2.setFindListener(new FindListener(contentReaderCommon));
          /* Left out of the build: Kotlin null check; the minified o9.r_2 exists nowhere.
          r_2.j(str1);
          */
          webView2.findAllAsync(str1);
        } 
        return;
      }
      default: {
        ContentPageFragment contentPageFragment = this.label;
        DictInfo dictInfo = (DictInfo)data;
        /* Left out of the build: Kotlin null check; the minified o9.r_2 exists nowhere.
        r_2.m(contentPageFragment, "this$0");
        */
        // This is the activity's content root, which the web client uses as its outer frame.
        View view = contentPageFragment.requireActivity().findViewById(android.R.id.content);
        if (dictInfo.isOnlineDict()) {
          TextView textView = contentPageFragment.getBinding6().headword;
          Reference<ContentReaderCommon> reference = contentPageFragment.readerRef;
          if (reference == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mReader");
            throw null;
          } 
          ContentReaderCommon contentReaderCommon1 = reference.get();
          String str = "";
          // When the reader has been collected the headword is shown as empty rather than failing.
          textView.setText(contentReaderCommon1 != null ? contentReaderCommon1.getHeadword() : "");
          WebContentClient client = contentPageFragment.webViewClient;
          /* Left out of the build: Kotlin null checks; the minified o9.r_2 exists nowhere.
          r_2.j(client);
          r_2.l(view, "outerFrameView");
          */
          WebView webView = contentPageFragment.webView;
          if (webView == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mWebView");
            throw null;
          } 
          webView.setHorizontalScrollBarEnabled(false);
          WebSettings webSettings = webView.getSettings();
          /* Left out of the build: Kotlin null check; the minified o9.r_2 exists nowhere.
          r_2.l(webSettings, "_webView.settings");
          */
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
          webView.setWebChromeClient(new ContentChromeClient(client, 1));
          // The client's touch handling reads its WebView, as after configure().
          client.webView = webView;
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
                Intrinsics.throwUninitializedPropertyAccessException("mReader");
                throw null;
              } 
              ContentReaderCommon contentReaderCommon2 = reference1.get();
              // The headword is URL-encoded as UTF-8 before it is put into the online dictionary
              // URI.
              String encoded = URLEncoder.encode(contentReaderCommon2 != null ? contentReaderCommon2.getHeadword() : str, "utf-8");
              contentPageFragment.highlightWord = polyOnlineParser.getContentId();
              contentPageFragment.onlineStyle = polyOnlineParser.getStyle();
              String str2 = polyOnlineParser.getUri(encoded);
              // onPageReady later checks the URL to decide whether to run the hiding script.
              if (str2 != null)
                contentPageFragment.pendingUrl = str2; 
            } 
          } catch (UnsupportedEncodingException e1) {
            e1.printStackTrace();
          } finally {
            // The parser is released on every path, including a failed open or an encoding error.
            polyOnlineParser.release();
          } 
          if (contentPageFragment.pendingUrl != null)
            webView.loadUrl(contentPageFragment.pendingUrl); 
          contentPageFragment.requireView().findViewById(R.id.openExternalButton).setOnClickListener(new ClickRouter(contentPageFragment, 3));
        } else {
          RelativeLayout relativeLayout = contentPageFragment.onlineDictView;
          /* Left out of the build: Kotlin null check; the minified o9.r_2 exists nowhere.
          r_2.j(relativeLayout);
          */
          // Offline dictionaries hide the online header.
          relativeLayout.setVisibility(View.GONE);
          WebContentClient client = contentPageFragment.webViewClient;
          /* Left out of the build: Kotlin null checks; the minified o9.r_2 exists nowhere.
          r_2.j(client);
          r_2.l(view, "outerFrameView");
          */
          WebView webView = contentPageFragment.webView;
          if (webView == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mWebView");
            throw null;
          } 
          client.configure(view, webView);
          int position = contentPageFragment.sectionIndex;
          WebView webView1 = contentPageFragment.webView;
          /* Left out of the build: a second null check of the webView field, already checked above;
             the minified o9.r_2 exists nowhere.
          if (webView1 == null) {
            r_2.e0("mWebView");
            throw null;
          } 
          */
          ContentLoader loader = new ContentLoader(contentPageFragment, dictInfo, position, webView1);
          // The page is rendered off the main thread and then delivered on the main thread; an
          // empty page is not loaded. The observer is kept in the subscriptions so that
          // onDestroyView() can cancel it.
          Disposable observer = Single.create(loader)
                  .filter(pair -> pair.getSecond().length() > 0)
                  .subscribeOn(Schedulers.io())
                  .observeOn(AndroidSchedulers.mainThread())
                  .subscribe(new CallbackDispatcher(webView1, 4), new ActionTask(contentPageFragment, dictInfo, 0), Functions.EMPTY_ACTION);
          contentPageFragment.subscriptions.add(observer);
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
