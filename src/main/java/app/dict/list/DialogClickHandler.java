package app.dict.list;

import android.content.DialogInterface;

import app.dialog.CallbackDispatcher;
import app.dialog.MessageDialog;
import app.dialog.ParentNotifyFragment;
import app.dict.adapter.DictCategoryAdapter;
import app.dict.item.DictItem;
import app.dict.item.ListItem;
import app.events.ErrorLogHandler;
import app.events.RunnableTask;
import app.events.SimpleAction;
import app.dormeno.tasks.ActionTask;
import app.rx.DeferredCall;
import app.settings.TimeRangeDialogHelper;
import app.vocabulary.ui2.VocabularyActionListener;
import app.vocabulary.ui2.VocabularyRunnable;

import com.ralmetia.dormeno.store.DictInfo;
import com.ralmetia.dormeno.store.DictStore;
import com.ralmetia.dormeno.vocabulary.WordList;
import com.ralmetia.dormeno.vocabulary.single_book.VocabularyFragment;

import f.j0_2;

import app.split.l_2;

import java.util.Objects;

import n8.u_2;

import o9.r_2;

/**
 * One click listener for three dialogs; kind picks the dialog, and first and second hold the
 * objects that dialog needs.
 */
public final class DialogClickHandler implements DialogInterface.OnClickListener {

    public final int kind;
    public final Object first;
    public final Object second;

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        switch (this.kind) {
            case 0:
                MessageDialog messageDialog = (MessageDialog) this.first;
                WordListActivity wordListActivity = (WordListActivity) this.second;
                da.h_2[] mutablePropertyReferences = WordListActivity.TABS;
                r_2.m(messageDialog, "$dialog");
                r_2.m(wordListActivity, "this$0");
                // Button value 2 is skipped here; any other button applies the action.
                if (i != 2) {
                    String str = messageDialog.getInputText();
                    // Input that l_2.j1 accepts is replaced with the empty string, so the category
                    // is then set to "".
                    if (l_2.j1(str)) {
                        str = null;
                    }
                    if (str == null) {
                        str = "";
                    }
                    DictCategoryAdapter adapter = wordListActivity.getAdapter();
                    Objects.requireNonNull(adapter);
                    j0_2 selection = adapter.selection;
                    int selectionCount;
                    int selectionStartIndex;
                    // Count the checked rows and remember the first checked one.
                    synchronized (selection) {
                        boolean[] checked = (boolean[]) selection.z;
                        if (checked != null) {
                            selectionCount = 0;
                            selectionStartIndex = 0;
                            int index = 0;
                            for (boolean isChecked : checked) {
                                int nextIndex = index + 1;
                                if (isChecked) {
                                    if (selectionCount == 0) {
                                        selectionStartIndex = index;
                                    }
                                    selectionCount++;
                                }
                                index = nextIndex;
                            }
                        } else {
                            selectionCount = 0;
                            selectionStartIndex = 0;
                        }
                    }
                    // With nothing checked, nothing is changed.
                    if (selectionCount > 0) {
                        DictInfo dictInfo = new DictInfo();
                        DictStore.Companion.getInstance().getDictInfoAt(selectionStartIndex, dictInfo);
                        int i2 = 0;
                        for (Object obj : adapter.items) {
                            int i3 = i2 + 1;
                            if (i2 < 0) {
                                u3.g_2.X();
                                throw null;
                            }
                            ListItem listItem = (ListItem) obj;
                            // Selection indices are matched against positions in adapter.items, so
                            // the two must stay aligned.
                            if (adapter.selection.g(i2)) {
                                DictItem dictItem = listItem instanceof DictItem ? (DictItem) listItem : null;
                                if (dictItem != null) {
                                    // Every checked dictionary row is moved to the typed category;
                                    // checked category rows are skipped.
                                    DictStore.Companion.getInstance().setCategoryOf(dictItem.info.getIndex(), str);
                                }
                            }
                            i2 = i3;
                        }
                        return;
                    }
                    return;
                }
                return;
            case 1:
                DictCategoryAdapter dictCategoryAdapter = (DictCategoryAdapter) this.first;
                ParentNotifyFragment fragment = (ParentNotifyFragment) this.second;
                r_2.m(dictCategoryAdapter, "this$0");
                r_2.m(fragment, "$fragment");
                if (i != 2) {
                    // The deferred call runs on j9.e.b, and its result is handled on the p8.c_2
                    // scheduler.
                    n8.k_2 doAfterTerminate = new DeferredCall(new CallbackDispatcher(dictCategoryAdapter, 26), 1).p(j9.e.b).j(p8.c_2.a());
                    ActionTask actionTask = new ActionTask(fragment, dictCategoryAdapter, 6);
                    a9.i_2 tapped = new a9.i_2(doAfterTerminate, actionTask);
                    RunnableTask finallyTask = new RunnableTask(fragment, 6);
                    q8.b_2 subscription = new a9.f_2(tapped, finallyTask, 0).n(new CallbackDispatcher(dictCategoryAdapter, 11), ErrorLogHandler.VOCAB_BOOK_MSG, SimpleAction.SHOW_RESET);
                    q8.a_2 disposables = dictCategoryAdapter.disposables;
                    r_2.m(disposables, "cp");
                    // The subscription is added to the adapter's own container, so the adapter's
                    // lifetime bounds it.
                    disposables.c(subscription);
                    return;
                }
                return;
            default:
                VocabularyFragment vocabularyFragment = (VocabularyFragment) this.first;
                WordList wordList = (WordList) this.second;
                TimeRangeDialogHelper timeRangeDialogHelper = VocabularyFragment.Companion;
                r_2.m(vocabularyFragment, "this$0");
                r_2.m(wordList, "$wordList");
                if (i != 2) {
                    ActionTask actionTask2 = new ActionTask(dialogInterface, wordList, 16);
                    u_2 flatMap = new b9.e(new b9.h_2(new b9.a_2(actionTask2, 0).h(j9.e.b), p8.c_2.a(), 0),
                            new VocabularyActionListener(vocabularyFragment, 6), 1);
                    VocabularyRunnable doFinally = new VocabularyRunnable(vocabularyFragment, 5);
                    VocabularyActionListener vocabularyActionListener = new VocabularyActionListener(vocabularyFragment, 7);
                    ErrorLogHandler errorLogHandler = ErrorLogHandler.PROBED;
                    w8.d_2 subscribe = new w8.d_2(
                            vocabularyActionListener, errorLogHandler);
                    Objects.requireNonNull(subscribe, "observer is null");
                    try {
                        // doFinally wraps the observer, so it runs whether the work succeeds,
                        // fails or is disposed.
                        flatMap.f(new b9.b_2(subscribe, doFinally));
                    } catch (NullPointerException e) {
                        throw e;
                    } catch (Throwable th) {
                        u3.g_2.W(th);
                        NullPointerException nullPointerException = new NullPointerException("subscribeActual failed");
                        nullPointerException.initCause(th);
                        throw nullPointerException;
                    }
                    l5.a_2.v(subscribe, vocabularyFragment.getDisposable());
                    return;
                } else {
                    return;
                }
        }
    }

    public DialogClickHandler(Object obj, Object obj2, int i) {
        this.kind = i;
        this.first = obj;
        this.second = obj2;
    }
}
