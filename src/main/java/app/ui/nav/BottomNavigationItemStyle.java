package app.ui.nav;

import z4.g_2;

/**
 * Marker type adding nothing to g_2; it only gives it a name here.
 */
public interface BottomNavigationItemStyle extends g_2 {
}
