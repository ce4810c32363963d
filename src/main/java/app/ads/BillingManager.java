package app.ads;

import android.app.Activity;
import android.app.Application;

import app.dormeno.tasks.ActionTask;
import billing.BillingConnection;
import callbacks.MapFunction;
import channels.ListChannel;
import channels.ValueChannel;
import connection.AttemptCounter;
import app.events.ActivityCallbacks;
import functions.SharedFunctions;
import imaging.ImageLoader;
import lifecycle.LifecycleBase;
import logging.Logger;
import logging.LoggerRegistry;
import mapping.Mapper;
import observers.CallbackObserver;

import com.ralmetia.dormeno.DormeNoApp;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.TimeUnit;

import operators.AdapterOperator;
import operators.ChainOperator;
import operators.StartSource;
import operators.TakeOperator;
import operators.UnwrapOperator;
import operators.Wrapper;
import retrying.RetryOperator;
import runtime.KotlinIntrinsics;
import schedulers.SchedulerPool;
import shared.Util;
import streams.Flow;
import streams.Task;
import streams.TaskScheduler;
import subscriptions.SubscriptionGroup;
import support.OptionalHolder;
import support.RetryPolicy;
import tasks.CreateOperator;
import tasks.FinallyObserver;
import tasks.ObserveOnOperator;
import tasks.PeekOperator;
import threading.MainThread;

/**
 * Connects to billing for one activity and exposes products, purchases and purchase results as
 * channels; subscriptions end when that activity is destroyed.
 */
public final class BillingManager extends LifecycleBase {
    public final BillingConnection billingClient;
    public final ValueChannel productSubject;
    public final ListChannel purchaseSubject;
    public final ValueChannel purchaseResultSubject;
    public final List skus;
    public final WeakReference activityRef;
    /**
     * Looks up the logger for this class through the registry.
     */
    public final Logger logger = ((Logger) LoggerRegistry.instance.getLogger(BillingManager.class, true).value);
    public final SubscriptionGroup disposables = new SubscriptionGroup();

    public BillingManager(Activity activity) {
        KotlinIntrinsics.checkParam(activity, "context");
        this.activityRef = new WeakReference(activity);
        // Only the first product id is kept in skus; the second call's result is discarded.
        this.skus = ImageLoader.of("dormeno.pro");
        ImageLoader.of("s0001.dormeno.unlock");
        this.productSubject = new ValueChannel();
        this.purchaseSubject = new ListChannel();
        this.purchaseResultSubject = new ValueChannel();
        // Registering for lifecycle callbacks lets the manager clean up when its own activity is
        // destroyed.
        this.billingClient = new BillingConnection(true, activity, new PurchasesListener(this));
        Application application = DormeNoApp.instance;
        if (application != null) {
            application.registerActivityLifecycleCallbacks(this);
        }
    }

    /**
     * Builds a purchase stream that connects on a work thread, retries a failed connection at most
     * 3 times, logs each attempt, and delivers results on the main thread.
     */
    public final void observePurchases(ActivityCallbacks activityCallbacks) {
        TimeUnit unit = TimeUnit.MILLISECONDS;
        ArrayList exclusions = new ArrayList<>();
        ArrayList inclusions = new ArrayList<>();
        Mapper defaultMapper = SharedFunctions.DEFAULT;
        Flow seed = Flow.just(0L);
        new TakeOperator(seed, Long.MAX_VALUE, 0);
        new OptionalHolder(1);
        OptionalHolder schedulerHolder = new OptionalHolder(1);
        int bufferSize = Flow.BUFFER_SIZE;
        // 1 + 2147483646 equals Integer.MAX_VALUE exactly, so this check never throws.
        if ((long) 1 + 2147483646 > 2147483647L) {
            throw new IllegalArgumentException("Integer overflow");
        }
        StartSource start = new StartSource();
        AttemptCounter counter = new AttemptCounter();
        ChainOperator counted = new ChainOperator(start, counter, 0);
        // Caps connection attempts; a negative value is rejected just below.
        Integer maxAttempts = 3;
        BillingCallbacks connectLogger = new BillingCallbacks(this, 0);
        Objects.requireNonNull((Object) counted, (String) null);
        long count = maxAttempts.intValue();
        if (count < 0L) {
            throw new IllegalArgumentException(Util.concat("count >= 0 required but it was ", count));
        }
        TakeOperator limited = new TakeOperator(counted, count, 1);
        boolean present = schedulerHolder.present;
        TaskScheduler retryScheduler;
        if (present) {
            if (!present) {
                throw new androidx.fragment.app.t(2, null);
            }
            retryScheduler = (TaskScheduler) schedulerHolder.value;
        } else {
            // With no scheduler supplied, retries wait on the shared delay scheduler.
            retryScheduler = SchedulerPool.DELAY;
        }
        MapFunction mapFunction = (MapFunction) defaultMapper;
        RetryPolicy policy = new RetryPolicy(mapFunction, inclusions, exclusions, 16, null);
        RetryOperator retry = new RetryOperator(limited, policy, connectLogger, retryScheduler);
        PurchasesListener listener = new PurchasesListener(this);
        CreateOperator create = new CreateOperator(listener, 0);
        Flow source;
        // A wrapped source is unwrapped instead of adapted again.
        if ((Object) create instanceof Wrapper) {
            Wrapper wrapper = (Wrapper) (Object) create;
            source = new UnwrapOperator(wrapper.source, null, 0);
        } else {
            source = new AdapterOperator(create, 3);
        }
        ChainOperator retried = new ChainOperator(source, retry, 1);
        // Work runs on the work pool; ObserveOnOperator then moves results to the main thread so
        // callbacks can touch views.
        Task task = new Wrapper(retried).subscribeOn(SchedulerPool.WORK);
        TaskScheduler mainScheduler = MainThread.scheduler();
        ObserveOnOperator observed = new ObserveOnOperator(task, mainScheduler, 0);
        ResultConsumer onSubscribe = new ResultConsumer(activityCallbacks, 0);
        Task peeked = new PeekOperator(observed, onSubscribe, 1);
        CallbackRunnable onFinally = new CallbackRunnable(activityCallbacks, 0);
        ActionTask onSuccess = new ActionTask(this, activityCallbacks, 3);
        BillingCallbacks onError = new BillingCallbacks(this, 1);
        CallbackObserver observer = new CallbackObserver(onSuccess, onError);
        Objects.requireNonNull(observer, "observer is null");
        // A NullPointerException is rethrown as is; any other non-fatal failure during subscribe
        // is wrapped in one whose cause is the original.
        try {
            peeked.subscribe(new FinallyObserver(observer, onFinally));
        } catch (NullPointerException e) {
            throw e;
        } catch (Throwable e) {
            ImageLoader.throwIfFatal(e);
            NullPointerException failure = new NullPointerException("subscribeActual failed");
            failure.initCause(e);
            throw failure;
        }
        SubscriptionGroup group = this.disposables;
        KotlinIntrinsics.checkParam(group, "cp");
        // Stored so onActivityDestroyed can dispose it; without this the stream would outlive the
        // activity.
        group.add(observer);
    }

    @Override
    public final void onActivityDestroyed(Activity activity) {
        KotlinIntrinsics.checkParam(activity, "activity");
        // Other activities' destruction is ignored; only the tracked activity unregisters and
        // disposes the subscriptions.
        if (activity == this.activityRef.get()) {
            Application application = DormeNoApp.instance;
            if (application != null) {
                application.unregisterActivityLifecycleCallbacks(this);
            }
            this.disposables.clear();
        }
    }
}
