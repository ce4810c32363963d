package app.ui.binding;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.textview.MaterialTextView;
import com.ralmetia.dormeno.common.ProgressWheel;

import eightbitlab.com.blurview.BlurView;

import r1.a_2;

/**
 * Holds the views of the main screen layout; each field is assigned once in the constructor, which
 * stores the arguments unchanged.
 */
public final class MainScreenBinding implements a_2 {
    public final ConstraintLayout rootView;

    public final AppBarLayout appBar;

    public final BlurView blurView;

    public final BottomNavigationView navigation;

    public final ProgressWheel progressWheel;

    public final Toolbar toolbar;

    /**
     * Both texts share one declaration, so the constructor's parameter order, title first and
     * subtitle second, decides which is which.
     */
    public final MaterialTextView titleText, subtitleText;

    public MainScreenBinding(ConstraintLayout rootView, AppBarLayout appBar, BlurView blurView, BottomNavigationView navigation, ProgressWheel progressWheel, Toolbar toolbar, MaterialTextView titleText, MaterialTextView subtitleText) {
        this.rootView = rootView;
        this.appBar = appBar;
        this.blurView = blurView;
        this.navigation = navigation;
        this.progressWheel = progressWheel;
        this.toolbar = toolbar;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
    }
}
