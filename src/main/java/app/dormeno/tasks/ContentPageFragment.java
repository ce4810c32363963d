package app.dormeno.tasks;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.RelativeLayout;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import app.events.ErrorLogHandler;

import com.ralmetia.dormeno.R;
import com.ralmetia.dormeno.definition.DefinitionViewerActivity;

import app.dialog2.WebViewCallbacks;

import java.lang.ref.Reference;
import java.lang.ref.WeakReference;
import java.util.Objects;

import app.events.EventBus;
import app.ui.binding.WebPageBinding;
import app.dialog.CallbackDispatcher;
import app.dialog.ParentNotifyFragment;
import app.dialog.PickerCallback;
import app.dialog2.FindInPageEvent;
import app.speech.PhoneticPlayer;
import app.webview.ContentReaderCommon;
import app.webview.WebContentClient;

import com.ralmetia.dormeno.common.FragmentViewBindingDelegate;
import com.ralmetia.dormeno.common.ktx.ContextColors;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.disposables.CompositeDisposable;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.schedulers.Schedulers;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.PropertyReference1Impl;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KProperty;

public final class ContentPageFragment extends ParentNotifyFragment implements WebViewCallbacks {

    public static final KProperty[] PROPERTIES;

    static {
        KProperty[] properties = new KProperty[1];
        properties[0] = Reflection.property1(new PropertyReference1Impl(ContentPageFragment.class, "binding", "getBinding()Lcom/ralmetia/dormeno/databinding/FragmentContentPageBinding;", 0));
        PROPERTIES = properties;
    }

    @Override
    public final void onPageReady(WebView webView) {
        /* Left out of the build: Kotlin null check; the minified o9.r_2 exists nowhere.
        r_2.m(webView, "view");
        */
        // The script runs only for online pages, where pendingUrl was set. A missing content id is
        // sent as "none".
        if (this.pendingUrl != null) {
            String str = this.highlightWord;
            if (str == null) {
                str = "none";
            }
            WebView webView2 = this.webView;
            if (webView2 != null) {
                // The online page gets the dictionary's style and the script that keeps only the
                // content element.
                webView2.loadUrl("javascript:(function(){var s=document.createElement('style');s.textContent='"
                        + jsString(this.onlineStyle) + "';document.head.appendChild(s);"
                        + "window.___hideAllExcept=function(id){var k=document.getElementById(id);"
                        + "for(var p=k;k&&p&&p!==document.body;p=p.parentNode){var c=p.parentNode.children;"
                        + "for(var i=0;i<c.length;i++){if(c[i]!==p)c[i].style.display='none';}}};})()");
                // quotes and backslashes are escaped so the id stays inside the script string
                webView2.loadUrl("javascript:___hideAllExcept('" + jsString(str) + "')");
                return;
            }
            Intrinsics.throwUninitializedPropertyAccessException("mWebView");
            throw null;
        }
    }

    private static String jsString(String s) {
        return s == null ? "" : s.replace("\\", "\\\\").replace("'", "\\'").replace("\n", " ");
    }

    @Override
    public final void onPageLoaded(WebView webView) {
        /* Left out of the build: Kotlin null check; the minified o9.r_2 exists nowhere.
        r_2.m(webView, "view");
        */
    }

    public final WebPageBinding getBinding6() {
        return (WebPageBinding) this.bindingDelegate.getValue(this, PROPERTIES[0]);
    }

    /**
     * Forwards a reset as action 2 to the reader's callback, and does nothing if the reader or
     * callback is gone.
     */
    @Override
    public final void onReset() {
        Reference<ContentReaderCommon> reference = this.readerRef;
        if (reference != null) {
            ContentReaderCommon reader = reference.get();
            if (reader != null) {
                PickerCallback pickerCallback = reader.getViewer();
                if (pickerCallback != null) {
                    pickerCallback.onActionSelected(2);
                }
            }
            return;
        }
        Intrinsics.throwUninitializedPropertyAccessException("mReader");
        throw null;
    }

    /**
     * Saves the scroll offset into the shared array at this page's slot, so a recreated page can
     * restore it in onViewStateRestored().
     */
    @Override
    public final void onSaveInstanceState(Bundle bundle) {
        WebView webView2 = this.webView;
        if (webView2 != null) {
            int scrollY = webView2.getScrollY();
            int[] iArr = this.scrollPositions;
            /* Left out of the build: Kotlin null check; the minified o9.r_2 exists nowhere.
            r_2.j(iArr);
            */
            // This assumes sectionIndex is within the array, which holds when the array was sized
            // from the same dictionary count.
            iArr[this.sectionIndex] = scrollY;
            return;
        }
        Intrinsics.throwUninitializedPropertyAccessException("mWebView");
        throw null;
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        // Clearing here cancels a pending render or find subscription, so it does not touch a
        // destroyed view.
        this.subscriptions.clear();
    }

    @Override
    public final void onViewStateRestored(Bundle bundle) {
        super.onViewStateRestored(bundle);
        int[] iArr = this.scrollPositions;
        /* Left out of the build: Kotlin null check; the minified o9.r_2 exists nowhere.
        r_2.j(iArr);
        */
        // Restores the offset saved by onSaveInstanceState(), or 0 for a page that has not been
        // scrolled yet; a page that found no reader has no offsets.
        if (iArr == null) {
            return;
        }
        int i = iArr[this.sectionIndex];
        WebView webView2 = this.webView;
        if (webView2 != null) {
            webView2.scrollTo(0, i);
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("mWebView");
            throw null;
        }
    }

    public final FragmentViewBindingDelegate<WebPageBinding> bindingDelegate = ContextColors.viewBinding(this, ContentPageBinder.INSTANCE);

    public String highlightWord;

    public int[] scrollPositions;

    public int sectionIndex;

    public String pendingUrl;

    public String onlineStyle;

    public WebView webView;

    public WebContentClient webViewClient;

    public WeakReference<ContentReaderCommon> readerRef;

    public final CompositeDisposable subscriptions = new CompositeDisposable();

    public RelativeLayout onlineDictView;


    public ContentPageFragment() {
        super(R.layout.fragment_content_page);
    }

    @Override
    public final void onViewCreated(View view, Bundle bundle) {
        /* Left out of the build: Kotlin null check; the minified o9.r_2 exists nowhere.
        r_2.m(view, "view");
        */
        WebView webView2 = getBinding6().webView;
        /* Left out of the build: Kotlin null check; the minified o9.r_2 exists nowhere.
        r_2.l(webView2, "binding.webView");
        */
        this.webView = webView2;
        this.onlineDictView = getBinding6().onlineDictHead;
        FragmentActivity requireActivity = requireActivity();
        ContentReaderCommon contentReaderCommon = null;
        this.sectionIndex = requireArguments().getInt("section_number");
        FragmentManager supportFragmentManager = ((DefinitionViewerActivity) requireActivity).getSupportFragmentManager();
        /* Left out of the build: Kotlin null check; the minified o9.r_2 exists nowhere.
        r_2.l(supportFragmentManager, "supportFragmentManager");
        */
        // The reader is found through the parent registered as "HORZ_SWIPE". If that parent or its
        // reader is missing, readerRef and the web client stay unset, and later uses throw.
        ViewerHorizontalFragment viewerHorizontalFragment = (ViewerHorizontalFragment) supportFragmentManager.findFragmentByTag("HORZ_SWIPE");
        if ((viewerHorizontalFragment != null ? viewerHorizontalFragment.getReader() : contentReaderCommon) != null) {
            ContentReaderCommon reader = viewerHorizontalFragment.getReader();
            int[] intArray = requireArguments().getIntArray("scroll_positions");
            // A weak reference keeps the page from holding the parent's reader alive.
            this.readerRef = new WeakReference<>(reader);
            this.scrollPositions = intArray;
            Reference<ContentReaderCommon> reference = this.readerRef;
            if (reference != null) {
                Object obj = reference.get();
                /* Left out of the build: Kotlin null check; the minified o9.r_2 exists nowhere.
                r_2.j(obj);
                */
                PhoneticPlayer phoneticPlayer = ((ContentReaderCommon) obj).getSoundPlayer();
                this.webViewClient = new WebContentClient(requireActivity, phoneticPlayer, this);
            } else {
                Intrinsics.throwUninitializedPropertyAccessException("mReader");
                throw null;
            }
        }
        Disposable disposable = EventBus.ofType(FindInPageEvent.class).observeOn(AndroidSchedulers.mainThread()).subscribe(new ViewerEventHandler(this, 0));
        this.subscriptions.add(disposable);
        // The dictionary is looked up on the io scheduler and its DictInfo is handled on the main
        // thread by kind 1 of ViewerEventHandler. Errors go to ErrorLogHandler.
        Disposable observer = Single.create(new CallbackDispatcher(this, 17))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ViewerEventHandler(this, 1), ErrorLogHandler.SEARCH_LOG_TRACE);
        this.subscriptions.add(observer);
    }
}
