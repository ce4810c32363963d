/*
 * Adds nothing to the Material selection listener it extends.
 */
package app.ui.nav;

import com.google.android.material.navigation.NavigationBarView;

public interface BottomNavigationItemStyle extends NavigationBarView.OnItemSelectedListener {
}
