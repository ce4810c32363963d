/*
 * Declares what a menu presenter offers: setup for a MenuBuilder, handling items and submenus, an
 * id, callback registration and saving or restoring Parcelable state.
 */
package app.menu;

import android.content.Context;
import android.os.Parcelable;

import androidx.appcompat.view.menu.MenuBuilder;
import androidx.appcompat.view.menu.MenuItemImpl;
import androidx.appcompat.view.menu.SubMenuBuilder;

public interface MenuPresenter {
   void b(MenuBuilder menu, boolean allMenusAreClosing);

   boolean c(MenuItemImpl item);

   boolean d(SubMenuBuilder subMenu);

   boolean f(MenuItemImpl item);

   void g(Parcelable state);

   int getId();

   void setCallback(MenuPresenterCallback cb);

   void j(boolean flag);

   void initForMenu(Context context, MenuBuilder menu);

   boolean l();

   Parcelable m();
}
