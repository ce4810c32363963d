/*
 * Adapts an ActionMenuItemView to the i1_2 base class: b finds the popup of the view's menu, and c
 * asks the view's invoker to open the item and reports whether a popup ended up visible.
 */
package app.menu;

import androidx.appcompat.view.menu.ActionMenuItemView;
import androidx.appcompat.widget.i1_2;

public final class ActionMenuItemHolder extends i1_2 {

    public final ActionMenuItemView itemView;

    public ActionMenuItemHolder(ActionMenuItemView itemView) {
        super(itemView);
        this.itemView = itemView;
    }

    /**
     * @return the popup of the view's menu, or null when there is none.
     */
    @Override
    public final ShowableMenu b() {
        PopupCallback invoker = this.itemView.I;
        MenuPopup popup = null;
        if (invoker != null) {
            // A null helper leaves popup null, the same result as a missing invoker.
            PopupHelper helper = ((androidx.appcompat.widget.i_2) invoker).a.R;
            if (helper != null) {
                popup = helper.getPopup();
            }
        }
        return popup;
    }

    @Override
    public final boolean c() {
        ItemInvoker itemLayout = this.itemView.G;
        // This fails when there is no invoker or the invoker declines item D; otherwise it
        // succeeds only if b now finds a popup that reports it is showing.
        if (itemLayout == null || !itemLayout.invokeItem(this.itemView.D)) {
            return false;
        } else {
            ShowableMenu itemData = b();
            return (itemData != null && itemData.isShowing());
        }
    }
}
