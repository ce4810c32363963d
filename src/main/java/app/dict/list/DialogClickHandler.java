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
/* Left out of the build: import for the companion read left out in the default kind below.
import app.settings.TimeRangeDialogHelper;
*/
import app.vocabulary.ui2.VocabularyActionListener;
import app.vocabulary.ui2.VocabularyRunnable;

import com.ralmetia.dormeno.common.ktx.ContextColors;
import com.ralmetia.dormeno.store.DictInfo;
import com.ralmetia.dormeno.store.DictStore;
import com.ralmetia.dormeno.vocabulary.WordList;
import com.ralmetia.dormeno.vocabulary.single_book.VocabularyFragment;

import selection.SelectionHelper;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.Objects;

import kotlin.text.StringsKt;

/* Left out of the build: import for the Kotlin null checks left out below; the minified o9.r_2
   exists nowhere.
import o9.r_2;
*/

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
                DictListFragment wordListActivity = (DictListFragment) this.second;
                /* Left out of the build: an unused read of the property table and Kotlin null
                   checks; the minified da.h_2 and o9.r_2 exist nowhere.
                da.h_2[] mutablePropertyReferences = WordListActivity.TABS;
                r_2.m(messageDialog, "$dialog");
                r_2.m(wordListActivity, "this$0");
                */
                // Button value 2 is skipped here; any other button applies the action.
                if (i != 2) {
                    String str = messageDialog.getInputText();
                    // Blank input is replaced with the empty string, so the category is then set to
                    // "".
                    if (StringsKt.isBlank(str)) {
                        str = null;
                    }
                    if (str == null) {
                        str = "";
                    }
                    DictCategoryAdapter adapter = wordListActivity.getAdapter();
                    Objects.requireNonNull(adapter);
                    SelectionHelper selection = adapter.selection;
                    int selectionCount;
                    int selectionStartIndex;
                    // Count the checked rows and remember the first checked one.
                    synchronized (selection) {
                        boolean[] checked = (boolean[]) selection.target;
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
                        if (str.length() != 0) {
                            DictStore.Companion.getInstance().addCategory(str);
                        }
                        int i2 = 0;
                        for (Object obj : adapter.items) {
                            int i3 = i2 + 1;
                            /* Left out of the build: Kotlin's index overflow check; the minified
                               u3.g_2 exists nowhere.
                            if (i2 < 0) {
                                u3.g_2.X();
                                throw null;
                            }
                            */
                            ListItem listItem = (ListItem) obj;
                            // Selection indices are matched against positions in adapter.items, so
                            // the two must stay aligned.
                            if (adapter.selection.isChecked(i2)) {
                                DictItem dictItem = listItem instanceof DictItem ? (DictItem) listItem : null;
                                if (dictItem != null) {
                                    // Every checked dictionary row is moved to the typed category;
                                    // checked category rows are skipped.
                                    DictStore.Companion.getInstance().setCategoryOf(dictItem.info.getIndex(), str);
                                }
                            }
                            i2 = i3;
                        }
                        // Keep the new categories and show them.
                        DictStore.Companion.getInstance().update();
                        wordListActivity.refreshDicts();
                        return;
                    }
                    return;
                }
                return;
            case 1:
                DictCategoryAdapter dictCategoryAdapter = (DictCategoryAdapter) this.first;
                ParentNotifyFragment fragment = (ParentNotifyFragment) this.second;
                /* Left out of the build: Kotlin null checks; the minified o9.r_2 exists nowhere.
                r_2.m(dictCategoryAdapter, "this$0");
                r_2.m(fragment, "$fragment");
                */
                if (i != 2) {
                    // The deletion runs on the io scheduler, and its result is handled on the main
                    // thread.
                    Observable doAfterTerminate = Observable.create(new CallbackDispatcher(dictCategoryAdapter, 26)).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
                    ActionTask actionTask = new ActionTask(fragment, dictCategoryAdapter, 6);
                    Observable tapped = doAfterTerminate.doOnSubscribe(actionTask);
                    RunnableTask finallyTask = new RunnableTask(fragment, 6);
                    Disposable subscription = tapped.doFinally(finallyTask).subscribe(new CallbackDispatcher(dictCategoryAdapter, 11), ErrorLogHandler.VOCAB_BOOK_MSG, SimpleAction.SHOW_RESET);
                    // The subscription is added to the adapter's own container, so the adapter's
                    // lifetime bounds it.
                    dictCategoryAdapter.disposables.add(subscription);
                    return;
                }
                return;
            default:
                VocabularyFragment vocabularyFragment = (VocabularyFragment) this.first;
                WordList wordList = (WordList) this.second;
                /* Left out of the build: an unused read of the companion, which R8 had merged into
                   TimeRangeDialogHelper (the real one is of another type), and Kotlin null checks;
                   the minified o9.r_2 exists nowhere.
                TimeRangeDialogHelper timeRangeDialogHelper = VocabularyFragment.Companion;
                r_2.m(vocabularyFragment, "this$0");
                r_2.m(wordList, "$wordList");
                */
                if (i != 2) {
                    ActionTask actionTask2 = new ActionTask(dialogInterface, wordList, 16);
                    Single flatMap = Single.create(actionTask2).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                            .doOnSubscribe(new VocabularyActionListener(vocabularyFragment, 6));
                    VocabularyRunnable doFinally = new VocabularyRunnable(vocabularyFragment, 5);
                    VocabularyActionListener vocabularyActionListener = new VocabularyActionListener(vocabularyFragment, 7);
                    ErrorLogHandler errorLogHandler = ErrorLogHandler.PROBED;
                    // doFinally wraps the observer, so it runs whether the work succeeds, fails or
                    // is disposed.
                    Disposable subscribe = flatMap.doFinally(doFinally).subscribe(vocabularyActionListener, errorLogHandler);
                    ContextColors.addTo(subscribe, vocabularyFragment.getDisposable());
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
