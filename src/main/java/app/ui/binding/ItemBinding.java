package app.ui.binding;

import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatTextView;

import r1.a_2;

/**
 * Item row binding shared by several layouts; mode comes from the caller and is stored without
 * checks, and the widget types are the same in every mode.
 */
public final class ItemBinding implements a_2 {
    public final LinearLayout layout;

    /**
     * Two image views share one declaration; the second is the last view argument to the
     * constructor.
     */
    public final ImageView imageView, secondImageView;

    public final AppCompatTextView textView;

    public final FrameLayout frameLayout;

    // Tells which of the layouts this binding was built from.
    public final int mode;

    public ItemBinding(LinearLayout layout, ImageView imageView, AppCompatTextView textView, FrameLayout frameLayout, ImageView secondImageView, int mode) {
        this.mode = mode;
        this.layout = layout;
        this.imageView = imageView;
        this.textView = textView;
        this.frameLayout = frameLayout;
        this.secondImageView = secondImageView;
    }

}
