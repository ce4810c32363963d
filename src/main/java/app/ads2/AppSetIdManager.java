/*
 * Keeps one shared app set ID client and the latest request for app set ID info, both guarded by a
 * single lock.
 */
package app.ads2;

import android.content.Context;

public abstract class AppSetIdManager {
    public static h4.PendingTask appSetIdInfo;
    public static x3.AppSetIdClient appSetIdClient;
    public static final Object lock = new Object();

    public static void initAppSetId(Context context, boolean forceRefresh) {
        synchronized (lock) {
            if (appSetIdClient == null) {
                appSetIdClient = new x3.AppSetIdClient(context);
            }
            h4.PendingTask task = appSetIdInfo;
            // A new request is made when none exists, when the last one finished unsuccessfully,
            // or when forceRefresh is set and the last one finished; a request still in progress
            // is kept even with forceRefresh.
            if (task == null || (task.isComplete() && !appSetIdInfo.isSuccessful()) || (forceRefresh && appSetIdInfo.isComplete())) {
                i3.AppSetIdSource client = appSetIdClient;
                app.settings.Checks.checkNotNull(client, "the appSetIdClient shouldn't be null");
                appSetIdInfo = client.getAppSetIdInfo();
            }
        }
    }
}
