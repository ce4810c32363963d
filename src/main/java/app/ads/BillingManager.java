package app.ads;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import app.dormeno.tasks.ActionTask;
import app.events.ActivityCallbacks;
import billing.PurchasesListener;
import logging.Logger;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.SkuDetails;
import com.ralmetia.dormeno.DormeNoApp;
import com.ralmetia.dormeno.common.ktx.ContextColors;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.disposables.CompositeDisposable;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.schedulers.Schedulers;
import io.reactivex.rxjava3.subjects.PublishSubject;

import java.lang.ref.WeakReference;
import java.util.Collections;
import java.util.List;

/* Left out of the build: import for the Kotlin null checks left out below; it exists nowhere.
import runtime.KotlinIntrinsics;
*/

/**
 * Connects to billing for one activity and exposes products, purchases and purchase results as
 * channels; subscriptions end when that activity is destroyed.
 */
public final class BillingManager implements Application.ActivityLifecycleCallbacks {
    public final BillingClient billingClient;
    public final PublishSubject<List<SkuDetails>> productSubject;
    public final PublishSubject<List<Purchase>> purchaseSubject;
    public final PublishSubject<Integer> purchaseResultSubject;
    public final List<String> skus;
    public final WeakReference<Activity> activityRef;
    public final Logger logger = (Logger) ContextColors.createLogger("BillingManager").target;
    public final CompositeDisposable disposables = new CompositeDisposable();

    public BillingManager(Activity activity) {
        /* Left out of the build: Kotlin null check; runtime.KotlinIntrinsics exists nowhere.
        KotlinIntrinsics.checkParam(activity, "context");
        */
        this.activityRef = new WeakReference<>(activity);
        // Only the first product id is kept in skus; the second call's result is discarded.
        this.skus = Collections.singletonList("dormeno.pro");
        Collections.singletonList("s0001.dormeno.unlock");
        this.productSubject = PublishSubject.create();
        this.purchaseSubject = PublishSubject.create();
        this.purchaseResultSubject = PublishSubject.create();
        // Registering for lifecycle callbacks lets the manager clean up when its own activity is
        // destroyed.
        this.billingClient = BillingClient.newBuilder(activity).enablePendingPurchases()
                .setListener(new PurchasesListener(this)).build();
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
        Disposable observer = Observable.create(new PurchasesListener(this))
                .doOnError(new BillingCallbacks(this, 0))
                .retry(3)
                // Work runs on the io pool; results then move to the main thread so callbacks can
                // touch views.
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(new ResultConsumer(activityCallbacks, 0))
                .doFinally(new CallbackRunnable(activityCallbacks, 0))
                .subscribe(new ActionTask(this, activityCallbacks, 3), new BillingCallbacks(this, 1));
        /* Left out of the build: a local copy of the disposables, unused since the observer below is
           added to this.disposables directly, and a Kotlin null check; subscriptions.SubscriptionGroup
           and runtime.KotlinIntrinsics exist nowhere.
        SubscriptionGroup group = this.disposables;
        KotlinIntrinsics.checkParam(group, "cp");
        */
        // Stored so onActivityDestroyed can dispose it; without this the stream would outlive the
        // activity.
        this.disposables.add(observer);
    }

    @Override
    public final void onActivityDestroyed(Activity activity) {
        /* Left out of the build: Kotlin null check; runtime.KotlinIntrinsics exists nowhere.
        KotlinIntrinsics.checkParam(activity, "activity");
        */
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

    @Override
    public final void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public final void onActivityStarted(Activity activity) {
    }

    @Override
    public final void onActivityResumed(Activity activity) {
    }

    @Override
    public final void onActivityPaused(Activity activity) {
    }

    @Override
    public final void onActivityStopped(Activity activity) {
    }

    @Override
    public final void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }
}
