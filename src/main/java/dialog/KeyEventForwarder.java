/*
 * Implements m0.k_2's a by passing each key event to KeyEventTarget.handleKeyEvent and returning
 * its result.
 */
package dialog;

import android.view.KeyEvent;

public final class KeyEventForwarder implements m0.k_2 {
	public final KeyEventTarget target;

	public KeyEventForwarder(KeyEventTarget target) {
		this.target = target;
	}

	@Override
	public final boolean a(KeyEvent event) {
		return this.target.handleKeyEvent(event);
	}
}
