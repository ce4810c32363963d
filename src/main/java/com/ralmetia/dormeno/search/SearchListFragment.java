/*
 * Fragment that shows dictionary search results in a RecyclerView and switches between an "no
 * dictionaries" panel and a dictionary-count panel depending on how many dictionaries the shared
 * DictStore holds. onViewCreated builds the adapter and divider, reads preferences into the store
 * and into showHistory, then opens six event subscriptions (dictionary loads, settings changes,
 * two filtered SearchListEvent streams and the debounced query subject), all held in one
 * CompositeDisposable that is cleared when the view is destroyed. onResume refreshes the status
 * panel and then republishes any word passed in the activity's intent. updateDictStatus feeds
 * loadHistory, whose result is tied to the current view's lifecycle.
 */
package com.ralmetia.dormeno.search;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.preference.PreferenceManager;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.RecyclerView;

import app.dbquery.QueryDispatcher;
import app.dialog.ParentNotifyFragment;
import app.events.DictsLoadedEvent;
import app.events.ErrorLogHandler;
import app.events.EventBus;
import app.events.SearchListEvent;
import app.events.TypedEvent;
import app.helpers.TextHelper;
import app.search.ui.DictListFetcher;
import app.search.ui.SearchEventHandler;
import app.search.ui.SearchListBindingFactory;
import app.search.ui.SearchListScrollListener;
import app.settings.AdsSettings;
import app.ui.binding.FragmentSearchListBinding;
import app.ui.dict.DictAdapter;

import com.ralmetia.dormeno.common.FragmentViewBindingDelegate;
import com.ralmetia.dormeno.common.ktx.ContextColors;
import com.ralmetia.dormeno.common.ktx.LifecycleAwareDisposable;
import com.ralmetia.dormeno.settings.DirSettings;
import com.ralmetia.dormeno.store.DictStore;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Scheduler;
import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.disposables.CompositeDisposable;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.schedulers.Schedulers;
import io.reactivex.rxjava3.subjects.PublishSubject;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.UninitializedPropertyAccessException;
import kotlin.jvm.internal.PropertyReference1Impl;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KProperty;

import logging.Logger;

import java.util.concurrent.TimeUnit;

/**
 * Must be shown after onViewCreated has run: updateDictStatus and updateDividerDecoration throw
 * UninitializedPropertyAccessException while adapter or dividerItemDecoration are still null.
 */
public final class SearchListFragment extends ParentNotifyFragment {
    public final Logger logger;
    public final FragmentViewBindingDelegate binding;
    /**
     * Replaced with a fresh lazy in each onViewCreated, so history subscriptions bind to the
     * current view's lifecycle owner rather than an earlier, destroyed one.
     */
    public Lazy lifecycleDisposable;
    public final CompositeDisposable disposables;
    /**
     * A PublishSubject only hands on values emitted after subscription, so query text sent before
     * onViewCreated subscribes is lost.
     */
    public final PublishSubject<String> queryProcessor;
    /**
     * Set by loadPreferences; loadHistory does nothing while it is false.
     */
    public boolean showHistory;
    /**
     * Starts at 1, which matches the divider that onViewCreated adds; value 2 means the divider is
     * removed.
     */
    public int layoutMode;
    public DividerItemDecoration dividerItemDecoration;
    public DictAdapter adapter;

    public static final KProperty[] PROPERTIES;
    public static final TextHelper TEXT_HELPER;

    /**
     * The status panel is refreshed before the intent is read, so it reflects the store before the
     * searched word is published.
     */
    @Override public final void onResume() {
        super.onResume();
        updateDictStatus();
        Intent intent = requireActivity().getIntent();

        String it;
        if (intent != null) {
            if (((it = intent.getStringExtra("searched-word")) == null)) {
            } else {
                EventBus.publish(new TypedEvent(it));
                // Removing the extra keeps a later resume of the same activity from publishing the
                // word again.
                intent.removeExtra("searched-word");
            }
        }
    }

    @Override public final void onDestroyView() {
        super.onDestroyView();
        // Every subscription made in onViewCreated is dropped with the view it serves.
        this.disposables.clear();
    }

    @Override public final void onViewCreated(View view, Bundle savedInstanceState) {
        // Any earlier lazy belonged to a previous view lifecycle, so it is replaced before
        // anything can use it.
        this.lifecycleDisposable = LazyKt.lazy(() -> new LifecycleAwareDisposable(getViewLifecycleOwner()));
        this.adapter = new DictAdapter(requireActivity());
        FragmentSearchListBinding binding = getBinding();
        RecyclerView list = binding.searchResultListView;
        list.setAdapter(this.adapter);
        DividerItemDecoration decoration = dividerItemDecoration = new DividerItemDecoration(requireContext(), DividerItemDecoration.VERTICAL);
        binding.searchResultListView.addItemDecoration(decoration);

        binding.searchResultListView.addOnScrollListener(new SearchListScrollListener());

        // Preferences are read before the subscriptions open, so the store's homonym mode and
        // showHistory are set before any event is handled.
        this.loadPreferences();
        // Drops anything left from an earlier view in case onDestroyView did not run first.
        this.disposables.clear();

        // A finished dictionary scan refreshes the status panel.
        Disposable mergedSub = EventBus.ofType(DictsLoadedEvent.class)
                .observeOn(
                        AndroidSchedulers.mainThread()
                )
                .subscribe(new SearchEventHandler(
                        SearchListFragment.this, 0
                ));
        this.disposables.add(mergedSub);

        // Background thread pool used for the throttled search-event stream and the debounced
        // query stream.
        Scheduler background = Schedulers.io();
        // A changed setting reloads the preferences and the status panel.
        Disposable settingsSub = AdsSettings.settingsStore.observe(new SearchEventHandler(
                        SearchListFragment
                                .this,
                        1
                ));
        this.disposables.add(settingsSub);

        // Search list events are split by two filters; the ones that pass the immediate filter are
        // handled at once on the main thread.
        // Handler 2 runs as a side step for each event, before handler 3 receives the same event
        // as the subscriber.
        Disposable immediateSub = EventBus.ofType(SearchListEvent.class)
                .filter(QueryDispatcher.X)
                .observeOn(
                        AndroidSchedulers.mainThread()
                )
                .doOnNext(new SearchEventHandler(
                        SearchListFragment
                                .this,
                        2
                ))
                .subscribe(new SearchEventHandler(
                        SearchListFragment
                                .this,
                        3
                ));
        this.disposables.add(immediateSub);

        TimeUnit unit = TimeUnit.MILLISECONDS;
        // throttleFirst lets the first event through and drops every other one for the next 1000
        // ms; events at 0, 300 and 1200 ms pass as 0 and 1200.
        Disposable delayedSub = EventBus.ofType(SearchListEvent.class)
                .filter(QueryDispatcher.Y)
                .throttleFirst(1000L, TimeUnit.MILLISECONDS)
                .subscribeOn(
                        background
                )
                .observeOn(
                        AndroidSchedulers.mainThread()
                )
                .doOnNext(new SearchEventHandler(
                        SearchListFragment
                                .this,
                        4
                ))
                .subscribe(new SearchEventHandler(
                        SearchListFragment.this, 5));
        this.disposables.add(delayedSub);

        // debounce emits a value only after 500 ms without a newer one, so typing "a", "ab", "abc"
        // within that window yields only "abc"; errors go to the warning handler instead of ending
        // the app.
        Disposable querySub = this.queryProcessor
                .debounce(500L, TimeUnit.MILLISECONDS)
                .subscribeOn(
                        background
                )
                .map(QueryDispatcher.Z)
                .observeOn(
                        AndroidSchedulers.mainThread()
                )
                .subscribe(
                        new SearchEventHandler(
                                this, 6),
                        ErrorLogHandler.DICT_CAT_WARN);
        this.disposables.add(querySub);
    }

    /**
     * Reads the count twice from the shared store; only the empty branch checks for a missing
     * view, so the non-empty branch needs a live binding.
     */
    public final void updateDictStatus() {
        Logger log = this.logger;
        DictStore instance = DictStore.Companion.getInstance();
        log.debug("checkDictStatus: count=[" + instance.getCount() + "]");
        if (instance.getCount() == 0) {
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
            pathLogger.debug(message.toString());
            view.setText((CharSequence) DirSettings.getDictRootPath());

            View emptyBox = this.getBinding().emptyDictMsgBox;
            emptyBox.setVisibility(View.VISIBLE);

            emptyBox = getBinding().dictStatusMsgBox;
            emptyBox.setVisibility(View.GONE);

            // The store is empty here, so the path shown is the configured root where dictionaries
            // are expected.
            EventBus.publish(new TypedEvent(5));
        } else {
            View emptyBox = this.getBinding().emptyDictMsgBox;
            emptyBox.setVisibility(View.GONE);

            DictStore dictStore = DictStore.Companion.getInstance();
            TextView wordCount = this.getBinding().installedDict;
            String it = String.valueOf(dictStore.getCount());
            wordCount.setText((CharSequence) it);
            wordCount = this.getBinding().activatedDict;
            it = String.valueOf(dictStore.getEnabledCount());
            wordCount.setText((CharSequence) it);
            View dictStatusBox = this.getBinding().dictStatusMsgBox;

            // A null adapter means onViewCreated has not run, and it is reported the same way
            // Kotlin reports an unset lateinit property.
            DictAdapter adapter = this.adapter;
            if (adapter != null) {
                // The status box is only shown while the list is empty.
                boolean listEmpty = adapter.getItemCount() == 0;
                dictStatusBox.setVisibility(listEmpty ? View.VISIBLE : View.GONE);

                loadHistory(this);
            } else {
                throw new UninitializedPropertyAccessException("adapter");
            }
        }
    }

    static {
        // Holds the single property reference for "binding" that getBinding passes to the
        // view-binding delegate.
        KProperty[] props = new KProperty[1];
        PropertyReference1Impl prop = new PropertyReference1Impl(SearchListFragment.class, "binding",
                "getBinding()Lapp/ui/binding/FragmentSearchListBinding;", 0);
        props[0] = Reflection.property1(prop);
        PROPERTIES = props;
        TEXT_HELPER = new TextHelper(null, 29);
    }

    public SearchListFragment() {
        // The layout resource is passed up so the base fragment inflates it and the binding
        // delegate can bind to it.
        super(com.ralmetia.dormeno.R.layout.fragment_search_list);
        this.logger = (Logger) ContextColors.createLogger("SearchListFragment").target;
        this.binding = ContextColors.viewBinding(this, SearchListBindingFactory.INSTANCE);
        this.lifecycleDisposable = LazyKt.lazy(() -> new LifecycleAwareDisposable(getViewLifecycleOwner()));
        this.disposables = new CompositeDisposable();
        this.queryProcessor = PublishSubject.create();

        this.layoutMode = 1;
    }

    /**
     * Static and takes the fragment explicitly; it runs only when history display is on and the
     * store holds at least one dictionary, and the store query itself runs on the io scheduler.
     */
    public static void loadHistory(SearchListFragment instance) {
        if (instance.showHistory) {
            DictStore dictStore = DictStore.Companion.getInstance();
            if (dictStore.getCount() != 0) {
                // Only a non-empty history reaches the list. The subscription is tied to the view
                // lifecycle, so a result that arrives after the view is gone is not delivered.
                ContextColors.addTo(
                        Single.create(QueryDispatcher.a0)
                                .subscribeOn(
                                        Schedulers.io()
                                )
                                .filter(DictListFetcher.DICT_LIST)
                                .observeOn(AndroidSchedulers.mainThread())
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

    /**
     * Both preferences default to true when missing; the homonym flag goes straight into the
     * shared DictStore, so it affects every user of the store, not only this fragment.
     */
    public final void loadPreferences() {
        Context context = requireContext();

        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        DictStore dictStore = DictStore.Companion.getInstance();

        String key = "pref_homonym_merge";
        boolean mergeHomonyms = prefs.getBoolean(key, true);
        dictStore.enableHomonymMergeMode(mergeHomonyms);
        this.showHistory = prefs.getBoolean("pref_key_shows_history", true);
    }

    /**
     * Passing the current mode does nothing, which keeps the same divider from being added twice;
     * layoutMode changes only after the divider was added or removed.
     */
    public final void updateDividerDecoration(int layoutType) {
        if (this.layoutMode == layoutType) {
            // Mode unchanged; nothing to do.
        } else {
            FragmentSearchListBinding binding = this.getBinding();
            RecyclerView listView = binding.searchResultListView;
            // Mode 2 removes the divider and any other value adds it back, so going from 1 to 3
            // adds a second copy if one was already attached.
            if (layoutType == 2) {
                DividerItemDecoration decoration = this.dividerItemDecoration;
                if (decoration != null) {
                    listView.removeItemDecoration(decoration);
                } else {
                    throw new UninitializedPropertyAccessException("dividerItemDecoration");
                }
            } else {
                DividerItemDecoration decoration = this.dividerItemDecoration;
                if (decoration != null) {
                    listView.addItemDecoration(decoration);
                } else {
                    throw new UninitializedPropertyAccessException("dividerItemDecoration");
                }
            }

            this.layoutMode = layoutType;
        }
    }

    /**
     * Resolved through the delegate on every call; it depends on PROPERTIES being filled by the
     * static block.
     */
    public final FragmentSearchListBinding getBinding() {
        return (FragmentSearchListBinding) binding.getValue(this, PROPERTIES[0]);
    }
}
