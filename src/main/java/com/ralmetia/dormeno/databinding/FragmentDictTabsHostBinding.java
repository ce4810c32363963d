/*
 * Binds the tab layout and the ViewPager2 of the dictionary tabs host layout to typed fields; bind
 * finds each one by id and fails when either is missing.
 */
package com.ralmetia.dormeno.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.ralmetia.dormeno.R;

/** View binding of fragment_dict_tabs_host. */
public final class FragmentDictTabsHostBinding implements ViewBinding {
    private final LinearLayout rootView;
    public final TabLayout tabLayout;
    public final ViewPager2 viewPager;

    private FragmentDictTabsHostBinding(LinearLayout rootView, TabLayout tabLayout, ViewPager2 viewPager) {
        this.rootView = rootView;
        this.tabLayout = tabLayout;
        this.viewPager = viewPager;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static FragmentDictTabsHostBinding bind(View rootView) {
        // The ids are checked in order, tab_layout then view_pager. id keeps the last one tried,
        // so if only view_pager is absent, the exception names it.
        int id = R.id.tab_layout;
        TabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
        if (tabLayout != null) {
            id = R.id.view_pager;
            ViewPager2 viewPager = ViewBindings.findChildViewById(rootView, id);
            if (viewPager != null) {
                // The root is cast to LinearLayout; any other root type throws ClassCastException.
                return new FragmentDictTabsHostBinding((LinearLayout) rootView, tabLayout, viewPager);
            }
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
