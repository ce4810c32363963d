package app.dormeno.tasks;

import android.webkit.WebView;

import com.ralmetia.dormeno.settings.DirSettings;
import com.ralmetia.dormeno.store.DictInfo;

import java.lang.ref.Reference;

import app.webview.ContentReaderCommon;

import io.reactivex.rxjava3.core.SingleEmitter;
import io.reactivex.rxjava3.core.SingleOnSubscribe;

import kotlin.Pair;
import kotlin.jvm.internal.Intrinsics;

public final class ContentLoader implements SingleOnSubscribe<Pair<String, String>> {
  // Renders the dictionary entry and emits the temporary path together with the rendered content.
  @Override
  public final void subscribe(SingleEmitter<Pair<String, String>> emitter) {
    ContentPageFragment contentPageFragment = this.fragment;
    DictInfo dictInfo = this.dictInfo;
    int i = this.position;
    WebView webView = this.webView;
    String str = "";
    /* Left out of the build: Kotlin null checks; the minified o9.r_2 exists nowhere.
    r_2.m(contentPageFragment, "this$0");
    r_2.m(dictInfo, "$dictInfo");
    r_2.m(webView, "$webview");
    */
    // A null reference means onViewCreated never set it, while a cleared reference only means the
    // reader is gone.
    Reference<ContentReaderCommon> reference = contentPageFragment.readerRef;
    if (reference == null) {
      Intrinsics.throwUninitializedPropertyAccessException("mReader");
      throw null;
    } 
    ContentReaderCommon contentReaderCommon = reference.get();
    if (contentReaderCommon != null) {
      String str1 = contentReaderCommon.render(dictInfo.path, true, i, 0);
      if (str1 != null)
        str = str1; 
    } 
    String temporaryPath = DirSettings.getTemporaryPath();
    reference = contentPageFragment.readerRef;
    if (reference != null) {
      ContentReaderCommon contentReaderCommon1 = reference.get();
      Integer tag = null;
      if (contentReaderCommon1 != null)
        tag = Integer.valueOf(((Number)contentReaderCommon1.getDictIndexes().get(i)).intValue()); 
      webView.setTag(tag);
      emitter.onSuccess(new Pair<>(temporaryPath, str));
      return;
    } 
    Intrinsics.throwUninitializedPropertyAccessException("mReader");
    throw null;
  }

  public final ContentPageFragment fragment;

  public final DictInfo dictInfo;

  public final int position;

  public final WebView webView;

  /**
   * position is the page index and is used both for rendering and for the dictionary index lookup.
   */
  public ContentLoader(ContentPageFragment fragment, DictInfo dictInfo, int position, WebView webView) {
    this.fragment = fragment;
    this.dictInfo = dictInfo;
    this.position = position;
    this.webView = webView;
  }
}
