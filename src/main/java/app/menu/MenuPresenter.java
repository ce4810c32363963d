package app.menu;

import android.content.Context;
import android.os.Parcelable;

/**
 * A presenter that shows a menu model; the callback passed to setCallback receives its close and
 * submenu events.
 */
public interface MenuPresenter {
   void b(MenuModel menu, boolean allMenusAreClosing);

   boolean c(MenuItemModel item);

   boolean d(SubMenuModel subMenu);

   boolean f(MenuItemModel item);

   void g(Parcelable state);

   int getId();

   void setCallback(MenuPresenterCallback cb);

   void j(boolean flag);

   void initForMenu(Context context, MenuModel menu);

   boolean l();

   Parcelable m();
}
