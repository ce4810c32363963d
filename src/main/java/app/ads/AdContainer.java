package app.ads;

import android.content.Context;
import android.view.ViewGroup;
import android.view.View;

import java.lang.ref.Reference;
import java.lang.ref.WeakReference;

/**
 * Holds one banner manager and a weak reference to the view that shows it, so the container view
 * can be collected.
 */
public final class AdContainer {
    public final BannerAdManager banner;
    public WeakReference containerRef;

    public AdContainer(Context context) {
        banner = new BannerAdManager(context);
    }

    public final void hide() {
        Reference ref = containerRef;
        ViewGroup container = null;
        if (ref != null) {
            container = (ViewGroup) ref.get();
        }
        if (container != null) {
            // Nothing happens if the reference was never set or its view is already gone.
            container.setVisibility(View.GONE);
        }
    }
}
