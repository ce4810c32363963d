/*
 * Answers many unrelated callback interfaces through one delegate field. Its runtime type must
 * match the callbacks used: d_2 for menu selection, NativeReportFiles for crash-file paths,
 * SwipeDismissBehavior for view moves, AnalyticsBridgeImpl or EventService for events,
 * RandomAccessFile for reads, ErrorCombiner for retry pairs, CrashReportController for uncaught
 * exceptions, and CountDownLatch for task completion. Each method casts delegate to its own type,
 * so a call that does not match the stored object throws ClassCastException. The no-argument
 * constructor creates a one-count latch that any completion callback releases.
 */
package app.core.handlers;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;

import com.google.android.material.behavior.SwipeDismissBehavior;
import com.google.android.material.navigation.d_2;
import com.ralmetia.dormeno.R;

import accessibility.ViewCommand;
import analytics.AnalyticsBridge;
import analytics.AnalyticsBridgeImpl;
import analyticsrules.EventFilter;
import app.crashreport.NativeReportFiles;
import app.dialog.CallbackDispatcher;
import app.menu.LogEventRunnable;
import app.menu.MenuCallback;
import app.menu.MenuModel;
import callbacks.CompletionCallback;
import combine.ErrorCombiner;
import crashlytics.EventBundleListener;
import crashreports.CrashReportController;
import crashreports.DestinationMatcher;
import crashreports.TaskAwait;
import crashreports.UncaughtCrashTask;
import crashsettings.CrashSettingsSource;
import functions.ArrayFunction;
import json.DataSource;
import kotlinutil.KotlinIntrinsics;
import listeners.Listener;
import nativecrash.SessionFileProvider;
import navbar.ItemReselectedListener;
import navbar.ItemSelectedListener;
import navigation.ActivityDestination;
import navigation.NavigationController;
import navigation.NavigationDestination;
import navigation.NavigationGraph;
import navigation.NavigationOptions;
import retry.RetryAttempt;
import strings.LogUtil;
import tasks.PendingTask;
import tasks.TaskListener;
import viewcompat.ViewLayout;
import viewcompat.ViewRegistry;

import java.io.File;
import java.io.RandomAccessFile;
import java.util.Iterator;
import java.util.Objects;
import java.util.WeakHashMap;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeoutException;

public final class MultiHandler implements AppEventLogger, TaskListener, ViewCommand, ArrayFunction, SessionFileProvider, MenuCallback, EventBundleListener, Listener, DataSource, CompletionCallback {
    /**
     * Set by the Object and no-argument constructors and left null by the others.
     */
    public Object delegate;

    // Returns true when the selected item was not handled by navigation.
    @Override
    public final boolean onMenuItemSelected(MenuModel menu, MenuItem menuItem) {
        // When D is set and the item is already selected, D.onReselected() runs and true is
        // returned without navigating.
        ItemReselectedListener reselectedListener = ((d_2) delegate).D;
        boolean result = true;
        if (reselectedListener == null || menuItem.getItemId() != ((d_2) delegate).getSelectedItemId()) {
            ItemSelectedListener selectedListener = ((d_2) delegate).C;
            // With no C listener, nothing navigates and false is returned.
            if (selectedListener != null) {
                CallbackDispatcher dispatcher = (CallbackDispatcher) selectedListener;
                NavigationController navController = (NavigationController) dispatcher.target;
                KotlinIntrinsics.checkParameter(navController, "$navController");
                KotlinIntrinsics.checkParameter(menuItem, "item");
                NavigationDestination current = navController.getCurrentDestination();
                KotlinIntrinsics.checkNotNull(current);
                NavigationGraph graph = current.parent;
                KotlinIntrinsics.checkNotNull(graph);
                int enter_anim;
                int exit_anim;
                int popEnter_anim;
                int pop_exit_anim2;
                // Activity destinations use the R.anim set and every other destination uses the
                // R.animator set.
                if (graph.findNode(menuItem.getItemId(), true) instanceof ActivityDestination) {
                    enter_anim = R.anim.nav_default_enter_anim;
                    exit_anim = R.anim.nav_default_exit_anim;
                    popEnter_anim = R.anim.nav_default_pop_enter_anim;
                    pop_exit_anim2 = R.anim.nav_default_pop_exit_anim;
                } else {
                    enter_anim = R.animator.nav_default_enter_anim;
                    exit_anim = R.animator.nav_default_exit_anim;
                    popEnter_anim = R.animator.nav_default_pop_enter_anim;
                    pop_exit_anim2 = R.animator.nav_default_pop_exit_anim;
                }
                boolean saveState = false;
                int popUpTo;
                // If the item's order shares no bits with 196608, navigation pops to the graph's
                // start destination and saveState is true; otherwise popUpTo is -1. For example,
                // order 0 takes the first branch, and order 65536 (65536 & 196608 = 65536) takes
                // the second.
                if ((menuItem.getOrder() & 196608) == 0) {
                    popUpTo = NavigationGraph.Companion.findStartDestination(navController.getGraph()).id;
                    saveState = true;
                } else {
                    popUpTo = -1;
                }
                NavigationOptions options = new NavigationOptions(true, true, popUpTo, false, saveState, enter_anim, exit_anim, popEnter_anim, pop_exit_anim2);
                // An IllegalArgumentException from navigate is swallowed and leaves result true.
                // result becomes false only when the destination reached matches the item id.
                try {
                    navController.navigate(menuItem.getItemId(), options);
                    NavigationDestination destination = navController.getCurrentDestination();
                    if (destination != null && DestinationMatcher.matches(destination, menuItem.getItemId())) {
                        result = false;
                    }
                } catch (IllegalArgumentException ignored) {
                }
                if (result) {
                    return true;
                }
                return false;
            }
            return false;
        }
        ((d_2) delegate).D.onReselected();
        return true;
    }

    /**
     * Six getters, this one included, return the NativeReportFiles fields as stored, without
     * checking that the files exist.
     */
    @Override
    public final File getUserLogFile() {
        return ((NativeReportFiles) delegate).userLogFile;
    }

    @Override
    public final File getSessionLogFile() {
        return ((NativeReportFiles) delegate).sessionLogFile;
    }

    @Override
    public final File getKeyValuesFile() {
        return ((NativeReportFiles) delegate).keyValuesFile;
    }

    @Override
    public final File getMetadataFile() {
        return ((NativeReportFiles) delegate).metadataFile;
    }

    @Override
    public final File getMinidumpFile() {
        return ((NativeReportFiles) delegate).minidumpFile;
    }

    @Override
    public final File getBinaryImagesFile() {
        return ((NativeReportFiles) delegate).binaryImagesFile;
    }

    @Override
    public final void onMenuModeChange(MenuModel menu) {
    }

    /**
     * Sets the behavior's e and f from t(0.1f) and t(0.6f) and its c to 0. The behavior is not
     * kept, so delegate stays null.
     */
    public MultiHandler(SwipeDismissBehavior swipeDismissBehavior) {
        Objects.requireNonNull(swipeDismissBehavior);
        swipeDismissBehavior.e = SwipeDismissBehavior.t(0.1f);
        swipeDismissBehavior.f = SwipeDismissBehavior.t(0.6f);
        swipeDismissBehavior.c = 0;
    }

    public MultiHandler(Object obj) {
        this.delegate = obj;
    }

    public MultiHandler() {
        // With a count of 1, the first onSuccess, onFailure or onCanceled call releases every
        // thread waiting on the latch.
        this.delegate = new CountDownLatch(1);
    }

    /**
     * The int argument is ignored.
     */
    public MultiHandler(int i) {
        this.delegate = null;
    }

    @Override
    public final boolean perform(View view) {
        boolean rtl = false;
        // The view stays in place when the behavior's s(view) check fails.
        if (!((SwipeDismissBehavior) delegate).s(view)) {
            return false;
        }
        WeakHashMap weakHashMap = ViewRegistry.views;
        // Layout direction 1 is right-to-left.
        if (ViewLayout.getLayoutDirection(view) == 1) {
            rtl = true;
        }
        int direction = ((SwipeDismissBehavior) delegate).c;
        // The offset is negated when c is 0 in a right-to-left layout or 1 in a left-to-right one.
        // For a 300-pixel view with c 0, a left-to-right layout moves it 300 right and a
        // right-to-left layout moves it 300 left. Any other c never flips.
        boolean flip = (direction == 0 && rtl) || (direction == 1 && !rtl);
        int width = view.getWidth();
        if (flip) {
            width = -width;
        }
        view.offsetLeftAndRight(width);
        view.setAlpha(0.0f);
        Objects.requireNonNull((SwipeDismissBehavior) delegate);
        return true;
    }

    @Override
    public final void onEvent(Bundle bundle) {
        AnalyticsBridgeImpl bridge = (AnalyticsBridgeImpl) (AnalyticsBridge) delegate;
        Objects.requireNonNull(bridge);
        // Nothing is logged unless origin "clx" is allowed. The event is then dropped if "_ae" is
        // an excluded event or the bundle has any excluded parameter key.
        if (EventFilter.isOriginAllowed("clx")) {
            boolean shouldLog = true;
            if (EventFilter.excludedEvents.contains("_ae")) {
                shouldLog = false;
            } else {
                Iterator it = EventFilter.excludedParams.iterator();
                while (it.hasNext()) {
                    if (bundle.containsKey((String) it.next())) {
                        shouldLog = false;
                        break;
                    }
                }
            }
            if (shouldLog) {
                // The caller's bundle itself gains "_r" before being logged.
                bundle.putLong("_r", 1L);
                bridge.sdk.logEvent("clx", "_ae", bundle);
            }
        }
    }

    @Override
    public final void logEvent(String str, Bundle bundle) {
        // isEmpty is true for null as well as empty ids, and both drop the event. A warning is
        // logged only when a host exists. Valid ids are handed to the scheduler as a
        // LogEventRunnable instead of being logged here.
        if (TextUtils.isEmpty(str)) {
            ServiceHost host = ((EventService) delegate).host;
            if (host != null) {
                host.getLogger().warn.log("AppId not known when logging event", "_err");
                return;
            }
            return;
        }
        ((EventService) delegate).getScheduler().schedule(new LogEventRunnable(this, str, bundle));
    }

    public final int readUnsignedByte() {
        try {
            // At end of file read() returns -1, which the mask turns into 255. IOExceptions are
            // rethrown unchecked through sneakyThrow.
            return ((RandomAccessFile) delegate).read() & 255;
        } catch (Throwable th) {
            throw sneakyThrow(th);
        }
    }

    public final int readUnsignedShort(byte[] bytes, int i) {
        // Big-endian and reads the array, not delegate. Bytes {1, 2} at i = 0 give 258, and {-1,
        // 0} give 65280. i + 1 must be inside the array.
        return ((bytes[i] & 255) << 8) | (bytes[i + 1] & 255);
    }

    public final int readInt() {
        // Java evaluates the operands left to right, so the first byte read is the most
        // significant. Bytes 0, 0, 1, 2 give 258, and a first byte of 255 makes the result
        // negative.
        return (readUnsignedByte() << 24) | (readUnsignedByte() << 16) | (readUnsignedByte() << 8) | readUnsignedByte();
    }

    public final int readShort() {
        // The result lies in 0 to 65535 and is never sign-extended; the first byte read is the
        // high byte.
        return (readUnsignedByte() << 8) | readUnsignedByte();
    }

    @Override
    public final Object apply(Object obj) {
        Object[] objArr = (Object[]) obj;
        // Element 0 must be a Throwable and element 1 a Long, or the casts throw. Any other length
        // throws; length 3, for example, gives "Array of size 2 expected but got 3".
        if (objArr.length == 2) {
            ErrorCombiner combiner = (ErrorCombiner) delegate;
            Objects.requireNonNull(combiner);
            return new RetryAttempt((Throwable) objArr[0], (Long) objArr[1]);
        }
        throw new IllegalArgumentException(LogUtil.newBuilder("Array of size 2 expected but got ").append(objArr.length).toString());
    }

    public final void handleUncaughtException(CrashSettingsSource settings, Thread thread, Throwable th) {
        CrashReportController controller = (CrashReportController) delegate;
        // The controller's lock makes concurrent uncaught exceptions wait their turn. This thread
        // blocks in TaskAwait until the submitted UncaughtCrashTask finishes or the wait times
        // out.
        synchronized (controller) {
            Objects.toString(th);
            thread.getName();
            // The time is taken before submission and passed to the task.
            long currentTimeMillis = System.currentTimeMillis();
            PendingTask task = controller.worker.submit(new UncaughtCrashTask(controller, currentTimeMillis, th, thread, settings));
            try {
                TaskAwait.await(task);
            } catch (TimeoutException e) {
                Log.e("FirebaseCrashlytics", "Cannot send reports. Timed out while fetching settings.", null);
            } catch (Exception e) {
                Log.e("FirebaseCrashlytics", "Error handling uncaught exception", e);
            }
        }
    }

    /**
     * Each of the three completion callbacks counts the latch down. Once it reaches zero, further
     * calls change nothing.
     */
    @Override
    public final void onCanceled() {
        ((CountDownLatch) delegate).countDown();
    }

    @Override
    public final void onFailure(Exception exc) {
        ((CountDownLatch) delegate).countDown();
    }

    @Override
    public final void onSuccess(Object obj) {
        ((CountDownLatch) delegate).countDown();
    }

    // Rethrows a checked exception without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
