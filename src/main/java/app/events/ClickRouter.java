/*
 * Routes clicks from many screens through one View.OnClickListener: the constructor stores a
 * target object and a kind code, and onClick casts the target to the type that kind expects and
 * runs that screen's action. Kinds 0 to 7 each select one action, and any other kind dismisses an
 * AddWordDialog. Most actions work directly on the target, while kinds 5 and 6 publish a
 * SearchListEvent on the EventBus instead. Kind and target are fixed at construction, so a
 * mismatched pair fails with a ClassCastException on the first click.
 */
package app.events;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import app.dialog.CallbackDispatcher;
import app.dialog.MessageDialog;
import app.dialog2.ActivityDialogListener;
import app.dormeno.tasks.ActionTask;
import app.dormeno.tasks.ContentPageFragment;
import app.results.ResultHeaderHolder;
import app.ui.dict.DictTitleItem;
import app.ui.dict.WordPickerDialog;
import app.vocab.AddWordDialog;

import com.ralmetia.dormeno.HelpScreen;
import com.ralmetia.dormeno.R;
import com.ralmetia.dormeno.common.DirectoryPicker;
import com.ralmetia.dormeno.common.ktx.ContextColors;
import com.ralmetia.dormeno.common.ktx.LifecycleAwareDisposable;
import com.ralmetia.dormeno.search.SearchBarFragment;
import com.ralmetia.dormeno.store.index_viewer.IndexTableActivity;

import io.reactivex.rxjava3.core.Maybe;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.internal.functions.Functions;

import java.io.File;

import kotlin.jvm.internal.Ref;

public final class ClickRouter implements View.OnClickListener {
    /**
     * Selects the branch in onClick; any value outside 0 to 7 falls to the default branch.
     */
    public final int kind;
    /**
     * Cast in onClick to the type the kind requires; its type is not checked at construction.
     */
    public final Object target;

    @Override
    public final void onClick(View view) {
        int i = this.kind;
        boolean z = false;
        switch (i) {
            case 0:
                // Kind 0 closes the help screen, and the transition set right after finish
                // replaces the default exit animation with a fade.
                HelpScreen helpScreen = (HelpScreen) this.target;
                helpScreen.finish();
                helpScreen.overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
                return;
            case 1:
                // Kind 1 selects the picker's current directory by its absolute path; a null
                // currentDir would throw here.
                DirectoryPicker directoryPicker = (DirectoryPicker) this.target;
                File file = directoryPicker.currentDir;
                directoryPicker.selectPath(file.getAbsolutePath());
                return;
            case 2:
                WordPickerDialog wordPickerDialog = (WordPickerDialog) this.target;
                Context context = view.getContext();
                // Asks for a new book's name and creates it; the new book gets the dialog's word.
                // The subscription is tied to the dialog's lifecycle disposable.
                CallbackDispatcher callbackDispatcher = new CallbackDispatcher(wordPickerDialog, 1);
                Disposable created = Maybe.create(new ActionTask(context, new Ref.ObjectRef(), 14))
                        .subscribe(callbackDispatcher, Functions.ON_ERROR_MISSING, Functions.EMPTY_ACTION);
                ContextColors.addTo(created, (LifecycleAwareDisposable) wordPickerDialog.disposable.getValue());
                return;
            case 3:
                ContentPageFragment contentPageFragment = (ContentPageFragment) this.target;
                WebView webView = contentPageFragment.webView;
                // A webView that was never set throws Kotlin's uninitialized-property exception
                // naming mWebView, so the throw null after it is never reached.
                if (webView == null) {
                    kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("mWebView");
                    throw null;
                }
                String url = webView.getUrl();
                // Opens pendingUrl externally only while the online page is shown; a local file:
                // page ignores the click.
                if (url != null && !kotlin.text.StringsKt.startsWith(url, "file:", false)) {
                    z = true;
                }
                if (z) {
                    // Opens pendingUrl with an ACTION_VIEW intent through the hosting activity;
                    // requireActivity throws if the fragment is not attached.
                    Intent intent = new Intent("android.intent.action.VIEW", Uri.parse(contentPageFragment.pendingUrl));
                    contentPageFragment.requireActivity().startActivity(intent);
                    return;
                }
                return;
            case 4:
                SearchBarFragment searchBarFragment = (SearchBarFragment) this.target;
                // Kind 4 empties the search field and then returns focus to it so a new query can
                // be typed at once.
                searchBarFragment.getBinding2().searchInputField.setText("");
                searchBarFragment.focusSearchInput();
                return;
            case 5:
                // Kinds 5 and 6 only publish events: kind 5 sends code 4 with the dictionary
                // item's info, and kind 6 sends code 3 with the result header's title.
                DictTitleItem dictTitleItem = (DictTitleItem) this.target;
                EventBus.publish(new SearchListEvent(4, dictTitleItem.getInfo()));
                return;
            case 6:
                ResultHeaderHolder resultHeaderHolder = (ResultHeaderHolder) this.target;
                EventBus.publish(new SearchListEvent(3, resultHeaderHolder.title));
                return;
            case 7:
                IndexTableActivity indexTableActivity = (IndexTableActivity) this.target;
                int i7 = IndexTableActivity.DEFAULT_START;
                // Kind 7 reacts only to the goto button; a click on any other view routed here
                // does nothing.
                if (view == indexTableActivity.gotoButton) {
                    // Builds a prompt with no title and no prefill text, asking for an index
                    // number.
                    MessageDialog buildPromptDialog = MessageDialog.DEFAULT_OPTIONS.buildPromptDialog(indexTableActivity, null, indexTableActivity.getString(R.string.toc_msg_dlg_input_index_number), null);
                    TextView textView = buildPromptDialog.inputField;
                    if (textView != null) {
                        textView.setInputType(12290);
                    }
                    // Attached before show, so the first button press already reaches the
                    // activity's listener.
                    buildPromptDialog.buttonListener = new ActivityDialogListener(indexTableActivity, 2);
                    buildPromptDialog.show();
                    return;
                }
                return;
            default:
                // Every kind other than 0 to 7 lands here, so unexpected codes also dismiss the
                // dialog.
                AddWordDialog addWordDialog = (AddWordDialog) this.target;
                addWordDialog.dismiss();
                return;
        }
    }

    /**
     * Target comes first and kind second; the pair must match a case in onClick.
     */
    public ClickRouter(Object obj, int i) {
        this.kind = i;
        this.target = obj;
    }
}
