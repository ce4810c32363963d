package com.ralmetia.dormeno.search;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import actions.StreamAction;
import app.dialog.ParentNotifyFragment;
import base.ViewBindingDelegate;
import callbacks.FragmentCallback;
import checks.Preconditions;
import com.ralmetia.dormeno.common.ktx.LifecycleAwareDisposable;
import com.ralmetia.dormeno.databinding.FragmentSearchListBinding;
import com.ralmetia.dormeno.settings.DirSettings;
import com.ralmetia.dormeno.store.DictStore;
import config.SettingsProvider;
import app.ui.dict.DictAdapter;
import disposables.DisposableBag;
import disposables.DisposableHandle;
import events.DictChangeEvent;
import app.events.ErrorLogHandler;
import app.events.EventBus;
import app.events.ScreenHost;
import app.events.SearchListEvent;
import app.events.TypedEvent;
import functions.SearchFunctions;
import app.helpers.TextHelper;
import jvm.BindingPropertyReference;
import jvm.ReflectionSupport;
import kotlin.UninitializedPropertyAccessException;
import lazy.LazyValue;
import logging.Logger;
import logsetup.LoggerBuilder;
import logtags.LogTag;
import mainthread.RxSchedulers;
import maybe.MaybeFilterOp;
import maybe.MaybeObserveOnOp;
import noop.NoOps;
import operators.EmptyStream;
import operators.JustStream;
import operators.MergedStream;
import operators.PeekStream;
import operators.TransformedStream;
import prefs.PreferenceKeys;
import query.QueryProcessor;
import reflect.PropertyHandle;
import rx.BufferedStream;
import rx.EventStream;
import rx.SingleStream;
import rx.StreamScheduler;
import rx.StreamSource;
import scalar.ScalarSource;
import schedulers.SchedulerPool;
import app.search.ui.DictListFetcher;
import searchui.SearchDividerDecoration;
import app.search.ui.SearchEventHandler;
import app.search.ui.SearchListBindingFactory;
import app.search.ui.SearchListScrollListener;
import single.SingleCreate;
import sinks.EventSink;
import sources.ArraySource;
import util.Extensions;

import java.util.Objects;
import java.util.concurrent.TimeUnit;

public final class SearchListFragment extends ParentNotifyFragment {
    public final Logger logger;
    public final ViewBindingDelegate binding;
    public final LazyValue lifecycleDisposable;
    public final DisposableBag disposables;
    public final QueryProcessor queryProcessor;
    public boolean showHistory;
    public int layoutMode;
    public SearchDividerDecoration dividerItemDecoration;
    public DictAdapter adapter;

    public static final PropertyHandle[] PROPERTIES;
    public static final TextHelper TEXT_HELPER;

    /**
     * Refreshes the dictionary status before handling a word passed in the intent, so any search
     * it starts runs against the current store state.
     */
    @Override public final void onResume() {
        super.onResume();
        updateDictStatus();
        Intent intent = requireActivity().getIntent();

        String it;
        if (intent != null) {
            // A word handed over through the "searched-word" extra is published once as a typed
            // event.
            if (((it = intent.getStringExtra("searched-word")) == null)) {
            } else {
                EventBus.publish(new TypedEvent(it));
                // Removing the extra stops the same word from being searched again on every later
                // resume of the same activity.
                intent.removeExtra("searched-word");
            }
        }
    }

    @Override public final void onPause() {
        super.onPause();
        // Every subscription made in onViewCreated is dropped here, so no bus events reach this
        // fragment while it is paused.
        this.disposables.clear();
    }

    @Override public final void onViewCreated(View view, Bundle savedInstanceState) {
        this.adapter = new DictAdapter(requireActivity());
        FragmentSearchListBinding binding = getBinding();
        RecyclerView list = binding.recyclerView;
        list.setAdapter(this.adapter);
        // The decoration is kept in a field so updateDividerDecoration can later remove it and add
        // it back.
        SearchDividerDecoration decoration = dividerItemDecoration = new SearchDividerDecoration(requireContext());
        binding.recyclerView.addItemDecoration(decoration);

        binding.recyclerView.addOnScrollListener(new SearchListScrollListener());

        // Preferences are read before subscribing, so the homonym mode and history flag are set
        // before the first events are handled.
        this.loadPreferences();
        // Clearing first keeps a recreated view from stacking a second set of subscriptions on top
        // of the old ones.
        this.disposables.clear();

        // Dictionary changes and screen events share one handler (mode 0), so they are merged into
        // a single stream.
        StreamSource[] sources = {EventBus.ofType(DictChangeEvent.class), EventBus.ofType(ScreenHost.class)};
        ArraySource arraySource = new ArraySource(sources, 2);
        int bufferSize = BufferedStream.BUFFER_SIZE;
        // The merge concurrency of 2 matches the two sources above; both values must be positive
        // or the checks reject them.
        Preconditions.verifyPositive(2, "maxConcurrency");
        Preconditions.verifyPositive(bufferSize, "bufferSize");
        EventStream merged;
        // A source holding a single value is emitted directly instead of being merged.
        if ((Object) arraySource instanceof ScalarSource) {
            Object value = ((ScalarSource) (Object) arraySource).call();
            merged = value == null ? EmptyStream.INSTANCE : new JustStream(value);
        } else {
            merged = new MergedStream(arraySource, bufferSize);
        }
        DisposableHandle mergedSub = merged
                .observeOn(
                        RxSchedulers.mainThread()
                )
                .subscribe(new SearchEventHandler(
                        SearchListFragment.this, 0
                ));
        this.disposables.add(mergedSub);

        StreamScheduler background = SchedulerPool.BACKGROUND;
        // Settings events are subscribed on the background pool but always handled on the main
        // thread, because the handler touches views.
        DisposableHandle settingsSub = EventBus.ofType(SettingsProvider.class)
                .subscribeOn(
                        background
                )
                .observeOn(
                        RxSchedulers.mainThread()
                )
                .subscribe(new SearchEventHandler(
                        SearchListFragment
                                .this,
                        1
                ));
        this.disposables.add(settingsSub);

        // Search list events are split by two filters; the ones that pass the immediate filter are
        // handled at once on the main thread.
        EventStream immediateEvents = new TransformedStream(
                EventBus.ofType(SearchListEvent.class),
                SearchFunctions.IMMEDIATE_EVENT_FILTER,
                1
        )
                .observeOn(
                        RxSchedulers.mainThread()
                );
        EventSink emptyConsumer = NoOps.EMPTY_CONSUMER;
        StreamAction emptyAction = NoOps.EMPTY_ACTION;
        // Handler 2 runs as a side step for each event, before handler 3 receives the same event
        // as the subscriber.
        DisposableHandle immediateSub = new PeekStream(
                immediateEvents,
                new SearchEventHandler(
                        SearchListFragment
                                .this,
                        2
                ),
                emptyConsumer,
                emptyAction
        )
                .subscribe(new SearchEventHandler(
                        SearchListFragment
                                .this,
                        3
                ));
        this.disposables.add(immediateSub);

        EventStream delayedEvents = new TransformedStream(
                EventBus.ofType(SearchListEvent.class),
                SearchFunctions.DELAYED_EVENT_FILTER,
                1
        );
        TimeUnit unit = TimeUnit.MILLISECONDS;
        // Events that pass the delayed filter are throttled to at most one per 1000 ms, so a burst
        // leads to a single UI update.
        EventStream throttledEvents = delayedEvents
                .throttle(1000L)
                .subscribeOn(
                        background
                )
                .observeOn(
                        RxSchedulers.mainThread()
                );
        DisposableHandle delayedSub = new PeekStream(
                throttledEvents,
                new SearchEventHandler(
                        SearchListFragment
                                .this,
                        4
                ),
                emptyConsumer,
                emptyAction
        )
                .subscribe(new SearchEventHandler(
                        SearchListFragment.this, 5));
        this.disposables.add(delayedSub);

        // Query input is debounced by 500 ms, so typing "abc" quickly causes one lookup instead of
        // three.
        EventStream queries = this.queryProcessor
                .debounce(500L)
                .subscribeOn(
                        background
                );
        DisposableHandle querySub = new TransformedStream(
                queries,
                SearchFunctions.QUERY_TRANSFORM,
                2
        )
                .observeOn(
                        RxSchedulers.mainThread()
                )
                .subscribeWithErrors(
                        new SearchEventHandler(
                                this, 6),
                        ErrorLogHandler.DICT_CAT_WARN);
        this.disposables.add(querySub);
    }

    public final void updateDictStatus() {
        Logger log = this.logger;
        DictStore instance = DictStore.Companion.getInstance();
        log.log("checkDictStatus: count=[" + instance.getCount() + "]");
        // An empty store shows the dictionary folder path and a notice instead of the list and
        // counts.
        if (instance.getCount() == 0) {
            // Without a view there is no binding to update, so the empty-store branch returns
            // early.
            if (getView() == null) {
                return;
            }
            TextView view = getBinding().dormenoDir;
            Logger pathLogger = this.logger;
            StringBuilder message = new StringBuilder();
            message.append("Dict path : ");
            String it = DirSettings.getDictRootPath();
            message.append(it);
            message.append(" (");
            message.append(view);
            message.append(')');
            pathLogger.log(message.toString());
            view.setText((CharSequence) DirSettings.getDictRootPath());

            View emptyBox = this.getBinding().emptyDictMsgBox;
            emptyBox.setVisibility(0);

            emptyBox = getBinding().dictStatusMsgBox;
            emptyBox.setVisibility(8);

            // Publishes event 5 so other screens can react to the store having no dictionaries.
            EventBus.publish(new TypedEvent(5));
        } else {
            View emptyBox = this.getBinding().emptyDictMsgBox;
            emptyBox.setVisibility(8);

            DictStore dictStore = DictStore.Companion.getInstance();
            TextView wordCount = this.getBinding().dictCount;
            String it = String.valueOf(dictStore.getCount());
            wordCount.setText((CharSequence) it);
            wordCount = this.getBinding().enabledDictCount;
            it = String.valueOf(dictStore.getEnabledCount());
            wordCount.setText((CharSequence) it);
            View dictStatusBox = this.getBinding().dictStatusMsgBox;

            DictAdapter adapter = this.adapter;
            if (adapter != null) {
                // The status box is only shown while the list is empty.
                boolean listEmpty = adapter.getItemCount() == 0;
                dictStatusBox.setVisibility(listEmpty ? 0 : 8);

                // History is loaded only after the counts are shown, and only when the store is
                // not empty.
                loadHistory(this);
            } else {
                // The adapter is set in onViewCreated; reaching this point before that throws
                // instead of using null.
                throw new UninitializedPropertyAccessException("adapter");
            }
        }
    }

    static {
        PropertyHandle[] props = new PropertyHandle[1];
        BindingPropertyReference prop = new BindingPropertyReference(SearchListFragment.class,
                "getBinding()Lcom/ralmetia/dormeno/databinding/FragmentSearchListBinding;");
        Objects.requireNonNull(ReflectionSupport.factory);
        props[0] = ((prop));
        PROPERTIES = props;
        // Created once for the whole class and shared by every instance.
        TEXT_HELPER = new TextHelper(null, 29);
    }

    public SearchListFragment() {
        super(com.ralmetia.dormeno.R.layout.fragment_search_list);
        LoggerBuilder builder = Extensions.loggerBuilder(null);
        LoggerBuilder.withTag(builder, new LogTag("SearchListFragment"));
        this.logger = (Logger) builder.logger;
        this.binding = Extensions.viewBinding(this, SearchListBindingFactory.INSTANCE);
        FragmentCallback callback = new FragmentCallback(this, 7);
        this.lifecycleDisposable = new LazyValue(callback);
        this.disposables = new DisposableBag();
        this.queryProcessor = new QueryProcessor();

        // Layout mode 1 matches the initial state, in which the divider decoration is attached.
        this.layoutMode = 1;
    }

    /**
     * Static so it can be called with any fragment instance; it does nothing when history is
     * turned off or the store is empty.
     */
    public static void loadHistory(SearchListFragment instance) {
        if (instance.showHistory) {
            DictStore dictStore = DictStore.Companion.getInstance();
            if (dictStore.getCount() != 0) {
                SingleStream history = new SingleCreate(
                        SearchFunctions.HISTORY_SOURCE, 0
                )
                        .subscribeOn(
                                SchedulerPool.BACKGROUND
                        );
                MaybeFilterOp fetched = new MaybeFilterOp(history, DictListFetcher.INSTANCE);
                StreamScheduler mainThread = RxSchedulers.mainThread();
                // The subscription is tied to the fragment lifecycle, so a result that arrives
                // after the view is gone is not delivered.
                Extensions.autoDispose(
                        new MaybeObserveOnOp(
                                fetched,
                                mainThread, 0
                        )
                                .subscribe(
                                        new SearchEventHandler(
                                                instance, 7
                                        )
                                ),
                        (LifecycleAwareDisposable) instance.lifecycleDisposable.getValue()
                );
            }
        }

    }

    public final void loadPreferences() {
        Context context = requireContext();

        SharedPreferences prefs = context.getSharedPreferences(PreferenceKeys.getDefaultPrefName(context), 0);
        DictStore dictStore = DictStore.Companion.getInstance();

        String key = "pref_homonym_merge";
        // Both preferences default to true when they have never been set.
        boolean mergeHomonyms = prefs.getBoolean(key, true);
        dictStore.enableHomonymMergeMode(mergeHomonyms);
        this.showHistory = prefs.getBoolean("pref_key_shows_history", true);
    }

    /**
     * Mode 2 removes the divider and any other mode adds it back; the equality check keeps it from
     * being added twice.
     */
    public final void updateDividerDecoration(int layoutType) {
        if (this.layoutMode == layoutType) {
            // Mode unchanged; nothing to do.
        } else {
            FragmentSearchListBinding binding = this.getBinding();
            RecyclerView listView = binding.recyclerView;
            if (layoutType == 2) {
                SearchDividerDecoration decoration = this.dividerItemDecoration;
                if (decoration != null) {
                    listView.removeItemDecoration(decoration);
                } else {
                    throw new UninitializedPropertyAccessException("dividerItemDecoration");
                }
            } else {
                SearchDividerDecoration decoration = this.dividerItemDecoration;
                if (decoration != null) {
                    listView.addItemDecoration(decoration);
                } else {
                    throw new UninitializedPropertyAccessException("dividerItemDecoration");
                }
            }

            this.layoutMode = layoutType;
        }
    }

    public final FragmentSearchListBinding getBinding() {
        return (FragmentSearchListBinding) binding.getValue(this, PROPERTIES[0]);
    }
}
