/*
 * Drag callback for SwipeDismissBehavior. It captures one pointer at a time and limits horizontal
 * movement by the behavior's swipe direction and the layout direction. It also fades the view as
 * it moves and decides on release whether to dismiss it. onCaptured records the starting left edge
 * that clamping, fading and release all measure from, so it has to run before them. Vertical
 * movement is held at the view's current top.
 */
package app.ui.swipe;

import android.view.View;
import android.view.ViewParent;

import androidx.lifecycle.j0_2;

import com.google.android.material.behavior.SwipeDismissBehavior;

import dragging.DragCallback;

import java.util.Objects;
import java.util.WeakHashMap;

import viewsupport.AnimationPoster;
import viewsupport.AnimatorRegistry;
import viewsupport.LayoutDirections;

public final class SwipeDismissCallback extends DragCallback {

    public final SwipeDismissBehavior behavior;
    /**
     * A value of -1 means no pointer is captured; onReleased restores it.
     */
    public int activePointerId = -1;
    public int originalLeft;

    public SwipeDismissCallback(SwipeDismissBehavior behavior) {
        this.behavior = behavior;
    }

    @Override
    public final boolean canCaptureView(View view, int pointerId) {
        int currentPointerId = this.activePointerId;
        // A view is captured only when no pointer is held, or the same pointer asks again, and the
        // behavior accepts the view.
        return (currentPointerId == -1 || currentPointerId == pointerId) && this.behavior.s(view);
    }

    @Override
    public final int clampHorizontal(View view, int l) {
        // reading the registry keeps its class initialized before the layout direction lookup
        WeakHashMap map = AnimatorRegistry.animators;
        boolean isRtl = LayoutDirections.getLayoutDirection(view) == 1;
        int min;
        int max;
        // Direction 0 allows movement toward the end side (right in LTR, left in RTL), 1 toward
        // the start side, and any other value both ways. Each allowed side spans one view width
        // from originalLeft. For example, LTR, direction 0, originalLeft 0 and width 300 clamp -50
        // to 0 and 400 to 300.
        switch (this.behavior.c) {
            case 0:
                if (isRtl) {
                    min = this.originalLeft - view.getWidth();
                    max = this.originalLeft;
                } else {
                    min = this.originalLeft;
                    max = view.getWidth() + min;
                }
                break;
            case 1:
                if (isRtl) {
                    min = this.originalLeft;
                    max = view.getWidth() + min;
                } else {
                    min = this.originalLeft - view.getWidth();
                    max = this.originalLeft;
                }
                break;
            default:
                min = this.originalLeft - view.getWidth();
                max = view.getWidth() + this.originalLeft;
                break;
        }
        return Math.min(Math.max(min, l), max);
    }

    @Override
    public final void onCaptured(View view, int pointerId) {
        this.activePointerId = pointerId;
        this.originalLeft = view.getLeft();
        ViewParent parent = view.getParent();
        if (parent != null) {
            // Keeps ancestors from intercepting the gesture once the view is captured.
            parent.requestDisallowInterceptTouchEvent(true);
        }
    }

    @Override
    public final void onPositionChanged(View view, int dx, int filter) {
        // dx is the view's new left. The fade runs between originalLeft plus width times e and
        // plus width times f. For example, with originalLeft 0, width 200, e 0.1 and f 0.6, the
        // bounds are 20 and 120, and left 70 gives fraction 0.5 and alpha t(0.5). Positions left
        // of the lower bound keep full opacity.
        float originalLeft = this.originalLeft + (view.getWidth() * behavior.e);
        float originalRight = this.originalLeft + (view.getWidth() * behavior.f);
        if (dx <= originalLeft) {
            view.setAlpha(1.0f);
        } else if (dx >= originalRight) {
            view.setAlpha(0.0f);
        } else {
            float fraction = (dx - originalLeft) / (originalRight - originalLeft);
            view.setAlpha(SwipeDismissBehavior.t(1.0f - fraction));
        }
    }

    @Override
    public final void onReleased(View view, float xvel, float yvel) {
        this.activePointerId = -1;
        boolean shouldDismiss;
        int targetLeft;
        // A nonzero fling decides by direction: direction 2 dismisses either way, 0 only toward
        // the end side, 1 only toward the start side, and other values never. With no fling, the
        // view is dismissed once it has moved d times its width, for example 150 px either way for
        // width 300 and d 0.5.
        if (xvel != 0.0f) {
            // reading the registry keeps its class initialized before the layout direction lookup
            WeakHashMap directionMap = AnimatorRegistry.animators;
            boolean isRtl = LayoutDirections.getLayoutDirection(view) == 1;
            int swipeDirection = behavior.c;
            if (swipeDirection == 2) {
                shouldDismiss = true;
            } else if (swipeDirection == 0) {
                boolean xvelCheck;
                if (isRtl) {
                    xvelCheck = xvel < 0.0f;
                } else {
                    xvelCheck = xvel > 0.0f;
                }
                shouldDismiss = xvelCheck;
            } else {
                shouldDismiss = swipeDirection == 1 && (isRtl ? xvel > 0.0f : xvel < 0.0f);
            }
        } else {
            int currentPosition = view.getLeft() - originalLeft;
            int threshold = Math.round(view.getWidth() * behavior.d);
            shouldDismiss = Math.abs(currentPosition) >= threshold;
        }
        if (shouldDismiss) {
            // A dismissed view slides one full width toward the side it already sits on; otherwise
            // it returns to originalLeft.
            targetLeft = view.getLeft() < originalLeft ? originalLeft - view.getWidth() : originalLeft + view.getWidth();
        } else {
            targetLeft = originalLeft;
        }
        // If settling starts, a runnable is posted for the next animation frame to keep it going,
        // carrying the dismiss decision.
        if (behavior.a.settleViewAt(targetLeft, view.getTop())) {
            j0_2 animateRunnable = new j0_2(behavior, view, shouldDismiss);
            // reading the registry keeps its class initialized before posting
            WeakHashMap map = AnimatorRegistry.animators;
            AnimationPoster.postOnAnimation(view, animateRunnable);
        } else if (shouldDismiss) {
            Objects.requireNonNull(behavior);
        }
    }

    @Override
    public final int getHorizontalDragRange(View view) {
        // Allows one view width of horizontal travel.
        return view.getWidth();
    }

    @Override
    public final int clampVertical(View view, int top) {
        // Returning the current top keeps the view from moving vertically.
        return view.getTop();
    }

    @Override
    public final void onDragStateChanged(int viewDragState) {
        Objects.requireNonNull(behavior);
    }
}
