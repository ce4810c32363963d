/*
 * Mutable per-feature record of a panel's views, menu and flags, where setMenu keeps the menu
 * presenter attached only to the current menu.
 */
package dialog;

import android.os.Bundle;
import android.view.View;

public final class PanelState {
	public int featureId;
	public int background;
	public int gravity;
	public int windowAnimations;
	public DecorFrameLayout decorView;
	public View createdView;
	public View shownView;
	public k.o_2 menu;
	public k.k_2 menuPresenter;
	public j.d_2 menuView;
	public boolean isPrepared;
	public boolean isHandled;
	public boolean isOpen;
	public boolean isOpenPersistent;
	public boolean refreshDecorView;
	public Bundle savedState;

	public PanelState(int featureId) {
		this.featureId = featureId;
		this.refreshDecorView = false;
	}

	public final void setMenu(k.o_2 menu) {
		// Setting the same menu again does nothing. When there is no presenter, the new menu is
		// stored but b is not called.
		if (menu != this.menu) {
			if (this.menu != null) {
				this.menu.v(this.menuPresenter);
			}

			this.menu = menu;
			if (menu != null && this.menuPresenter != null) {
				menu.b(this.menuPresenter);
			}
		}
	}
}
