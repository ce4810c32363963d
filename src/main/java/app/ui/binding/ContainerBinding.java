/*
 * Wraps one FrameLayout as a view binding whose root is that same frame, so a nested container can
 * be passed around as its own binding.
 */
package app.ui.binding;

import android.widget.FrameLayout;

import androidx.viewbinding.ViewBinding;

public final class ContainerBinding implements ViewBinding {

    public final FrameLayout frameLayout;

    public ContainerBinding(FrameLayout frameLayout) {
        this.frameLayout = frameLayout;
    }

    @Override
    public FrameLayout getRoot() {
        return frameLayout;
    }

}
