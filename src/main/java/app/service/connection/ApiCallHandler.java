/*
 * Base type for an API call that runs against a ClientConnection. Subclasses say whether a
 * connection can take the call and which features it needs. They also run the call, report failure
 * as a Status or an exception, and notify a PendingCallTracker.
 */
package app.service.connection;

import android.os.DeadObjectException;
import android.os.RemoteException;

import com.google.android.gms.common.Feature;
import com.google.android.gms.common.api.Status;

public abstract class ApiCallHandler {

    public final int methodKey;

    /**
     * Wraps a remote failure as a Status with code 19. The message is the exception's simple class
     * name and localized message, for example "DeadObjectException: null" when no message was set.
     */
    public static Status statusFromRemoteException(RemoteException e) {
        String key = e.getClass().getSimpleName();
        String msg = e.getLocalizedMessage();
        return new Status(19, key + ": " + msg);
    }

    public ApiCallHandler(int methodKey) {
        this.methodKey = methodKey;
    }

    public abstract boolean canHandle(ClientConnection connectionHandler);

    public abstract Feature[] getRequiredFeatures(ClientConnection connectionHandler);

    public abstract void failWithStatus(Status status);

    public abstract void failWithException(Exception exception);

    public abstract void runTask(ClientConnection connectionHandler) throws DeadObjectException;

    public abstract void notifyListener(PendingCallTracker tracker, boolean flag);
}
