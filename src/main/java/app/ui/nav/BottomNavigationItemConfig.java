/*
 * Adds nothing to the Material reselection listener it extends.
 */
package app.ui.nav;

import com.google.android.material.navigation.NavigationBarView;

public interface BottomNavigationItemConfig extends NavigationBarView.OnItemReselectedListener {
}
