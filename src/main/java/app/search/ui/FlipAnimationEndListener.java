package app.search.ui;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.ImageView;

import com.ralmetia.dormeno.search.SearchBarFragment;

/* Left out of the build: import of Kotlin's Intrinsics under a name that exists nowhere.
import runtime.KotlinIntrinsics;
*/

/**
 * Second half of an icon flip: once the first half ends, swaps the icon and turns it back into
 * view.
 */
public final class FlipAnimationEndListener extends AnimatorListenerAdapter {
    public final SearchBarFragment fragment;

    public final int position;

    public final ImageView imageView;

    public final AccelerateDecelerateInterpolator interpolator;

    public FlipAnimationEndListener(SearchBarFragment fragment, int position, ImageView imageView, AccelerateDecelerateInterpolator interpolator) {
        this.fragment = fragment;
        this.position = position;
        this.imageView = imageView;
        this.interpolator = interpolator;
    }

    @Override
    public final void onAnimationEnd(Animator animation) {
        /* Left out of the build: Kotlin's null check; runtime.KotlinIntrinsics exists nowhere.
        KotlinIntrinsics.checkNotNullParameter(animation, "animation");
        */
        // The icon is swapped while edge-on, so the change is hidden mid-flip.
        fragment.applyIconState(position);
        // Starts at 90 degrees, where the first half is assumed to end, and returns to face-on.
        ObjectAnimator flipBack = ObjectAnimator.ofFloat(imageView, "rotationY", 90f, 0f);
        flipBack.setDuration(150);
        flipBack.setInterpolator(interpolator);
        flipBack.start();
    }
}
