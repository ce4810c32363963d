package app.ui.nav;

import z4.f_2;

/**
 * Marker type adding nothing to f_2; it only gives it a name here.
 */
public interface BottomNavigationItemConfig extends f_2 {
}
