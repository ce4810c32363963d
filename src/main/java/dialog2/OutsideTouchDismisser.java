/*
 * Turns touches that land outside a dialog's content area into outside touches delivered to the
 * dialog, and leaves touches inside the content for normal handling. The content bounds come from
 * the android.R.id.content view, offset by the insets given at construction. A copy of the event
 * is adjusted for the platform level before going through Dialog.onTouchEvent.
 */
package dialog2;

import android.app.Dialog;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Build;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

/** Passes touches outside the dialog's content on to the dialog as outside touches. */
public final class OutsideTouchDismisser implements View.OnTouchListener {
    public final int insetLeft;
    public final int insetTop;
    public final int touchSlop;
    public final Dialog dialog;

    public OutsideTouchDismisser(Dialog dialog, Rect insets) {
        this.dialog = dialog;
        this.insetLeft = insets.left;
        this.insetTop = insets.top;

        // The scaled window touch slop sets how far beyond the window the synthetic down event is
        // placed on older platforms.
        this.touchSlop = ViewConfiguration.get(dialog.getContext()).getScaledWindowTouchSlop();
    }

    @Override
    public final boolean onTouch(View view, MotionEvent event) {
        View contentView = view.findViewById(android.R.id.content);
        int x0 = contentView.getLeft() + insetLeft;
        int x1 = x0 + contentView.getWidth();
        int y0 = contentView.getTop() + insetTop;
        int y1 = y0 + contentView.getHeight();

        // Returning false lets touches inside the content be handled normally. For example, with
        // left inset 16 and content at left 0 with width 300, x from 16 to 316 counts as inside.
        if (new RectF(x0, y0, x1, y1).contains(event.getX(), event.getY())) {
            return false;
        } else {
            // A copy is changed and dispatched so the original event passed in stays as it was.
            MotionEvent newEvent = MotionEvent.obtain(event);
            if (event.getAction() == MotionEvent.ACTION_UP) {
                newEvent.setAction(MotionEvent.ACTION_OUTSIDE);
            }

            // Below API 28, send a down event placed just outside the window instead
            if (Build.VERSION.SDK_INT < 28) {
                newEvent.setAction(MotionEvent.ACTION_DOWN);
                // Placing the event at -(slop+1) on both axes puts it just beyond the window edge;
                // for example, slop 8 gives (-9, -9).
                newEvent.setLocation(-touchSlop - 1, -touchSlop - 1);
            }

            view.performClick();
            return dialog.onTouchEvent(newEvent);
        }
    }
}
