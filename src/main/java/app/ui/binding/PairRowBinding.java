/*
 * Binds a row of two text views whose root is either a LinearLayout or a ConstraintLayout. Each
 * constructor sets mode to record which one it received, and both store the root in the same
 * field.
 */
package app.ui.binding;

import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBinding;

public final class PairRowBinding implements ViewBinding {
    /**
     * Typed as ViewGroup because it holds a LinearLayout in mode 0 and a ConstraintLayout in mode
     * 1; check mode before casting.
     */
    public final ViewGroup container;

    public final AppCompatTextView firstText, secondText;

    // Tells which of the layouts this binding was built from.
    public final int mode;

    /**
     * Mode 0: LinearLayout root.
     */
    public PairRowBinding(LinearLayout container, AppCompatTextView firstText, AppCompatTextView secondText) {
        mode = 0;
        this.container = container;
        this.firstText = firstText;
        this.secondText = secondText;
    }

    /**
     * Mode 1: ConstraintLayout root.
     */
    public PairRowBinding(ConstraintLayout container, AppCompatTextView firstText, AppCompatTextView secondText) {
        mode = 1;
        this.container = container;
        this.firstText = firstText;
        this.secondText = secondText;
    }

    @Override
    public android.view.View getRoot() {
        return container;
    }
}
