/*
 * Handles connection callbacks for one API client inside a ConnectionManager, found by its ApiKey.
 * Service-binding reports are posted to the manager's handler rather than handled on the calling
 * thread. A sign-in failure looks up the client's connection and disconnects the client with a
 * message naming its class and the result. It then reports the failure to that connection.
 * connectRemote fetches the remote service only once the connected flag is set and a callback is
 * pending.
 */
package app.billing;

import com.google.android.gms.common.ConnectionResult;

import java.util.Collection;
import java.util.Set;

import app.service.api.ApiClient;
import app.service.client.BaseClient;
import app.service.client.ConnectionReportCallbacks;
import app.service.client.RemoteAccessor;
import app.service.connection.ApiKey;
import app.service.connection.ClientConnection;
import app.service.connection.ConnectionManager;
import app.service.connection.ResultRunnable;
import app.settings.ThreadChecks;

public final class SignInFailureHandler implements ConnectionReportCallbacks {
    /**
     * Holds a ConnectionManager; it is cast back at each use.
     */
    public Object owner;
    public RemoteAccessor pendingCallback;
    public Collection scopes;
    public boolean connected;
    public ApiClient apiClient;
    public ApiKey clientKey;

    @Override
    public final void reportServiceBinding(ConnectionResult connectionResult) {
        ((ConnectionManager) owner).handler.post(new ResultRunnable(this, connectionResult, 0));
    }

    public final void reportSignInFailure(ConnectionResult connectionResult) {
        // If no connection is registered under this key, the failure is ignored.
        ClientConnection connection = (ClientConnection) ((ConnectionManager) owner).clients.get(clientKey);
        if (connection != null) {
            // Must run on the manager's handler thread; this check comes before any disconnect.
            ThreadChecks.checkOnHandlerThread(connection.manager.handler);
            BaseClient remoteFacade = connection.client;
            String name = remoteFacade.getClass().getName();
            String valueOf = String.valueOf(connectionResult);
            // The capacity is the two lengths plus 25, the size of the fixed fragments
            // "onSignInFailed for " (19) and " with " (6).
            remoteFacade.disconnect(new StringBuilder(name.length() + 25 + valueOf.length()).append("onSignInFailed for ").append(name).append(" with ").append(valueOf).toString());
            connection.onConnectionFailed(connectionResult, null);
        }
    }

    public SignInFailureHandler(ConnectionManager manager, ApiClient client, ApiKey key) {
        this.owner = manager;
        this.pendingCallback = null;
        this.scopes = null;
        this.connected = false;
        this.apiClient = client;
        this.clientKey = key;
    }

    public final void connectRemote() {
        RemoteAccessor accessor;
        // Needs both a true connected flag and a non-null pendingCallback; otherwise it returns
        // without contacting the service.
        if (!this.connected || (accessor = this.pendingCallback) == null) {
            return;
        }
        ((BaseClient) this.apiClient).getRemoteService(accessor, (Set) this.scopes);
    }
}
