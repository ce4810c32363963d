/*
 * Binds one of two layouts that share a ConstraintLayout root and a title text, with mode
 * recording which constructor was used. The content and app fields change type with mode, so
 * readers must check mode before casting them.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.ralmetia.dormeno.common.ProgressWheel;

import androidx.viewbinding.ViewBinding;

public final class ResultListBinding implements ViewBinding {
    public final ConstraintLayout rootView;

    /**
     * Typed Object because it holds a ProgressWheel in mode 0 and a nested ContainerBinding in
     * mode 1.
     */
    public final Object content;

    /**
     * A RecyclerView in mode 0, an ImageView in mode 1.
     */
    public final View app;

    public final AppCompatTextView titleText;

    // Tells which of the layouts this binding was built from.
    public final int mode;

    /**
     * The parameter order differs between the two constructors: here the title comes second, and
     * in mode 1 it comes third.
     */
    public ResultListBinding(ConstraintLayout rootView, AppCompatTextView titleText, ProgressWheel content, RecyclerView app) {
        mode = 0;
        this.rootView = rootView;
        this.content = content;
        this.titleText = titleText;
        this.app = app;
    }

    public ResultListBinding(ConstraintLayout rootView, ContainerBinding content, AppCompatTextView titleText, ImageView app) {
        mode = 1;
        this.rootView = rootView;
        this.content = content;
        this.titleText = titleText;
        this.app = app;
    }

    @Override
    public final ConstraintLayout getRoot() {
        // Both branches return rootView, so the result is the same for every mode value.
        switch (mode) {
            case 0:                 return rootView;
            default:                return rootView;
        }
    }


}
