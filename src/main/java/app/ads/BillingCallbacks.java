package app.ads;

import android.content.Context;

import io.reactivex.rxjava3.functions.Consumer;
import app.events.EventBus;
import logging.Logger;

import com.ralmetia.dormeno.DormeNoApp;
import com.ralmetia.dormeno.R;

import java.util.List;

/* Left out of the build: import for the Kotlin null checks left out below; it exists nowhere.
import runtime.KotlinIntrinsics;
*/

/**
 * One callback type whose behaviour is picked by kind: 0 logs a failed connection attempt before
 * it is retried, 1 handles flow errors, 3 forwards purchases, any other value logs the throwable.
 */
public final class BillingCallbacks implements Consumer<Object> {
    public final int kind;
    public final BillingManager manager;

    @Override
    public final void accept(Object response) {
        switch (kind) {
            case 0: {
                Throwable attempt = (Throwable) response;
                /* Left out of the build: Kotlin null check; runtime.KotlinIntrinsics exists nowhere.
                KotlinIntrinsics.checkParam(this.manager, "this$0");
                */
                this.manager.logger.debug("{connect} reason=" + attempt);
                return;
            }
            case 1: {
                Throwable th = (Throwable) response;
                /* Left out of the build: Kotlin null check; runtime.KotlinIntrinsics exists nowhere.
                KotlinIntrinsics.checkParam(this.manager, "this$0");
                */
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
                            EventBus.alert(3, message);
                        }
                    }
                }
                return;
            }
            case 3: {
                List purchases = (List) response;
                /* Left out of the build: Kotlin null check; runtime.KotlinIntrinsics exists nowhere.
                KotlinIntrinsics.checkParam(this.manager, "this$0");
                */
                // Pushes the received list unchanged to purchase subscribers.
                this.manager.purchaseSubject.onNext(purchases);
                return;
            }
            default: {
                Throwable th = (Throwable) response;
                /* Left out of the build: Kotlin null check; runtime.KotlinIntrinsics exists nowhere.
                KotlinIntrinsics.checkParam(this.manager, "this$0");
                */
                Logger logger = this.manager.logger;
                /* Left out of the build: Kotlin null check; runtime.KotlinIntrinsics exists nowhere.
                KotlinIntrinsics.checkExpression(th, "it");
                */
                logger.logThrowable(th);
                return;
            }
        }
    }

    public BillingCallbacks(BillingManager billingManager, int i) {
        this.kind = i;
        this.manager = billingManager;
    }
}
