/*
 * Turns a finished task into a MethodInvocation telemetry record and posts it to the ApiManager's
 * handler as message 18, together with its sampling limits. reportTelemetry first checks the
 * manager's switch and the root configuration, then looks up the connection for apiKey.
 * getTelemetryConfigFor then filters the method by the connection's own configuration: allow or
 * deny lists plus a call-count limit. Timing values are included only when timing is allowed and
 * startTime is positive; otherwise placeholders are sent.
 */
package app.service.connection;

import android.os.Handler;
import android.os.SystemClock;

import api.StatusException;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.internal.ConnectionTelemetryConfiguration;
import com.google.android.gms.common.internal.MethodInvocation;
import com.google.android.gms.common.internal.RootTelemetryConfiguration;

import remote.RemoteClient;
import remote.TelemetryConfigProvider;

import tasks.CompletableTask;
import tasks.CompletionListener;
import tasks.TaskResult;

public final class TelemetryReporter implements CompletionListener {

    public final ApiManager clientManager;
    public final long startTime;
    public final long startRealtime;
    public final ApiKey apiKey;
    public final int methodId;

    /**
     * Returns the client's telemetry configuration only when its y flag is set, featureId passes
     * the lists and loggedCallCount is below B; otherwise it returns null. When allowlist A is
     * present it decides alone, and denylist C is checked only when A is null. For example, with A
     * = {3, 7}, featureId 7 passes and 5 returns null.
     */
    public static ConnectionTelemetryConfiguration getTelemetryConfigFor(ClientConnection connectionClient, RemoteClient connectedClient, int featureId) {
        ConnectionTelemetryConfiguration telemetryConfig = connectedClient.getTelemetryConfiguration();
        if (telemetryConfig != null && telemetryConfig.y) {
            int[] allowlist = telemetryConfig.A;
            if (allowlist != null) {
                boolean found = false;
                for (int id : allowlist) {
                    if (id == featureId) {
                        found = true;
                        break;
                    }
                }
                if (!found) return null;
            }
            else {
                int[] denylist = telemetryConfig.C;
                if (denylist != null) {
                    boolean found = false;
                    for (int id : denylist) {
                        if (id == featureId) {
                            found = true;
                            break;
                        }
                    }
                    if (found) return null;
                }
            }
            // The limit is strict: with B = 10 and 10 calls already logged, the result is null.
            if (connectionClient.loggedCallCount < telemetryConfig.B) {
                return telemetryConfig;
            }
        }
        return null;
    }

    /**
     * Returns without posting when the manager has telemetry off, when a root config exists with y
     * false, when no connection is registered for apiKey, or when the per-connection filter
     * rejects methodId.
     */
    @Override
    public final void reportTelemetry(TaskResult task) {
        ApiManager reporter = this.clientManager;
        if (!reporter.isTelemetryEnabled()) {
            return;
        }
        RootTelemetryConfiguration rootConfig = TelemetryConfigProvider.getInstance().rootConfig;
        if (rootConfig != null && !rootConfig.y) {
            return;
        }
        ClientConnection connectionClient = (ClientConnection) reporter.connections.get(apiKey);
        if (connectionClient != null) {
            RemoteClient connectedClient = connectionClient.client;
            // The field's declared type is already RemoteClient, so this check fails only for a
            // null client.
            if (!(connectedClient instanceof RemoteClient)) return;
            int gcoreServiceId = connectedClient.getGCoreServiceId();
            boolean canReportTelemetry = startTime > 0;
            int remaining;
            int minDelay;
            int maxDelay;
            if (rootConfig != null) {
                canReportTelemetry &= rootConfig.z;
                minDelay = rootConfig.A;
                maxDelay = rootConfig.B;
                remaining = rootConfig.x;
                // When the client has connection info and is not connecting, its own config
                // replaces the root's timing flag and maxDelay and can drop the report. minDelay
                // and remaining stay as the root set them.
                if (connectedClient.hasConnectionInfo() && !connectedClient.isConnecting()) {
                    ConnectionTelemetryConfiguration telemetryConfig = getTelemetryConfigFor(connectionClient, connectedClient, methodId);
                    if (telemetryConfig == null) return;

                    canReportTelemetry = telemetryConfig.z && startTime > 0;
                    maxDelay = telemetryConfig.B;
                }
            } else {
                // With no root config, the record carries remaining 0, maxDelay 100 and minDelay
                // 5000.
                remaining = 0;
                maxDelay = 100;
                minDelay = 5000;
            }
            int errorCode = 0;
            int resolution;
            // Outcome codes as (errorCode, resolution): success gives (0, 0) and cancellation
            // gives (100, -1). A StatusException gives the status code and its connection result's
            // code, or -1 when there is none. Any other exception gives (101, -1).
            if (task.isSuccessful()) {
                resolution = 0;
            } else if (((CompletableTask) task).canceled) {
                errorCode = 100;
                resolution = -1;
            } else {
                Exception exception = task.getException();
                if (exception instanceof StatusException) {
                    Status status = ((StatusException) exception).status;
                    errorCode = status.y;
                    ConnectionResult connectionResult = status.B;
                    resolution = connectionResult == null ? -1 : connectionResult.y;
                } else {
                    errorCode = 101;
                    resolution = -1;
                }
            }

            long taskStartTime;
            long startTimeMillis;
            int endRealtime;
            if (canReportTelemetry) {
                taskStartTime = startTime;
                startTimeMillis = System.currentTimeMillis();
                // Elapsed milliseconds since startRealtime, truncated to int.
                endRealtime = (int)(SystemClock.elapsedRealtime() - startRealtime);
            }
            else {
                // When timing is not allowed, both timestamps are 0 and the duration is -1.
                taskStartTime = 0L;
                startTimeMillis = 0L;
                endRealtime = -1;
            }
            MethodInvocation invocation = new MethodInvocation(methodId, errorCode, resolution, taskStartTime, startTimeMillis, null, null, gcoreServiceId, endRealtime);
            Handler handler = reporter.handler;
            // The record is only queued here; the handler's thread processes message 18 later.
            handler.sendMessage(handler.obtainMessage(18, new MethodInvocationRecord(invocation, remaining, minDelay, maxDelay)));
        }
    }

    public TelemetryReporter(ApiManager clientManager, int methodId, ApiKey apiKey, long startTime, long startRealtime) {
        this.clientManager = clientManager;
        this.methodId = methodId;
        this.apiKey = apiKey;
        this.startTime = startTime;
        this.startRealtime = startRealtime;
    }
}
