/*
 * Routes each touch on the view to the activity's gesture detector and reports the opposite of the
 * detector's result to the view.
 */
package app.flashcard;

import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import com.ralmetia.dormeno.vocabulary.flashcard.FlashcardActivity;

public final class FlashcardTouchListener implements View.OnTouchListener {
    public final FlashcardActivity activity;

    @Override
    public final boolean onTouch(View view, MotionEvent event) {
        GestureDetector detector = this.activity.gestureDetector;
        // When the detector handles the event, false is returned, so the view still processes the
        // touch. When the detector does not handle it, true is returned and the event is consumed
        // here.
        return !detector.onTouchEvent(event);
    }

    public FlashcardTouchListener(FlashcardActivity activity) {
        this.activity = activity;
    }
}
