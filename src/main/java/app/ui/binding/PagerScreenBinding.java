/*
 * Holds a ConstraintLayout root with a tab strip and a ViewPager2, all fixed at construction;
 * getRoot returns the ConstraintLayout.
 */
package app.ui.binding;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;

import androidx.viewbinding.ViewBinding;

public final class PagerScreenBinding implements ViewBinding {
    public final ConstraintLayout rootView;

    public final TabLayout tabLayout;

    public final ViewPager2 viewPager;

    /**
     * The view pager comes before the tab layout here, the reverse of the field order, so swapping
     * the arguments at a call site fails to compile only because their types differ.
     */
    public PagerScreenBinding(ConstraintLayout rootView, ViewPager2 viewPager, TabLayout tabLayout) {
        this.rootView = rootView;
        this.tabLayout = tabLayout;
        this.viewPager = viewPager;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

}
