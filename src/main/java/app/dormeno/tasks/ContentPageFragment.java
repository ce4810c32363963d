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

import n8.t;
import n8.u_2;

import o9.r_2;

import x9.k_2;
import x9.p;

import app.events.EventBus;
import app.ui.binding.WebPageBinding;
import app.dormeno.tasks.ActionTask;
import app.dialog.ParentNotifyFragment;
import app.dialog.PickerCallback;
import app.dialog.ViewBindingDelegate;
import app.dialog2.FindInPageEvent;
import app.ktx.ContextColors;
import app.speech.PhoneticPlayer;
import app.webview.ContentReaderCommon;
import app.webview.WebContentClient;

public final class ContentPageFragment extends ParentNotifyFragment implements WebViewCallbacks {

    public static final da.h_2[] PROPERTIES;

    static {
        da.h_2[] properties = new da.h_2[1];
        k_2 bindingProperty = new k_2(ContentPageFragment.class, "getBinding()Lcom/ralmetia/dormeno/databinding/FragmentContentPageBinding;");
        Objects.requireNonNull(p.a);
        properties[0] = bindingProperty;
        PROPERTIES = properties;
    }

    @Override
    public final void onPageReady(WebView webView) {
        r_2.m(webView, "view");
        // The script runs only for online pages, where pendingUrl was set. A missing content id is
        // sent as "none".
        if (this.pendingUrl != null) {
            String str = this.highlightWord;
            if (str == null) {
                str = "none";
            }
            WebView webView2 = this.webView;
            if (webView2 != null) {
                // quotes and backslashes are escaped so the id stays inside the script string
                webView2.loadUrl("javascript:___hideAllExcept('" + str.replace("\\", "\\\\").replace("'", "\\'") + "')");
                return;
            }
            r_2.e0("mWebView");
            throw null;
        }
    }

    @Override
    public final void onPageLoaded(WebView webView) {
        r_2.m(webView, "view");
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
                PickerCallback pickerCallback = reader.callback;
                if (pickerCallback != null) {
                    pickerCallback.onActionSelected(2);
                }
            }
            return;
        }
        r_2.e0("mReader");
        throw null;
    }

    /**
     * Saves the scroll offset into the shared array at this page's slot, so a recreated page can
     * restore it in Y().
     */
    @Override
    public final void U(Bundle bundle) {
        WebView webView2 = this.webView;
        if (webView2 != null) {
            int scrollY = webView2.getScrollY();
            int[] iArr = this.scrollPositions;
            r_2.j(iArr);
            // This assumes sectionIndex is within the array, which holds when the array was sized
            // from the same dictionary count.
            iArr[this.sectionIndex] = scrollY;
            return;
        }
        r_2.e0("mWebView");
        throw null;
    }

    @Override
    public final void M() {
        this.b0_3 = true;
        // Disposing here cancels a pending render or find subscription, so it does not touch a
        // destroyed view.
        this.subscriptions.e();
    }

    @Override
    public final void Y(Bundle bundle) {
        this.b0_3 = true;
        int[] iArr = this.scrollPositions;
        r_2.j(iArr);
        // Restores the offset saved by U(), or 0 for a page that has not been scrolled yet.
        int i = iArr[this.sectionIndex];
        WebView webView2 = this.webView;
        if (webView2 != null) {
            webView2.scrollTo(0, i);
        } else {
            r_2.e0("mWebView");
            throw null;
        }
    }

    public final ViewBindingDelegate bindingDelegate = ContextColors.viewBinding(this, ContentPageBinder.INSTANCE);

    public String highlightWord;

    public int[] scrollPositions;

    public int sectionIndex;

    public String pendingUrl;

    public WebView webView;

    public WebContentClient webViewClient;

    public WeakReference<ContentReaderCommon> readerRef;

    public final q8.a_2 subscriptions = new q8.a_2();

    public RelativeLayout onlineDictView;


    public ContentPageFragment() {
        super(R.layout.fragment_content_page);
    }

    @Override
    public final void onViewCreated(View view, Bundle bundle) {
        r_2.m(view, "view");
        WebView webView2 = getBinding6().webView;
        r_2.l(webView2, "binding.webView");
        this.webView = webView2;
        this.onlineDictView = getBinding6().headerLayout;
        FragmentActivity requireActivity = b0();
        ContentReaderCommon contentReaderCommon = null;
        this.sectionIndex = c0().getInt("section_number");
        FragmentManager supportFragmentManager = ((DefinitionViewerActivity) requireActivity).getSupportFragmentManager();
        r_2.l(supportFragmentManager, "supportFragmentManager");
        // The reader is found through the parent registered as "HORZ_SWIPE". If that parent or its
        // reader is missing, readerRef and the web client stay unset, and later uses throw.
        ViewerHorizontalFragment viewerHorizontalFragment = (ViewerHorizontalFragment) supportFragmentManager.H("HORZ_SWIPE");
        if ((viewerHorizontalFragment != null ? viewerHorizontalFragment.getReader() : contentReaderCommon) != null) {
            ContentReaderCommon reader = viewerHorizontalFragment.getReader();
            int[] intArray = c0().getIntArray("scroll_positions");
            // A weak reference keeps the page from holding the parent's reader alive.
            this.readerRef = new WeakReference<>(reader);
            this.scrollPositions = intArray;
            Reference<ContentReaderCommon> reference = this.readerRef;
            if (reference != null) {
                Object obj = reference.get();
                r_2.j(obj);
                PhoneticPlayer phoneticPlayer = ((ContentReaderCommon) obj).soundPlayer;
                this.webViewClient = new WebContentClient(requireActivity, phoneticPlayer, this);
            } else {
                r_2.e0("mReader");
                throw null;
            }
        }
        q8.b_2 disposable = EventBus.INSTANCE.ofType(FindInPageEvent.class).j(p8.c_2.a()).k(new ViewerEventHandler(this, 0));
        r_2.m(this.subscriptions, "cp");
        this.subscriptions.c(disposable);
        // The dictionary is looked up on j9.e.b and its DictInfo is handled on the scheduler from
        // p8.c_2.a() by kind 1 of ViewerEventHandler. Errors go to ErrorLogHandler.
        u_2 eRegistrySingle = new b9.a_2(new ActionTask(this, 17), 0).h(j9.e.b);
        t scheduler = p8.c_2.a();
        eRegistrySingle = new b9.h_2(eRegistrySingle, scheduler, 0);
        ViewerEventHandler resultCallback = new ViewerEventHandler(this, 1);
        ErrorLogHandler errorCallback = ErrorLogHandler.INSTANCE;
        w8.d_2 observer = new w8.d_2(resultCallback, errorCallback);
        eRegistrySingle.f(observer);
        r_2.m(this.subscriptions, "cp");
        this.subscriptions.c(observer);
    }
}
