/*
 * Holds a container, a single view and two untyped payload objects, with a caller-chosen mode. No
 * code here reads or casts the payloads; they are only kept for whoever built the holder.
 */
package app.ui.binding;

import android.view.View;
import android.view.ViewGroup;

import androidx.viewbinding.ViewBinding;

public final class PayloadHolder implements ViewBinding {
    public final ViewGroup container;

    public final View view;

    public final Object firstPayload, secondPayload;

    // Tells which of the layouts this binding was built from.
    public final int mode;

    /**
     * All five values are stored as given, with no checks; mode is supplied by the caller.
     */
    public PayloadHolder(ViewGroup container, View view, Object firstPayload, Object secondPayload, int mode) {
        this.mode = mode;
        this.container = container;
        this.view = view;
        this.firstPayload = firstPayload;
        this.secondPayload = secondPayload;
    }

    @Override
    public ViewGroup getRoot() {
        return container;
    }

}
