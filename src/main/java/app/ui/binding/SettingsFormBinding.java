/*
 * Binds one of three settings row layouts under one set of field names, with mode recording which
 * constructor filled them. Each constructor takes its own order and concrete types: spinnerOne,
 * for example, is a Spinner, a CardView or an AppCompatCheckBox. The four text fields are typed as
 * text views in every mode, while the others are plain View and must be cast according to mode.
 */
package app.ui.binding;

import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.Spinner;

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;

import androidx.viewbinding.ViewBinding;

public final class SettingsFormBinding implements ViewBinding {
    public final ViewGroup container;

    /**
     * Typed as View because their classes change with mode: leadingView is a LinearLayout or
     * CheckBox, and spinnerTwo a Spinner, ProgressBar or ImageView.
     */
    public final View leadingView, trailingView, spinnerOne, spinnerTwo;

    public final AppCompatTextView labelText, valueText, captionText, hintText;

    // Tells which of the layouts this binding was built from.
    public final int mode;

    /**
     * Mode 0: LinearLayout root with two spinners and a text view as trailingView.
     */
    public SettingsFormBinding(LinearLayout container, LinearLayout leadingView, AppCompatTextView labelText, AppCompatTextView valueText, Spinner spinnerOne, AppCompatTextView captionText, Spinner spinnerTwo, AppCompatTextView hintText, AppCompatTextView trailingView) {
        mode = 0;
        this.container = container;
        this.leadingView = leadingView;
        this.labelText = labelText;
        this.valueText = valueText;
        this.spinnerOne = spinnerOne;
        this.captionText = captionText;
        this.spinnerTwo = spinnerTwo;
        this.hintText = hintText;
        this.trailingView = trailingView;
    }

    /**
     * Mode 1: CardView root, a CheckBox as leadingView, a nested CardView as spinnerOne and a
     * ProgressBar as spinnerTwo.
     */
    public SettingsFormBinding(CardView container, CheckBox leadingView, CardView spinnerOne, AppCompatTextView labelText, AppCompatTextView valueText, AppCompatTextView captionText, ProgressBar spinnerTwo, AppCompatTextView hintText, AppCompatTextView trailingView) {
        mode = 1;
        this.container = container;
        this.leadingView = leadingView;
        this.spinnerOne = spinnerOne;
        this.labelText = labelText;
        this.valueText = valueText;
        this.captionText = captionText;
        this.spinnerTwo = spinnerTwo;
        this.hintText = hintText;
        this.trailingView = trailingView;
    }

    /**
     * Mode 2: LinearLayout root, with the leading LinearLayout passed last and an ImageView as
     * trailingView.
     */
    public SettingsFormBinding(LinearLayout container, AppCompatTextView labelText, ImageView trailingView, AppCompatCheckBox spinnerOne, AppCompatTextView valueText, ImageView spinnerTwo, AppCompatTextView captionText, AppCompatTextView hintText, LinearLayout leadingView) {
        mode = 2;
        this.container = container;
        this.labelText = labelText;
        this.trailingView = trailingView;
        this.spinnerOne = spinnerOne;
        this.valueText = valueText;
        this.spinnerTwo = spinnerTwo;
        this.captionText = captionText;
        this.hintText = hintText;
        this.leadingView = leadingView;
    }

    /**
     * Casts container to LinearLayout in every mode; this holds in modes 0 and 2, but in mode 1
     * container is a CardView and the cast throws ClassCastException.
     */
    public final LinearLayout getContainer() {
        switch (mode) {
            case 0:                 return (LinearLayout) container;
            default:                return (LinearLayout) container;
        }
    }

    /**
     * Returns the container uncast, so it works in all three modes.
     */
    @Override
    public View getRoot() {
        return container;
    }
}
