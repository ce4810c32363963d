package app.ads;

import android.content.Context;

import callbacks.ResultCallback;
import connection.ConnectAttempt;
import app.events.EventBus;
import logging.Logger;

import com.ralmetia.dormeno.DormeNoApp;
import com.ralmetia.dormeno.R;

import java.util.List;

import runtime.KotlinIntrinsics;
import shared.Util;

/**
 * One callback type whose behaviour is picked by kind: 0 logs a connection attempt, 1 handles flow
 * errors, 3 forwards purchases, any other value logs the throwable.
 */
public final class BillingCallbacks implements ResultCallback {
    public final int kind;
    public final BillingManager manager;

    @Override
    public final void accept(Object response) {
        switch (kind) {
            case 0: {
                ConnectAttempt attempt = (ConnectAttempt) response;
                KotlinIntrinsics.checkParam(this.manager, "this$0");
                this.manager.logger.debug("{connect} reason=" + attempt.reason);
                this.manager.logger.debug("{connect} duration=" + attempt.duration);
                return;
            }
            case 1: {
                Throwable th = (Throwable) response;
                KotlinIntrinsics.checkParam(this.manager, "this$0");
                // Only a billing disconnect shows a message to the user; other errors in this
                // branch are swallowed.
                if (th instanceof BillingDisconnectedException) {
                    this.manager.logger.warn("Disconnected from Google billing service.");
                    Context context = DormeNoApp.instance;
                    // Without the application instance, or if the string lookup yields null, no
                    // message is posted.
                    if (context != null) {
                        String message = context.getString(R.string.inapp_purchase_connection_fail);
                        if (message != null) {
                            EventBus eventBus = EventBus.instance;
                            Util.postMessage(3, message);
                        }
                    }
                }
                return;
            }
            case 3: {
                List purchases = (List) response;
                KotlinIntrinsics.checkParam(this.manager, "this$0");
                // Pushes the received list unchanged to purchase subscribers.
                this.manager.purchaseSubject.emit(purchases);
                return;
            }
            default: {
                Throwable th = (Throwable) response;
                KotlinIntrinsics.checkParam(this.manager, "this$0");
                Logger logger = this.manager.logger;
                KotlinIntrinsics.checkExpression(th, "it");
                logger.error(th);
                return;
            }
        }
    }

    public BillingCallbacks(BillingManager billingManager, int i) {
        this.kind = i;
        this.manager = billingManager;
    }
}
