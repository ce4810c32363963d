/*
 * Holds the views of one of three different layouts under one shared set of field names, and mode
 * records which constructor filled them. Each constructor takes a root and seven children, each in
 * its own order and with its own concrete types, and stores them into the same fields. A field
 * such as cardView is therefore an AppBarLayout, an AppCompatTextView or a CardView depending on
 * mode. Code that reads the fields must check mode before casting them to a concrete type.
 */
package app.ui.binding;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentContainerView;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.textview.MaterialTextView;
import com.ralmetia.dormeno.common.ProgressWheel;

import androidx.viewbinding.ViewBinding;

public final class DictionaryEntryBinding implements ViewBinding {
    /**
     * Typed as ViewGroup because root is a ConstraintLayout or FrameLayout, and contentContainer a
     * ConstraintLayout, CardView or FrameLayout, depending on the constructor.
     */
    public final ViewGroup root, contentContainer;

    public final View titleView, iconView, subtitleView, detailView, footerView;

    public final View cardView;

    // Tells which of the layouts this binding was built from.
    public final int mode;

    /**
     * Mode 0: a ConstraintLayout root with an app bar, a fragment container, a progress wheel, an
     * inner ConstraintLayout, a toolbar and two material text views.
     */
    public DictionaryEntryBinding(ConstraintLayout root, AppBarLayout cardView, FragmentContainerView titleView, ProgressWheel iconView, ConstraintLayout contentContainer, Toolbar subtitleView, MaterialTextView detailView, MaterialTextView footerView) {
        mode = 0;
        this.root = root;
        this.cardView = cardView;
        this.titleView = titleView;
        this.iconView = iconView;
        this.contentContainer = contentContainer;
        this.subtitleView = subtitleView;
        this.detailView = detailView;
        this.footerView = footerView;
    }

    /**
     * Mode 1: the content container, a CardView, comes first and the root second, so the argument
     * order differs from that of the other two constructors.
     */
    public DictionaryEntryBinding(CardView contentContainer, ConstraintLayout root, AppCompatTextView cardView, AppCompatTextView titleView, ImageView iconView, ImageView subtitleView, LinearLayout detailView, CardView footerView) {
        mode = 1;
        this.contentContainer = contentContainer;
        this.root = root;
        this.cardView = cardView;
        this.titleView = titleView;
        this.iconView = iconView;
        this.subtitleView = subtitleView;
        this.detailView = detailView;
        this.footerView = footerView;
    }

    /**
     * Mode 2: FrameLayout root and container with a CardView, one ImageView and four text views.
     */
    public DictionaryEntryBinding(FrameLayout root, FrameLayout contentContainer, CardView cardView, AppCompatTextView titleView, ImageView iconView, AppCompatTextView subtitleView, AppCompatTextView detailView, AppCompatTextView footerView) {
        mode = 2;
        this.root = root;
        this.contentContainer = contentContainer;
        this.cardView = cardView;
        this.titleView = titleView;
        this.iconView = iconView;
        this.subtitleView = subtitleView;
        this.detailView = detailView;
        this.footerView = footerView;
    }

    /**
     * Returns root in every mode, so callers see it only as a View.
     */
    @Override
    public View getRoot() {
        return root;
    }
}
