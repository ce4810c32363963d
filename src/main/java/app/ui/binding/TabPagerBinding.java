/*
 * Holds a LinearLayoutCompat root with a tab strip and a ViewPager2, all fixed at construction;
 * getRoot returns the root as a plain View.
 */
package app.ui.binding;

import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;

import androidx.viewbinding.ViewBinding;

public final class TabPagerBinding implements ViewBinding {
    public final LinearLayoutCompat rootLayout;

    public final TabLayout tabLayout;

    public final ViewPager2 viewPager;

    /**
     * The pager comes before the tab layout in the parameters, the reverse of the field order.
     */
    public TabPagerBinding(LinearLayoutCompat rootLayout, ViewPager2 viewPager, TabLayout tabLayout) {
        this.rootLayout = rootLayout;
        this.tabLayout = tabLayout;
        this.viewPager = viewPager;
    }

    @Override
    public android.view.View getRoot() {
        return rootLayout;
    }
}
