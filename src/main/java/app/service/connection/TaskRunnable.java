/*
 * Runs one of three connection actions, chosen by taskType, so it can be posted as a plain
 * Runnable. Type 0 reports a sign-in failure with connection result code 4. Type 1 tells a
 * ClientConnection it has connected. Any other value disconnects the client held by a
 * ConnectionRef.
 */
package app.service.connection;

import com.google.android.gms.common.ConnectionResult;

import remote.RemoteClient;

public final class TaskRunnable implements Runnable {

    public final Object target;
    public final int taskType;

    @Override
    public final void run() {
        Object target = this.target;
        // target must be the type that its case casts to, or run throws ClassCastException.
        switch (taskType) {
            case 0:
                SignInCoordinator connection = (SignInCoordinator) target;
                connection.signInCallback.onSignInFailed(new ConnectionResult(4, null, null));
                break;
            case 1:
                ClientConnection connection2 = (ClientConnection) target;
                connection2.handleConnected();
                break;
            default:
                ConnectionRef connection3 = (ConnectionRef) target;
                RemoteClient client = connection3.connection.client;
                String className = client.getClass().getName();
                // The disconnect reason is the client's full class name followed by the signed-out
                // sentence.
                client.disconnect(className.concat(" disconnecting because it was signed out."));
                break;
        }
    }

    public TaskRunnable(Object target, int taskType) {
        this.taskType = taskType;
        this.target = target;
    }
}
