/*
 * Bundles a queued call's handler with the API id and client it targets. All three fields are
 * fixed at construction.
 */
package app.service.connection;

import api.ApiClient;

public final class PendingApiCall {

    public final ApiCallHandler callback;
    public final int apiId;
    public final ApiClient client;

    public PendingApiCall(ApiCallHandler callback, int apiId, ApiClient client) {
        this.callback = callback;
        this.apiId = apiId;
        this.client = client;
    }
}
