package app.flashcard;

import android.view.View;
import android.view.ViewGroup;
import android.view.animation.OvershootInterpolator;
import android.widget.LinearLayout;

import com.ralmetia.dormeno.vocabulary.flashcard.FlashcardActivity;

import x9.n;
import x9.o_2;

/**
 * This is called once per elapsed second: it advances to the next card at the threshold, otherwise
 * it animates that second's dot.
 */
public final class DotProgressConsumer implements s8.b_2 {
    public final int threshhold;
    public final FlashcardActivity activity;
    public final n smallDotPx;
    public final n smallDotMarginPx;
    public final o_2 dotViews;
    public final n bigDotPx;

    @Override
    public final void i(Object value) {
        Integer curSec = (Integer) value;
        // The progress listener is disposed before showNext so the old timer stops ticking into
        // the new card.
        if (curSec.intValue() >= threshhold) {
            q8.b_2 progressTimeListener = activity.mProgressTimeListener;
            if (progressTimeListener != null) {
                progressTimeListener.d();
            }
            activity.showNext();
        } else {
            int dotSize = smallDotPx.x;
            int margin = smallDotMarginPx.x;
            ViewGroup.MarginLayoutParams layoutParams = new LinearLayout.LayoutParams(dotSize, dotSize);
            layoutParams.setMargins(margin, margin, margin, margin);
            View[] views = (View[]) dotViews.x;
            if (views != null) {
                // The second is used directly as the dot index, so the array must have at least
                // threshhold entries.
                View view = views[curSec.intValue()];
                if (view != null) {
                    view.setLayoutParams(layoutParams);
                    // Start at the big dot's size and shrink back with an overshoot.
                    float sf = (float) bigDotPx.x / smallDotPx.x;
                    view.setScaleX(sf);
                    view.setScaleY(sf);
                    view.animate().scaleX(1.0F).scaleY(1.0F).setInterpolator(new OvershootInterpolator())
                            .setDuration(400L);
                }
            }
        }
    }

    public DotProgressConsumer(int threshhold, FlashcardActivity activity, n smallDotPx, n smallDotMarginPx,
            o_2 dotViews, n bigDotPx) {
        this.threshhold = threshhold;
        this.activity = activity;
        this.smallDotPx = smallDotPx;
        this.smallDotMarginPx = smallDotMarginPx;
        this.dotViews = dotViews;
        this.bigDotPx = bigDotPx;
    }
}
