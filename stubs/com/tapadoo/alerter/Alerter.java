/*
 * Stand-in for Alerter (com.tapadoo.alerter, not served by the registry): shows a coloured banner
 * with an icon and a line of text at the top of the activity for a while, then removes it.
 */
package com.tapadoo.alerter;

import android.app.Activity;
import android.graphics.Typeface;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.lang.ref.WeakReference;

public final class Alerter {
    private static WeakReference<View> shown = new WeakReference<>(null);

    private final Activity activity;
    private final LinearLayout alert;
    private final ImageView icon;
    private final TextView text;
    private int enterAnimation;
    private int exitAnimation;
    private long duration = 3000L;

    private Alerter(Activity activity) {
        this.activity = activity;
        alert = new LinearLayout(activity);
        alert.setGravity(Gravity.CENTER_VERTICAL);
        int padding = (int) (16 * activity.getResources().getDisplayMetrics().density);
        alert.setPadding(padding, padding, padding, padding);
        icon = new ImageView(activity);
        text = new TextView(activity);
        text.setTextColor(0xFFFFFFFF);
        text.setPadding(padding, 0, 0, 0);
        alert.addView(icon);
        alert.addView(text);
    }

    public static Alerter create(Activity activity) {
        // An alert already showing stays in place here, whereas the real library's create clears
        // the current alert first.
        return new Alerter(activity);
    }

    /** Removes the alert that is showing, if any. */
    public static void hide() {
        // Only the last alert shown is tracked, and it is removed without an exit animation; the
        // real library animates it out.
        View view = shown.get();
        if (view != null && view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        shown.clear();
    }

    public Alerter setText(CharSequence value) {
        text.setText(value);
        return this;
    }

    public Alerter setTextTypeface(Typeface typeface) {
        text.setTypeface(typeface);
        return this;
    }

    public Alerter setIcon(int drawableRes) {
        icon.setImageResource(drawableRes);
        return this;
    }

    public Alerter setBackgroundColorInt(int color) {
        alert.setBackgroundColor(color);
        return this;
    }

    public Alerter setDuration(long millis) {
        duration = millis;
        return this;
    }

    public Alerter setEnterAnimation(int animRes) {
        enterAnimation = animRes;
        return this;
    }

    public Alerter setExitAnimation(int animRes) {
        exitAnimation = animRes;
        return this;
    }

    /** A tap removes the alert at once. */
    public Alerter enableSwipeToDismiss() {
        // The real library dismisses on a swipe gesture, not a click.
        alert.setOnClickListener(v -> remove());
        return this;
    }

    public View show() {
        ViewGroup root = (ViewGroup) activity.getWindow().getDecorView();
        root.addView(alert, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP));
        if (enterAnimation != 0) {
            alert.startAnimation(AnimationUtils.loadAnimation(activity, enterAnimation));
        }
        shown = new WeakReference<>(alert);
        alert.postDelayed(this::remove, duration);
        return alert;
    }

    private void remove() {
        if (alert.getParent() == null) {
            return;
        }
        if (exitAnimation != 0) {
            alert.startAnimation(AnimationUtils.loadAnimation(activity, exitAnimation));
        }
        ((ViewGroup) alert.getParent()).removeView(alert);
    }
}
