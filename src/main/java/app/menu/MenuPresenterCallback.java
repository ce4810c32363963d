package app.menu;

/**
 * Receives close and submenu-open notifications from a menu presenter.
 */
public interface MenuPresenterCallback {
   void onCloseMenu(MenuModel menu, boolean allMenusAreClosing);

   boolean onOpenSubMenu(MenuModel subMenu);
}
