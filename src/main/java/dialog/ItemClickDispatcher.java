/*
 * Item click listener that, by kind, either relays a dialog list click to the listener in
 * AlertParams or commits a popup list selection.
 */
package dialog;

import android.view.View;
import android.widget.AdapterView;

public final class ItemClickDispatcher implements AdapterView.OnItemClickListener {
	public final int kind;
	public final Object owner;
	public final Object target;

	public ItemClickDispatcher(Object owner, Object target, int kind) {
		this.kind = kind;
		this.owner = owner;
		this.target = target;
	}

	@Override
	public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		switch (this.kind) {
			case 0: {
				((AlertParams) this.owner).itemClickListener.onClick(((VocabularyFragment2) this.target).dialog, position);
				// Single-choice lists close the dialog after the listener runs, while multi-choice
				// lists stay open so more items can be toggled.
				if (!((AlertParams) this.owner).isMultiChoice) {
					((VocabularyFragment2) this.target).dialog.dismiss();
				}
				break;
			}
			default: {
				((androidx.appcompat.widget.m0_2) this.owner).d0.setSelection(position);
				// performItemClick runs only when d0 has a listener, using the id from a0; the
				// popup is dismissed either way.
				if (((androidx.appcompat.widget.m0_2) this.owner).d0.getOnItemClickListener() != null) {
					androidx.appcompat.widget.m0_2 popupWindow = (androidx.appcompat.widget.m0_2) this.owner;
					popupWindow.d0.performItemClick(view, position, popupWindow.a0.getItemId(position));
				}

				((androidx.appcompat.widget.m0_2) this.owner).dismiss();
			}
		}
	}
}
