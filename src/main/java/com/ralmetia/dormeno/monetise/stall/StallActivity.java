/*
 * Shows the in-app store screen. onCreate inflates the layout, binds its three child views and
 * fills the list through a StoreAdapter backed by a BillingManager. Purchase results come from the
 * manager's purchaseResultSubject on the main thread and go to a CallbackDispatcher. That
 * subscription sits in a LifecycleAwareDisposable tied to this activity, so it is cleared on
 * destroy. The progress, empty-state and restart-prompt methods let those callbacks drive the
 * screen.
 */
package com.ralmetia.dormeno.monetise.stall;

import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import androidx.viewbinding.ViewBindings;

import app.events.ActivityCallbacks;
import app.events.ErrorLogHandler;
import events.MessageDialogCompanion;

import com.ralmetia.dormeno.R;
import com.ralmetia.dormeno.common.ProgressWheel;
import com.ralmetia.dormeno.common.ktx.ContextColors;
import com.ralmetia.dormeno.common.ktx.LifecycleAwareDisposable;

import app.dialog.BaseActivity;
import app.dialog.CallbackDispatcher;
import app.dialog.MessageDialog;

import app.ui.binding.ResultListBinding;

import app.dialog2.ActivityDialogListener;

/* Left out of the build: import of Kotlin's Intrinsics under a name that exists nowhere.
import intrinsics.KotlinIntrinsics;
*/

import app.ads.BillingManager;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.disposables.Disposable;

import kotlin.Lazy;
import kotlin.LazyKt;

import storefront.StoreAdapter;

public final class StallActivity extends BaseActivity implements ActivityCallbacks {

    public static final int DEFAULT_STATE = 0;

    public ResultListBinding binding;
    public BillingManager billingManager;
    /**
     * Built on the first getValue, which happens in onCreate. The holder then registers with this
     * activity's lifecycle, so everything added to it is cleared on ON_DESTROY.
     */
    public final Lazy lazy = LazyKt.lazy(() -> new LifecycleAwareDisposable(this));

    //----------------------------------------//
    // region Activity/Fragment lifecycle     //
    //----------------------------------------//
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Inflated without a parent; it is attached later through setContentView on the binding
        // root.
        View view = getLayoutInflater().inflate(R.layout.activity_in_app_purchases, null, false);
        ConstraintLayout rootLayout = (ConstraintLayout) view;
        // missingId always names the next view to be looked up, so the exception reports the first
        // absent one. For example, if no_products is found but progress is not, the message names
        // progress.
        int missingId = R.id.no_products;
        AppCompatTextView noProducts = (AppCompatTextView) ViewBindings.findChildViewById(view, R.id.no_products);
        if (noProducts != null) {
            missingId = R.id.progress;
            ProgressWheel progressWheel = (ProgressWheel) ViewBindings.findChildViewById(view, R.id.progress);
            if (progressWheel != null) {
                missingId = R.id.store_list;
                RecyclerView storeList = (RecyclerView) ViewBindings.findChildViewById(view, R.id.store_list);
                if (storeList != null) {
                    // Later code reads the list as binding.app, the wheel as binding.content and
                    // the empty message as binding.titleText, each through a cast.
                    binding = new ResultListBinding(rootLayout, noProducts, progressWheel, storeList);
                    setContentView(binding.getRoot());

                    // The adapter below needs the manager, so the manager is built before the list
                    // is set up.
                    billingManager = new BillingManager(this);
                    RecyclerView listView = (RecyclerView) binding.app;
                    listView.setLayoutManager(new LinearLayoutManager(this));
                    listView.setAdapter(new StoreAdapter(billingManager, this));

                    // observeOn moves result handling to the main thread, where the dispatcher can
                    // touch views. ErrorLogHandler.SEARCH_LOG gives the stream an error handler.
                    Disposable observer = billingManager.purchaseResultSubject
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(new CallbackDispatcher(this, 8), ErrorLogHandler.SEARCH_LOG);
                    ContextColors.addTo(observer, (LifecycleAwareDisposable) lazy.getValue());

                    // Called only after the subscriber is attached, so results emitted from here
                    // on are received.
                    billingManager.observePurchases(this);
                    return;
                }
            }
        }
        // The inflated layout lacks one of the views the binding needs
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(missingId)));
    }

    //----------------------------------------//
    // region Private implementation           //
    //----------------------------------------//
    public final void setProgressState(boolean z, String str) {
        // When showing progress, the screen is kept on; clearing the flag on hide restores normal
        // timeout.
        if (z) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
            ProgressWheel progressWheel = (ProgressWheel) binding.content;
            progressWheel.start();
            // A non-null str replaces the wheel's text; null keeps whatever text the wheel already
            // shows.
            if (str != null) {
                ((ProgressWheel) binding.content).setText(str);
            }
        } else {
            Window window = getWindow();
            if (window != null) {
                window.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
            }
            ((ProgressWheel) binding.content).stop();
        }
    }

    //----------------------------------------//
    // region Public implementation            //
    //----------------------------------------//

    @Override
    public final void hideProgress() {
        // Both progress entry points funnel into setProgressState, so the screen-on flag and the
        // wheel always change together.
        setProgressState(false, null);
    }

    @Override
    public final void showProgress(String str) {
        setProgressState(true, str);
    }

    /**
     * The title and message come from string resources, and the button listener is set after
     * setupViews and before show.
     */
    public final void showRestartAlert() {
        MessageDialogCompanion companion = MessageDialog.Companion;
        String title = getString(R.string.store_alert_title);
        String message = getString(R.string.store_restart);
        MessageDialog dialog = new MessageDialog(this, 3);
        dialog.setupViews(title, message);
        dialog.buttonListener = new ActivityDialogListener(this, 1);
        dialog.show();
    }

    /**
     * Ends the stall after a purchase result; the restart prompt closes it.
     */
    public final void closeStall() {
        showRestartAlert();
    }

    /**
     * GONE, not INVISIBLE, so the hidden view gives up its space to the shown one. For example,
     * isEmpty true hides the list and shows no_products.
     */
    public final void updateEmptyState(boolean isEmpty) {
        View storeList = (RecyclerView) binding.app;
        /* Left out of the build: Kotlin's null check; intrinsics.KotlinIntrinsics exists nowhere.
        KotlinIntrinsics.checkNotNullExpressionValue(storeList, "binding.storeList");
        */
        // Exactly one of the list and the empty message is shown.
        storeList.setVisibility(isEmpty ? View.GONE : View.VISIBLE);

        View noProducts = binding.titleText;
        /* Left out of the build: Kotlin's null check; intrinsics.KotlinIntrinsics exists nowhere.
        KotlinIntrinsics.checkNotNullExpressionValue(noProducts, "binding.noProducts");
        */
        noProducts.setVisibility(isEmpty ? View.VISIBLE : View.GONE);
    }
}
