package app.download.ui;

import android.app.Activity;
import android.content.Context;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import app.ui.binding.SettingsFormBinding;

import com.ralmetia.dormeno.DormeNoApp;
import com.ralmetia.dormeno.R;
import com.ralmetia.dormeno.download.DownloadDBStore;
import com.ralmetia.dormeno.download.DownloadItem;
import com.ralmetia.dormeno.settings.DirSettings;

import app.dict.download.DictInfoDownloader;
import app.dict.download.DownloadCompletionWatcher;

import app.events.ErrorLogHandler;
import app.events.EventBus;
import app.html.HtmlTag;

import com.ralmetia.dormeno.common.ktx.ContextColors;

import logconfig.LogBuilder;

import selection.SelectionHelper;

/* Left out of the build: import for the Kotlin null checks left out below; the minified o9.r_2
   exists nowhere.
import o9.r_2;
*/

import app.dormeno.tasks.ActionTask;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Maybe;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.disposables.CompositeDisposable;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;

import kotlin.Unit;
import kotlin.text.StringsKt;

import logging.Logger;

/**
 * Adapter for the dictionary items displayed in the download view.
 * */
public final class DownloadItemAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /** Holds the broadcast receiver that is unregistered on detach. */
    public final DownloadCompletionWatcher connectivityMonitor;

    /** Disposables of the subscriptions made by the adapter. */
    public final CompositeDisposable disposables = new CompositeDisposable();

    /** The subscription of the running download, ended when it is cancelled. */
    public Disposable runningDownload;

    /** Number of simultaneous downloads that are ongoing. */
    public int onGoingDownloadCount;

    /** First-load flag, initially true. */
    public boolean firstLoad = true;

    /** Data set for the dict items. */
    public final ArrayList<DownloadItem> items = new ArrayList<>();

    /** Download db for the remote links. */
    public final DownloadDBStore remoteDb = new DownloadDBStore();

    /** Download db for the user links. */
    public final DownloadDBStore userDb = new DownloadDBStore();

    /** Tracks the check box selection of the items. */
    public final SelectionHelper selection = new SelectionHelper(13);

    /** Weak reference to the activity. */
    public final WeakReference<Activity> activityRef;

    /** Logger interface for debugging logs */
    public final Logger logger;

    /**
     * The watcher receives the activity directly, while the adapter itself keeps only a weak
     * reference to it.
     */
    public DownloadItemAdapter(Activity activity) {
        LogBuilder loggerBuilder = ContextColors.createLogger("DownloadItemAdapter");
        loggerBuilder.addHandler(new HtmlTag("DownloadDB"));
        logger = (Logger) loggerBuilder.target;
        connectivityMonitor = new DownloadCompletionWatcher(activity);
        activityRef = new WeakReference<>(activity);
    }

    /**
     * Called when it is attached to RecyclerView.
     * */
    @Override
    public final void onAttachedToRecyclerView(RecyclerView recyclerView) {
        /* Left out of the build: Kotlin null check; the minified o9.r_2 exists nowhere.
        r_2.m(recyclerView, "recyclerView");
        */
        logger.debug("init download db");
        final File remoteDbFile;
        remoteDbFile = new File(DictInfoDownloader.LOGGER.getRemoteDictDbPath());
        // The default links db is copied only when the file is missing, so an existing db and its
        // version are kept.
        if (!remoteDbFile.exists()) {
            logger.debug("copying the default download db from asset.");
            Activity activity = activityRef.get();
            // If the activity has already been collected, the copy is skipped and the open below
            // may then fail.
            if (activity != null) {
                final String configPath = DirSettings.getConfigPath();
                /* Left out of the build: Kotlin null check; the minified o9.r_2 exists nowhere.
                r_2.l(configPath, "getConfigPath()");
                */
                ContextColors.copyAssets(activity, "db_link", configPath);
            }
        }
        // Open the db for the remote dictionary links.
        if (remoteDb.open("remote-dict-links.db")) {
            logger.debug("successfully opened the db for the remote links.");
            final ArrayList<DownloadItem> localItems;
            localItems = new ArrayList<>();
            remoteDb.getList(localItems, 0, -1);
            final int currentVersion;
            // The version read from the local db is passed to the downloader.
            currentVersion = remoteDb.getVerCode();
            logger.debug("current db version: [" +currentVersion + "]");
            final DictInfoDownloader dictDownloader;
            dictDownloader = new DictInfoDownloader(currentVersion);
            File tempDb = new File(DirSettings.getTemporaryPath(), "remote-dict-links.db");
            final ActionTask dbUpdateCallback;
            dbUpdateCallback = new ActionTask(tempDb, dictDownloader, 5);
            final Maybe startTask;
            startTask = Maybe.create(dbUpdateCallback);
            // The update chain is added to the disposables, so detaching from the RecyclerView
            // disposes it along with the click subscriptions.
            ContextColors.addTo(startTask.subscribeOn(Schedulers.io())
                        .doOnSubscribe(new DbDownloadConsumer(DownloadItemAdapter.this, 0))
                        .observeOn(AndroidSchedulers.mainThread())
                        .doOnSubscribe(new DbDownloadConsumer(DownloadItemAdapter.this, 1))
                        .doFinally(new DownloadCallbackTask(DownloadItemAdapter.this, localItems, 0))
                        .subscribe(new ActionTask(DownloadItemAdapter.this, localItems, 1),
                                new DbDownloadConsumer
                                        (DownloadItemAdapter.this, 2),
                                new DbUpdateTask(DownloadItemAdapter.this, 0)),
                            disposables
            );
        } else {
            logger.debug("failed to open the db for the remote links.");
        }
        // Load the user dictionary links
        final File userDb = new File(DirSettings.getConfigPath(), "user-dict-links.db");
        // Copy the default user links db from the assets if it is missing.
        if (!userDb.exists()) {
            Activity activity = activityRef.get();
            if (activity != null) {
                final String configPath = DirSettings.getConfigPath();
                /* Left out of the build: Kotlin null check; the minified o9.r_2 exists nowhere.
                r_2.l(configPath, "getConfigPath()");
                */
                ContextColors.copyAssets(activity, "db_link_user", configPath);
            }
        }
        // The user db should contain the user dict additions.
        if (this.userDb.open("user-dict-links.db")) {
            final ArrayList<DownloadItem> userItems = new ArrayList<>();
            this.userDb.getList(userItems, 0, -1);
            addItems(userItems, true);
        }
    }

    /**
     * Binds to the view holder.
     * */
    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final DownloadItemViewHolder viewHolder;
        viewHolder = (DownloadItemViewHolder) holder;
        final DownloadItem item;
        item = items.get(position);
        /* Left out of the build: Kotlin null check; the minified o9.r_2 exists nowhere.
        r_2.l(item, "items[position]");
        */
        SettingsFormBinding binding = viewHolder.binding;
        // Update the displayed URL address
        TextView solution;
        solution = binding.valueText;
        /* Left out of the build: Kotlin null check; the minified o9.r_2 exists nowhere.
        r_2.l(solution, "fieldUrl");
        */
        // Kind 5 items show a fixed Play Store text instead of their URL. Setting solution to
        // non-null here skips the URL block below.
        if (item.kind == 5) {
            solution.setText(R.string.url_googleplay_link);
            solution.setVisibility(View.VISIBLE);
        } else solution = null;
        // Otherwise show the item's own URL when it is a valid link.
        if (solution == null) {
            // addItems sets kind 0 for remote items and 1 for user items, so remote items never
            // show their URL.
            if (item.kind == 0) solution = null;
            else {
                String link = item.url;
                final String assignedLink;
                boolean notValid;
                notValid = link == null || StringsKt.isBlank(link);
                // Links rejected by either check leave solution null, and the field is hidden
                // below.
                if (notValid || StringsKt.startsWith(link, "-", false)) solution = null;
                else {
                    // Display the url
                    solution = binding.valueText;
                    assignedLink = link;
                    solution.setText(assignedLink);
                    solution.setVisibility(View.VISIBLE);
                }
            }
        }
        if (solution == null) {
            // Hide the URL field for internal items or invalid links.
            binding.valueText.setVisibility(View.GONE);
        }
        //Show the title.
        TextView titleText;
        titleText = (AppCompatTextView) binding.trailingView;
        String title = item.title;
        // A null title is treated as empty text so that Html.fromHtml always gets a string.
        if (title == null) title = "";
        titleText.setText(Html.fromHtml(title));
        // Show the installation state of the item.
        AppCompatTextView state = binding.hintText;
        /* Left out of the build: Kotlin null check; the minified o9.r_2 exists nowhere.
        r_2.l(state, "state");
        */
        item.setStateTextTo(state);
        // Assign the item number
        binding.captionText.setText(String.valueOf(position + 1));
        // Show the download progress and link it to the download button.
        switch (item.getState()) {
            // The installed state disables the button. The installed message is posted on every
            // bind of an installed item, not just once.
            case INSTALLED: {
                ((ProgressBar) binding.spinnerTwo).setProgress(100);
                binding.labelText.setText(R.string.dl_button_installed);
                binding.labelText.setEnabled(false);
                binding.hintText.setText(R.string.dl_state_installed);
                Context context = DormeNoApp.instance;
                if (context != null) {
                    String toast = context.getString(R.string.dl_state_installed);
                    if (toast != null) {
                        EventBus bus = EventBus.instance;
                        EventBus.alert(4, toast);
                    }
                }
                break;
            }
            // Installing and complete states keep the bar full and let the button cancel.
            case INSTALLING: {
                ((ProgressBar) binding.spinnerTwo).setProgress(100);
                binding.labelText.setText(R.string.dl_button_cancel);
                binding.hintText.setText(viewHolder.context.getString(R.string.dl_state_installing));
                break;
            }
            case DOWNLOAD_COMPLETE: {
                ((ProgressBar) binding.spinnerTwo).setProgress(100);
                binding.labelText.setText(R.string.dl_button_cancel);
                binding.hintText.setText(viewHolder.context.getString(R.string.dl_state_complete));
                break;
            }
            case CONNECTING: {
                binding.labelText.setText(R.string.dl_button_cancel);
                binding.hintText.setText(viewHolder.context.getString(R.string.dl_state_connecting));
                break;
            }
            case DOWNLOADING: {
                // Sizes are shown in megabytes.
                String progress;
                progress = String.format("%.2f", Arrays.copyOf(new Object[]{
                        item.getDownloadedSize() / 1048576f}, 1));
                /* Left out of the build: Kotlin null check; the minified o9.r_2 exists nowhere.
                r_2.l(progress, "format(format, *args)");
                */
                final String totalSize;
                // A total size of zero or less counts as unknown and is shown as "-".
                if (item.getTotalSize() > 0) {
                    totalSize = String.format("%.2f", Arrays.copyOf
                        (new Object[]{item.getTotalSize() / 1048576f}, 1));
                    /* Left out of the build: Kotlin null check; the minified o9.r_2 exists nowhere.
                    r_2.l(totalSize, "format(format, *args)");
                    */
                } else totalSize = "-";
                binding.hintText.setText(viewHolder.context.getString
                    (R.string.dl_state_downloading, progress, totalSize));
                ProgressBar bar = (ProgressBar) binding.spinnerTwo;
                bar.setProgress(item.getDownloadingProgress());
                binding.labelText.setText(R.string.dl_button_cancel);
                break;
            }
            case CANCELED: {
                binding.labelText.setText(R.string.dl_button_start);
                binding.hintText.setText(viewHolder.context.getString(R.string.dl_state_canceled));
                break;
            }
            default: {
                // Kind 5 items get the store label and keep their progress untouched.
                if (item.kind == 5) {
                    binding.labelText.setText(R.string.download_from_playstore);
                } else {
                    ((ProgressBar) binding.spinnerTwo).setProgress(0);
                    binding.labelText.setText(R.string.dl_button_start);
                }
            }
        }
        ((CardView)viewHolder.binding.container)
                .setOnLongClickListener(new ItemLongClickListener
                        (DownloadItemAdapter.this, position));
        // New listeners and a new click subscription are created on each bind. Subscriptions are
        // released only on detach, so rebinding a position adds another one until then.
        final DownloadInstallTask installTask;
        installTask = new DownloadInstallTask(DownloadItemAdapter.this, item, position);
        final AppCompatTextView downloadButton;
        downloadButton = viewHolder.binding.labelText;
        /* Left out of the build: Kotlin null check; the minified o9.r_2 exists nowhere.
        r_2.l(downloadButton, "holder.binding.downloadButton");
        */
        final Observable<Unit> clicks;
        clicks = Observable.create(emitter -> {
            downloadButton.setOnClickListener(v -> emitter.onNext(Unit.INSTANCE));
            emitter.setCancellable(() -> downloadButton.setOnClickListener(null));
        });
        TimeUnit timeUnit;
        timeUnit = TimeUnit.MILLISECONDS;
        final ActionTask dismissAction;
        dismissAction = new ActionTask(DownloadItemAdapter.this, item, 7);
        final Observable clicksFilter;
        Observable throttled;
        // Clicks are delivered on the main thread, the same one the db update chain switches to.
        throttled = clicks.throttleFirst(600L, timeUnit).observeOn(AndroidSchedulers.mainThread());
        clicksFilter = throttled.filter(dismissAction);
        final Disposable clickSub;
        clickSub = clicksFilter.subscribe(new DownloadStartConsumer(item, DownloadItemAdapter.this,
                            position, installTask), ErrorLogHandler.DOWNLOAD_ITEM_ERROR);
        /* Left out of the build: a local copy of the disposables, unused since the subscription
           below is added to disposables directly, and a Kotlin null check; the minified q8.a_2 and
           o9.r_2 exist nowhere.
        final q8.a_2 cp;
        cp = disposables;
        r_2.m(cp, "cp");
        */
        // The subscription is stored in the shared disposables so that detach can dispose it.
        disposables.add(clickSub);
        SelectionHelper helper;
        helper = selection;
        CheckBox select;
        select = (CheckBox) viewHolder.binding.leadingView;
        /* Left out of the build: Kotlin null check; the minified o9.r_2 exists nowhere.
        r_2.l(select, "holder.binding.checkBox");
        */
        // The check box is tied to this position's selection state, which is sized in addItems.
        helper.bindCheckBox(select, position);
    }

    /**
     * Used for inflating the layout for the view holder
     *
     * @param parent View's parent view.
     * @param viewType View type (not used so far).
     * */
    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        /* Left out of the build: Kotlin null check; the minified o9.r_2 exists nowhere.
        r_2.m(parent, "parent");
        */
        return new DownloadItemViewHolder(parent);
    }

    /**
     * Called when it is detached from the Recycler View*/
    @Override
    public final void onDetachedFromRecyclerView(RecyclerView recyclerView) {
        /* Left out of the build: Kotlin null check; the minified o9.r_2 exists nowhere.
        r_2.m(recyclerView, "recyclerView");
        */
        DownloadCompletionWatcher monitor = this.connectivityMonitor;
        // If the context is gone, the receiver is not unregistered here.
        Context context = (Context) monitor.contextRef.get();
        if (context != null) {
            context.unregisterReceiver(monitor.receiver);
        }
        // Disposes every subscription made in attach and bind, and closes the link lists.
        disposables.dispose();
        remoteDb.close();
        remoteDb.release();
        userDb.close();
        userDb.release();
    }

    /** Appends the items that have a URL and notifies the inserted positions.
     * */
    public final synchronized void addItems(List<DownloadItem> addedItems, boolean isUserItem) {
        // Each item's kind is overwritten to mark where it came from, which the bind logic relies
        // on.
        for (DownloadItem item : addedItems) {
            /* Left out of the build: Kotlin null check; the minified o9.r_2 exists nowhere.
            r_2.j(item);
            */
            item.kind = isUserItem ? 1 : 0;
            final String targetUrl;
            targetUrl = item.url;
            boolean notOccurred;
            notOccurred = targetUrl == null || StringsKt.isBlank(targetUrl);
            // Items without a URL are dropped. Each accepted item is notified on its own at the
            // new last index.
            if (!notOccurred && items.add(item)) {
                logger.debug("added dict url: [" + item.title + "]");
                int index;
                index = items.size() - 1;
                notifyItemRangeInserted(index, 1);
            }
        }
        // The selection tracker is resized to the full item count even when nothing was added.
        selection.reset(items.size());
    }

    public final synchronized void addUserItems(List<DownloadItem> userItems) {
        for (DownloadItem item : userItems) {
            final String urlLink;
            urlLink = item.url;
            boolean notValid;
            notValid = urlLink == null || StringsKt.isBlank(urlLink);
            // Entries without a URL are never stored in the user db.
            if (notValid) continue;
            // A missing title is stored as "Untitled". Each stored item is added to the list.
            if (userDb.add(item.url, (item.title != null) ? item.title : "Untitled", 1)) {
                addItems(Collections.singletonList(item), true);
            }
        }
    }

    /** Removes the checked links of the user from the user db and the list. */
    public final synchronized void removeSelectedUserItems() {
        for (int i = items.size() - 1; i >= 0; i--) {
            DownloadItem item = items.get(i);
            if (item.kind == 1 && selection.isChecked(i) && userDb.removeUrl(item.url)) {
                items.remove(i);
            }
        }
        selection.reset(items.size());
        notifyDataSetChanged();
    }

    public final void decrementOnGoingDownloads() {
        int current;
        current = onGoingDownloadCount - 1;
        // The count is clamped at zero, so an extra decrement never makes it negative.
        if (current < 0) current = 0;
        onGoingDownloadCount = current;
        logger.debug("onGoingDownloadCount dec=[" + current + "]");
    }

    /**
     * Returns the number of items in the dictionary link list.
     * */
    @Override
    public final int getItemCount() {
        // Reports every stored item; items without a URL were never added.
        return items.size();
    }

}
