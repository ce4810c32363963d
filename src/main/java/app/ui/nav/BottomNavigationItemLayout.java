/*
 * Navigation bar item that gives its Material base class the bottom-navigation margin dimension
 * and the item layout resource. The base class then builds and spaces the item from these.
 */
package app.ui.nav;

import android.content.Context;

import com.ralmetia.dormeno.R;

import com.google.android.material.navigation.NavigationBarItemView;

public final class BottomNavigationItemLayout extends NavigationBarItemView {
    public BottomNavigationItemLayout(Context context) {
        super(context);
    }

    @Override
    public int getItemDefaultMarginResId() {
        return R.dimen.design_bottom_navigation_margin;
    }

    @Override
    public int getItemLayoutResId() {
        return R.layout.design_bottom_navigation_item;
    }
}
