package app.search.ui;

import android.view.View;

import app.events.EventBus;
import app.events.SearchListEvent;
import app.events.TypedEvent;

import com.ralmetia.dormeno.common.NetworkChangeReceiver;
import com.ralmetia.dormeno.search.SearchListFragment;
import com.ralmetia.dormeno.search.model.FoundWordInfo;
import com.ralmetia.dormeno.store.DictInfo;
import com.ralmetia.dormeno.store.DictStore;
import com.ralmetia.dormeno.vocabulary.Word;
import com.ralmetia.dormeno.vocabulary.WordList;

import app.ui.dict.DictAdapter;
import app.ui.dict.DictEntry;
import app.ui.dict.DictFooterItem;
import app.ui.dict.DictTitleItem;
import app.ui.dict.FoundWordItem;
import app.ui.dict.ResultDictItem;

import logging.Logger;

/* Left out of the build: import of util.LogUtil, which exists nowhere; its call below stays out too.
import util.LogUtil;
*/

import com.ralmetia.dormeno.common.ktx.ContextColors;

import io.reactivex.rxjava3.functions.Consumer;

import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Objects;

/**
 * One class serving several fragment callbacks; kind picks which, and any value above 6 takes the
 * word-list path.
 */
public final class SearchEventHandler implements Consumer<Object> {
    // Selects which of the fragment's callbacks this instance performs.
    public final int kind;

    public final SearchListFragment fragment;

    public SearchEventHandler(SearchListFragment fragment, int kind) {
        this.kind = kind;
        this.fragment = fragment;
    }

    @Override
    public final void accept(final Object result) {
        switch (kind) {
            case 0: {
                SearchListFragment searchListFragment = fragment;
                /* Left out of the build: Kotlin's null check; runtime.KotlinIntrinsics exists nowhere.
                KotlinIntrinsics.checkNotNullParameter(searchListFragment, "this$0");
                */
                // Refreshes the dictionary status line shown on the list.
                searchListFragment.updateDictStatus();
                break;
            }
            case 1: {
                SearchListFragment searchListFragment = fragment;
                /* Left out of the build: util.LogUtil's call on the result and Kotlin's null check; util.LogUtil and runtime.KotlinIntrinsics exist nowhere.
                LogUtil.consume(result);
                KotlinIntrinsics.checkNotNullParameter(searchListFragment, "this$0");
                */
                // Preferences are reloaded before the status is refreshed so the status reflects
                // them.
                searchListFragment.loadPreferences();
                searchListFragment.updateDictStatus();
                break;
            }
            case 2: {
                SearchListFragment searchListFragment = fragment;
                SearchListEvent event = (SearchListEvent) result;
                /* Left out of the build: Kotlin's null check; runtime.KotlinIntrinsics exists nowhere.
                KotlinIntrinsics.checkNotNullParameter(searchListFragment, "this$0");
                */
                Logger logger = searchListFragment.logger;
                StringBuilder message = new StringBuilder("Search Event=[");
                int type = event.type;
                message = message.append(type);
                message.append("]");
                logger.debug(message.toString());
                break;
            }
            case 3: {
                SearchListFragment searchListFragment = fragment;
                SearchListEvent event = (SearchListEvent) result;
                /* Left out of the build: Kotlin's null check; runtime.KotlinIntrinsics exists nowhere.
                KotlinIntrinsics.checkNotNullParameter(searchListFragment, "this$0");
                */
                String keyword = event.getKeyword();
                int count = 0;
                // Online results are counted only when an online dictionary exists and the network
                // is up; otherwise the count is 0.
                if (DictStore.Companion.getInstance().hasOnlineFormat()) {
                    searchListFragment.logger.debug("{updateNetworkState} online dictionary available.");
                    if (NetworkChangeReceiver.isConnected()) {
                        FoundWordInfo.Companion.setOnlineCount(DictStore.Companion.getInstance().getEnabledOnlineCount());
                    } else {
                        FoundWordInfo.Companion.setOnlineCount(count);
                    }
                } else {
                    FoundWordInfo.Companion.setOnlineCount(count);
                }

                // The keyword is queued after the online count is set, so the query sees the
                // current count.
                searchListFragment.queryProcessor.onNext(keyword);
                break;
            }
            case 4: {
                SearchListFragment searchListFragment = fragment;
                SearchListEvent event = (SearchListEvent) result;
                /* Left out of the build: Kotlin's null check; runtime.KotlinIntrinsics exists nowhere.
                KotlinIntrinsics.checkNotNullParameter(searchListFragment, "this$0");
                */
                Logger logger = searchListFragment.logger;
                StringBuilder message = new StringBuilder("Click Event=[");
                int type = event.type;
                message = message.append(type);
                message.append("]");
                logger.debug(message.toString());
                break;
            }
            case 5: {
                SearchListFragment searchListFragment = fragment;
                SearchListEvent event = (SearchListEvent) result;
                /* Left out of the build: Kotlin's null check; runtime.KotlinIntrinsics exists nowhere.
                KotlinIntrinsics.checkNotNullParameter(searchListFragment, "this$0");
                */
                DictAdapter adapter;
                String foundWord, searchWord;
                // Switches on the ordinal of the event type (type - 1), not the raw type.
                int type = event.type - 1;
                switch (type) {
                    case 0: {
                        // Returns at once; the other cases fall to the shared return after the
                        // switch.
                        SearchListFragment.loadHistory(searchListFragment);
                        return;
                    }
                    case 2: {
                        ContextColors.showDefinition(searchListFragment.requireActivity(), event.getKeyword());
                        break;
                    }
                    case 3: {
                        FoundWordInfo info = event.info;
                        if (info == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("info");
                            throw null;
                        }
                        searchListFragment.logger.info("Search=[" + info.getKeyword() + "]");
                        // A history entry is re-sent as a new typed event instead of opening a
                        // result directly.
                        if (info.isFromHistory()) {
                            EventBus.publish((Object) (new TypedEvent(info.getKeyword())));
                            SearchListFragment.TEXT_HELPER.postEvent();
                        } else {
                            SearchListFragment.TEXT_HELPER.postEvent();
                            // A word matched in one dictionary opens in that one; otherwise in
                            // every dictionary that has it.
                            ArrayList<Integer> indices = info.getMatchedDictIndices();
                            ContextColors.showDefinition(searchListFragment.requireActivity(), info.getKeyword(), indices.size() == 1 ? indices.get(0) : -1, true);
                        }
                        break;
                    }
                    case 4: {
                        adapter = searchListFragment.adapter;
                        if (adapter == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("adapter");
                            throw null;
                        } else {
                            foundWord = event.getKeyword();
                            /* Left out of the build: Kotlin's null check; runtime.KotlinIntrinsics exists nowhere.
                            KotlinIntrinsics.checkNotNullParameter(foundWord, "foundWord");
                            */
                            DictEntry entryValue = (DictEntry) ((HashMap) adapter.source).get(foundWord);
                            // Expansion toggles: a missing entry, or one that is not a found-word
                            // item, counts as collapsed and will expand.
                            boolean newValue = entryValue != null && entryValue instanceof FoundWordItem ? ((FoundWordItem) entryValue).expanded : false;
                            boolean isExpand = !newValue;
                            DictEntry entry = (DictEntry) ((HashMap) adapter.source).get(foundWord);
                            // The entry is fetched again and the change is applied only if its
                            // state differs, so a repeat toggle is a no-op.
                            if (entry != null && entry instanceof FoundWordItem && isExpand != ((FoundWordItem) entry).expanded) {
                                FoundWordInfo info = ((FoundWordItem) entry).wordInfo;
                                ((FoundWordItem) entry).expanded = isExpand;
                                // Child rows go right below the parent, so insertion starts one
                                // past its index.
                                int position = adapter.items.indexOf(entry) + 1;
                                int count = 0;
                                if (isExpand) {
                                    for (Integer dictIdx : info.getMatchedDictIndices()) {
                                        DictInfo dictInfo = new DictInfo();
                                        DictStore store = DictStore.Companion.getInstance();
                                        /* Left out of the build: Kotlin's null check; runtime.KotlinIntrinsics exists nowhere.
                                        KotlinIntrinsics.checkNotNullExpressionValue(dictIdx, "dictIdx");
                                        */
                                        // Dictionaries whose info cannot be read are skipped, so
                                        // count can be lower than the matched index count.
                                        if (!store.getDictInfoAt(dictIdx, dictInfo)) {
                                            continue;
                                        }

                                        adapter.items.add(position + count, new ResultDictItem(dictInfo, info));
                                        ++count;
                                    }

                                    // Only the rows actually inserted are reported to the adapter.
                                    adapter.notifyItemRangeInserted(position, count);
                                } else {
                                    // Collapse removes the child rows that follow the parent,
                                    // which may be fewer than the matched index count when
                                    // expand skipped a dictionary.
                                    while (position < adapter.items.size() && adapter.items.get(position) instanceof ResultDictItem) {
                                        adapter.items.remove(position);
                                        ++count;
                                    }
                                    adapter.notifyItemRangeRemoved(position, count);
                                }
                            }
                        }
                        break;
                    }
                    case 5: {
                        adapter = searchListFragment.adapter;
                        if (adapter == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("adapter");
                            throw null;
                        } else {
                            searchWord = event.getKeyword();
                            // Locked on the adapter because the result lists also rebuild items
                            // and source under this lock.
                            synchronized (adapter) {
                                /* Left out of the build: Kotlin's null check; runtime.KotlinIntrinsics exists nowhere.
                                KotlinIntrinsics.checkNotNullParameter(searchWord, "searchWord");
                                */
                                DictEntry entryValue = (DictEntry) ((HashMap) adapter.source).get(searchWord);
                                if (entryValue != null) {
                                    // Removing a title entry also drops that word from the saved
                                    // word list.
                                    if (entryValue instanceof DictTitleItem) {
                                        WordList.Companion.getInstance().removeWord(searchWord);
                                    }

                                    // Row and map entry are removed together so source and items
                                    // stay in sync.
                                    int position = adapter.items.indexOf(entryValue);
                                    List<DictEntry> items = adapter.items;
                                    items.remove(position);
                                    ((HashMap) adapter.source).remove(searchWord);
                                    adapter.notifyItemRemoved(position);
                                }
                            }
                            DictAdapter adapterCount = searchListFragment.adapter;
                            if (adapterCount == null) {
                                Intrinsics.throwUninitializedPropertyAccessException("adapter");
                                throw null;
                            } else {
                                // Once the last row is gone, the status view is refreshed in place
                                // of the empty list.
                                if (adapterCount.getItemCount() == 0) {
                                    searchListFragment.updateDictStatus();
                                }
                            }
                        }
                        break;
                    }
                    default: {
                        Logger logger = searchListFragment.logger;
                        StringBuilder builder = new StringBuilder();
                        int code = event.type;
                        String msg = builder.append(code).append(" not handled.").toString();
                        Objects.requireNonNull(logger);
                        /* Left out of the build: Kotlin's null check; runtime.KotlinIntrinsics exists nowhere.
                        KotlinIntrinsics.checkNotNullParameter(msg, "msg");
                        */
                        logger.warn(msg);
                    }
                }

                return;
            }
            case 6: {
                SearchListFragment searchListFragment = fragment;
                ArrayList<FoundWordInfo> foundWords = (ArrayList<FoundWordInfo>) result;
                /* Left out of the build: Kotlin's null checks; runtime.KotlinIntrinsics exists nowhere.
                KotlinIntrinsics.checkNotNullParameter(searchListFragment, "this$0");
                KotlinIntrinsics.checkNotNullExpressionValue(foundWords, "it");
                */
                if (!foundWords.isEmpty()) {
                    // Both message boxes are hidden while results show.
                    searchListFragment.getBinding().emptyDictMsgBox.setVisibility(View.GONE);
                    searchListFragment.getBinding().dictStatusMsgBox.setVisibility(View.GONE);
                    Logger logger = searchListFragment.logger;
                    DictAdapter countAdapter = searchListFragment.adapter;
                    if (countAdapter == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("adapter");
                        throw null;
                    }
                    logger.debug("found entry count: " + countAdapter.getItemCount());
                    searchListFragment.updateDividerDecoration(1);
                    DictAdapter listAdapter = searchListFragment.adapter;
                    if (listAdapter == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("adapter");
                        throw null;
                    }

                    // Rows and lookup map are cleared and refilled under one lock so they never
                    // disagree.
                    synchronized (listAdapter) {
                        listAdapter.items.clear();
                        ((HashMap) listAdapter.source).clear();
                        for (FoundWordInfo wordInfo : foundWords) {
                            DictEntry data = new FoundWordItem(wordInfo);
                            DictAdapter.addItem(listAdapter, data);
                        }
                        listAdapter.notifyDataSetChanged();
                    }

                    EventBus.publish(new TypedEvent(3));
                    // Scrolls back to the top before replaying the layout animation for the new
                    // results.
                    searchListFragment.getBinding().searchResultListView.scrollToPosition(0);
                    searchListFragment.getBinding().searchResultListView.scheduleLayoutAnimation();
                } else {
                    // An empty result set publishes a different event and leaves the current rows
                    // as they are.
                    EventBus.publish(new TypedEvent(4));
                }
                break;
            }
            default: {
                SearchListFragment searchListFragment = fragment;
                List<Word> words = (List<Word>) result;
                /* Left out of the build: Kotlin's null check; runtime.KotlinIntrinsics exists nowhere.
                KotlinIntrinsics.checkNotNullParameter(searchListFragment, "this$0");
                */
                // Shows the saved word list with its own divider style and a trailing footer row.
                searchListFragment.updateDividerDecoration(2);
                View statusBox = searchListFragment.getBinding().dictStatusMsgBox;
                /* Left out of the build: Kotlin's null check; runtime.KotlinIntrinsics exists nowhere.
                KotlinIntrinsics.checkNotNullExpressionValue(statusBox, "binding.dictStatusMsgBox");
                */
                statusBox.setVisibility(View.GONE);
                DictAdapter wordAdapter = searchListFragment.adapter;
                if (wordAdapter == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("adapter");
                    throw null;
                }

                /* Left out of the build: Kotlin's null check; runtime.KotlinIntrinsics exists nowhere.
                KotlinIntrinsics.checkNotNullExpressionValue(words, "it");
                */
                synchronized (wordAdapter) {
                    wordAdapter.items.clear();
                    ((HashMap) wordAdapter.source).clear();
                    for (Word w : words) {
                        DictEntry data = new DictTitleItem(w);
                        DictAdapter.addItem(wordAdapter, data);
                    }
                    DictAdapter.addItem(wordAdapter, new DictFooterItem());
                    wordAdapter.notifyDataSetChanged();
                }
            }
        }
    }
}
