/*
 * Receives elapsed-second ticks as Integer values and either advances to the next card or animates
 * one progress dot. A tick at or above the threshold disposes the activity's hint subscription and
 * scrolls on. A lower tick resizes the dot at that index to the small size and scales it down from
 * the big size with an overshoot. Sizes and the dot array come through Ref holders, so values the
 * creator writes later are seen here.
 */
package app.flashcard;

import android.view.View;
import android.view.ViewGroup;
import android.view.animation.OvershootInterpolator;
import android.widget.LinearLayout;

import com.ralmetia.dormeno.vocabulary.flashcard.FlashcardActivity;

import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.functions.Consumer;

import kotlin.jvm.internal.Ref;

public final class DotProgressConsumer implements Consumer<Object> {
    public final int threshhold;
    public final FlashcardActivity activity;
    public final Ref.IntRef smallDotPx;
    public final Ref.IntRef smallDotMarginPx;
    public final Ref.ObjectRef dotViews;
    public final Ref.IntRef bigDotPx;

    @Override
    public final void accept(Object value) {
        Integer curSec = (Integer) value;
        // Once the threshold is reached, no dot is touched. For example, with a threshold of 5, a
        // tick of 5 stops the hint timer and scrolls.
        if (curSec.intValue() >= threshhold) {
            Disposable progressTimeListener = activity.hintDisposable;
            if (progressTimeListener != null) {
                progressTimeListener.dispose();
            }
            activity.scrollNext();
        } else {
            // Each call builds fresh layout params with the same size and margin on all four
            // sides.
            int dotSize = smallDotPx.element;
            int margin = smallDotMarginPx.element;
            ViewGroup.MarginLayoutParams layoutParams = new LinearLayout.LayoutParams(dotSize, dotSize);
            layoutParams.setMargins(margin, margin, margin, margin);
            View[] views = (View[]) dotViews.element;
            if (views != null) {
                // The tick is used directly as an array index. Ticks below the threshold therefore
                // need the array to hold at least that many entries.
                View view = views[curSec.intValue()];
                if (view != null) {
                    view.setLayoutParams(layoutParams);
                    // Start at the big dot's size and shrink back with an overshoot.
                    float sf = (float) bigDotPx.element / smallDotPx.element;
                    // The float cast applies before the division, so big 20 px over small 8 px
                    // gives 2.5, not 2.
                    view.setScaleX(sf);
                    view.setScaleY(sf);
                    view.animate().scaleX(1.0F).scaleY(1.0F).setInterpolator(new OvershootInterpolator())
                            .setDuration(400L);
                }
            }
        }
    }

    public DotProgressConsumer(int threshhold, FlashcardActivity activity, Ref.IntRef smallDotPx, Ref.IntRef smallDotMarginPx,
            Ref.ObjectRef dotViews, Ref.IntRef bigDotPx) {
        this.threshhold = threshhold;
        this.activity = activity;
        this.smallDotPx = smallDotPx;
        this.smallDotMarginPx = smallDotMarginPx;
        this.dotViews = dotViews;
        this.bigDotPx = bigDotPx;
    }
}
