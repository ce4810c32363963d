/*
 * Content frame for a panel window that offers key events to its WindowDelegate before normal
 * dispatch, and closes panel 0 when a press lands outside it.
 */
package dialog;

import android.content.Context;
import android.view.KeyEvent;
import android.view.MotionEvent;

import androidx.appcompat.widget.ContentFrameLayout;

public final class DecorFrameLayout extends ContentFrameLayout {
	public final WindowDelegate owner;

	public DecorFrameLayout(WindowDelegate delegate, Context context) {
		super(context, null);
		this.owner = delegate;
	}

	@Override
	public final boolean dispatchKeyEvent(KeyEvent ev) {
		return this.owner.dispatchKeyEvent(ev) || super.dispatchKeyEvent(ev);
	}

	@Override
	public final boolean onInterceptTouchEvent(MotionEvent ev) {
		// Only action code 0 is checked. With a width of 300, a touch at x 306 closes the panel
		// and is consumed, while x 305 passes through.
		if (ev.getAction() == 0) {
			int x = (int) ev.getX();
			int y = (int) ev.getY();
			// A touch more than 5 pixels outside the bounds closes the panel.
			if (x < -5 || y < -5 || x > this.getWidth() + 5 || y > this.getHeight() + 5) {
				this.owner.closePanel(this.owner.getPanelState(0), true);
				return true;
			}
		}

		return super.onInterceptTouchEvent(ev);
	}

	@Override
	public final void setBackgroundResource(int resid) {
		this.setBackgroundDrawable(x.q_2.l(this.getContext(), resid));
	}
}
