/*
 * Holds the k0_2 action bar it is given, exposed as outer, for the z2_2 callback.
 */
package dialog;

import androidx.appcompat.widget.z2_2;

import dialog.k0_2;

public final class ActionMenuCallback implements z2_2 {
    public final k0_2 outer;

    public ActionMenuCallback(k0_2 actionBar) {
        this.outer = actionBar;
    }
}
