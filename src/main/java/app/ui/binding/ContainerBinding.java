package app.ui.binding;

import android.widget.FrameLayout;

import r1.a_2;

/**
 * Wraps a single FrameLayout; other bindings nest this to reach an included layout.
 */
public final class ContainerBinding implements a_2 {

    public final FrameLayout frameLayout;

    public ContainerBinding(FrameLayout frameLayout) {
        this.frameLayout = frameLayout;
    }

}
