/*
 * Runs one of three jobs, chosen by caseId, on the payload given to the constructor. Case 2 wraps
 * a measurement host's store. Case 1 prepares and wraps a report client for a context. Case 0
 * probes the billing service for supported API versions, records feature flags and the connection
 * state on the BillingClient, and delivers a setup status. Any other caseId, and every apply call,
 * just returns the payload.
 */
package app.billing;

import app.measurement.StoreWrapper;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.google.android.gms.ads.internal.zzs;

import app.measurement.service.MeasurementHost;

import java.util.concurrent.Callable;

import app.ads2.ReportClient;
import app.ads2.ReportClientHolder;
import app.billing.internal.BillingLogger;
import app.billing.internal.BillingServiceProxy;
import app.function.ValueFunction;

public final class SwitchCallable implements Callable, ValueFunction {
    /**
     * Picks the branch in call; each branch casts the payload, so the payload's runtime type must
     * match it.
     */
    public final int caseId;
    public final Object payload;

    public SwitchCallable(Object pair, int n) {
        this.caseId = n;
        this.payload = pair;
    }

    @Override
    public final Object call() {
        switch (this.caseId) {

            case 2: {
                MeasurementHost host = (MeasurementHost) this.payload;
                return new StoreWrapper(host.store);
            }
            case 0: {
                ServiceConnection serviceConnection = (ServiceConnection) this.payload;
                Bundle bundle;
                // Taking and releasing the lock makes this thread wait for any current holder
                // before probing starts.
                synchronized (serviceConnection.lock) {
                    // only waits until the lock is released
                }
                if (!TextUtils.isEmpty(null)) {
                    bundle = new Bundle();
                    bundle.putString("accountName", null);
                } else {
                    bundle = null;
                }
                // Starts non-zero so that an exception before any probe answers still ends in
                // SETUP_FAILED.
                int result2 = 3;
                try {
                    String stringValue = serviceConnection.client.context.getPackageName();
                    int n2 = 17;
                    // Counts down from 17 until the service answers 0 for subscriptions. If no
                    // version from 17 to 3 succeeds, n2 ends at 0. Example: a first success at 12
                    // leaves n2 at 12, so subscriptionsSupported becomes true.
                    while (true) {
                        if (n2 < 3) {
                            n2 = 0;
                            break;
                        }
                        if (bundle == null) {
                            result2 = ((BillingServiceProxy) serviceConnection.client.service).isBillingSupported(n2, stringValue, "subs");
                        } else {
                            result2 = ((BillingServiceProxy) serviceConnection.client.service).isBillingSupportedWithExtras(n2, stringValue, "subs", bundle);
                        }
                        if (result2 == 0) break;
                        --n2;
                    }
                    BillingClient billingClient = serviceConnection.client;
                    billingClient.subscriptionsSupported = n2 >= 3;
                    if (n2 < 3) {
                        BillingLogger.logDebug("BillingClient", "In-app billing API does not support subscription on this device.");
                    }
                    // The in-app probe restarts at 17 and stores the first version answering 0 as
                    // apiVersion. If none succeed, apiVersion keeps its previous value and result2
                    // holds the last non-zero answer.
                    n2 = 17;
                    while (n2 >= 3) {
                        if (bundle == null) {
                            result2 = ((BillingServiceProxy) serviceConnection.client.service).isBillingSupported(n2, stringValue, "inapp");
                        } else {
                            result2 = ((BillingServiceProxy) serviceConnection.client.service).isBillingSupportedWithExtras(n2, stringValue, "inapp", bundle);
                        }
                        if (result2 == 0) {
                            serviceConnection.client.apiVersion = n2;
                            break;
                        }
                        --n2;
                    }
                    BillingClient updated = serviceConnection.client;
                    // Each flag is true when the stored version reaches its threshold. For
                    // example, version 14 sets the 14, 10, 9 and 6 flags and clears 15, 16 and 17.
                    int version = updated.apiVersion;
                    updated.supportsApi17 = version >= 17;
                    updated.supportsApi16 = version >= 16;
                    updated.supportsApi15 = version >= 15;
                    updated.supportsApi14 = version >= 14;
                    updated.supportsApi10 = version >= 10;
                    updated.supportsApi9 = version >= 9;
                    updated.supportsApi6 = version >= 6;
                    if (version < 3) {
                        BillingLogger.logWarning("BillingClient", "In-app billing API version 3 is not supported on this device.");
                    }
                    // result2 here is the in-app probe's last answer, so the connection state
                    // follows in-app support, not subscriptions. On failure, state 0 is set and
                    // the service reference is dropped.
                    if (result2 == 0) {
                        serviceConnection.client.state = 2;
                    } else {
                        serviceConnection.client.state = 0;
                        serviceConnection.client.service = null;
                    }
                } catch (Exception exception) {
                    // Any exception during probing resets state and service the same way a failed
                    // probe does.
                    BillingLogger.logException("BillingClient", "Exception while checking if billing is supported; try to reconnect", exception);
                    serviceConnection.client.state = 0;
                    serviceConnection.client.service = null;
                }
                // The status is delivered only after the client's fields have been updated.
                if (result2 == 0) {
                    serviceConnection.deliverResult(ConnectionStatus.SETUP_OK);
                } else {
                    serviceConnection.deliverResult(ConnectionStatus.SETUP_FAILED);
                }
                return null;
            }
            case 1: {
                zzs service = (zzs) this.payload;
                String identifier = service.x.x;
                Context context = service.A;
                // Preparation for the context runs before the report client for it is built.
                ReportClient.prepare(context, false);
                ReportClient reportClient = new ReportClient(context, identifier, false);
                return new ReportClientHolder(reportClient);
            }
        }
        // Reached for caseId values other than 0, 1 and 2.
        return this.payload;
    }

    @Override
    public final Object apply(Object object) {
        // Ignores its argument and returns the constructor's payload.
        return payload;
    }
}
