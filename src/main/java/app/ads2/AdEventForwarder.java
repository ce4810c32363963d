/*
 * Forwards an ad event by building an event from the session and the descriptor's payload, then
 * dispatching it.
 */
package app.ads2;

import com.google.android.gms.ads.internal.client.zze;

public final class AdEventForwarder implements AdEventListener {
    public final EventDispatcher request;
    public final EventFactory factory;
    public final SessionInfo sessionInfo;
    public final RequestDescriptor callback;

    public AdEventForwarder(SessionInfo builder, EventDispatcher instance, EventFactory creator) {
        this.sessionInfo = builder;
        this.request = instance;
        this.factory = creator;
        // The descriptor is taken once from builder.request, here in the constructor.
        this.callback = (RequestDescriptor) builder.request.descriptor;
    }

    @Override
    public final void onAdEvent(zze error) {
        // The error argument is ignored; null goes in the middle argument of create.
        this.request.dispatch(this.factory.create(this.sessionInfo, null, this.callback.payload));
    }
}
