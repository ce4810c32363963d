/*
 * A shared no-op listener. Setting it on a view makes the view clickable, so the view takes taps
 * that would otherwise reach its parent.
 */
package app.results;

import android.view.View;

/** Swallows clicks. */
public final class EmptyClickListener implements View.OnClickListener {
    public static final EmptyClickListener INSTANCE = new EmptyClickListener();

    @Override
    public void onClick(View view) {
    }
}
