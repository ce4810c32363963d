/*
 * One click listener whose kind, fixed at construction, picks which of eleven handlers runs and
 * what type target is cast to. Kind 0 handles dialog buttons. Kinds 1 to 9 forward clicks to
 * toolbar, search bar, preference, floating action button and menu, date picker, menu item view
 * and text field helpers. Any other kind toggles password visibility. A kind that does not match
 * target's real type fails with ClassCastException on the first click.
 */
package dialog;

import android.os.Message;
import android.text.Editable;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;

import androidx.appcompat.widget.Toolbar;
import androidx.appcompat.widget.x2_2;
import androidx.leanback.widget.SearchBar;
import androidx.preference.Preference;

import com.github.clans.fab.FloatingActionButton;
import com.github.clans.fab.FloatingActionMenu;

public final class ClickDispatcher implements View.OnClickListener {
	public final int kind;
	public final Object target;

	public ClickDispatcher(Object target, int kind) {
		this.kind = kind;
		this.target = target;
	}

	@Override
	public final void onClick(View view) {
		switch (this.kind) {
			case 0: {
				VocabularyFragment2 fragment = (VocabularyFragment2) this.target;
				Message msg = null;
				if (view == fragment.firstButton && fragment.firstButtonMessage != null) {
					// Message.obtain copies the stored message, because a Message is recycled once
					// delivered and the stored one must stay usable for later clicks.
					msg = Message.obtain(fragment.firstButtonMessage);
				} else if (view == fragment.secondButton && fragment.secondButtonMessage != null) {
					msg = Message.obtain(fragment.secondButtonMessage);
				} else if (view == fragment.thirdButton && fragment.thirdButtonMessage != null) {
					msg = Message.obtain(fragment.thirdButtonMessage);
				}

				if (msg != null) {
					msg.sendToTarget();
				}

				// Whichever button was clicked, message 1 carrying the dialog is then sent to the
				// fragment's handler, even when no button message matched.
				fragment = (VocabularyFragment2) this.target;
				fragment.handler.obtainMessage(1, fragment.dialog).sendToTarget();
				return;
			}
			case 1: {
				x2_2 decorToolbar = ((Toolbar) this.target).m0_3;
				k.q_2 expandedMenuItem = null;
				if (decorToolbar != null) {
					expandedMenuItem = decorToolbar.y;
				}

				if (expandedMenuItem != null) {
					expandedMenuItem.collapseActionView();
				}
				return;
			}
			case 2: {
				SearchBar searchBar = (SearchBar) this.target;
				if (searchBar.V) {
					searchBar.e();
				} else {
					searchBar.d();
				}
				return;
			}
			case 3: {
				Preference preference = (Preference) this.target;
				preference.w(view);
				return;
			}
			case 4: {
				FloatingActionButton fab = (FloatingActionButton) this.target;
				// The stored M listener gets the button itself as the clicked view, not the view
				// passed in.
				if (fab.M != null) {
					fab.M.onClick(fab);
				}
				return;
			}
			case 5: {
				FloatingActionMenu fabMenu = (FloatingActionMenu) this.target;
				boolean wasOpened = fabMenu.l0;
				// When G is set, a(wasOpened) runs instead of the opening sequence below.
				if (fabMenu.G) {
					fabMenu.a(wasOpened);
				} else if (!fabMenu.G) {
					if (fabMenu.z0 != 0) {
						fabMenu.x0.start();
					}

					if (fabMenu.s0) {
						if (fabMenu.z != null) {
							fabMenu.z.start();
						} else {
							fabMenu.y.cancel();
							fabMenu.x.start();
						}
					}

					fabMenu.H = true;

					int delay = 0;
					int additional = 0;

					// Show the visible buttons one after another, starting with the last child.
					for (int i = fabMenu.getChildCount() - 1; i >= 0; --i) {
						View child = fabMenu.getChildAt(i);
						// Non-button children and those with visibility 8 are skipped. Each
						// remaining button gets its own delayed f_2 task, and delays grow by i0
						// per button: with three buttons and i0 of 50, the tasks run at 0, 50 and
						// 100 ms.
						if (child instanceof FloatingActionButton && child.getVisibility() != 8) {
							++additional;
							FloatingActionButton fab = (FloatingActionButton) child;
							fabMenu.I.postDelayed(new l2.f_2(fabMenu, fab, wasOpened, 0), (long) delay);
							delay += fabMenu.i0;
						}
					}

					// The closing g_2 task runs one step after the last button: with three buttons
					// and i0 of 50, that is (3 + 1) * 50 = 200 ms.
					fabMenu.I.postDelayed(new l2.g_2(fabMenu, 0), (long) ((additional + 1) * fabMenu.i0));
				}
				return;
			}
			case 6: {
				com.google.android.material.datepicker.l_2 dateRangePicker = (com.google.android.material.datepicker.l_2) this.target;
				// Only z0 values 1 and 2 are swapped; any other value leaves the picker unchanged.
				if (dateRangePicker.z0 == 2) {
					dateRangePicker.r0(1);
				} else if (dateRangePicker.z0 == 1) {
					dateRangePicker.r0(2);
				}
				return;
			}
			case 7: {
				k.q_2 itemData = ((z4.c_2) view).getItemData();
				z4.e menuView = (z4.e) this.target;
				// The clicked view must be a z4.c_2, and its item is marked checked only when b0.t
				// returns false.
				if (!menuView.b0.t(itemData, menuView.a0, 0)) {
					itemData.setChecked(true);
				}
				return;
			}
			case 8: {
				h5.e manager = (h5.e) this.target;
				Editable text = manager.a.getEditText().getText();
				// When getText gives null nothing is cleared, but a.p() still runs.
				if (text != null) {
					text.clear();
				}

				manager.a.p();
				return;
			}
			case 9: {
				h5.l_2 manager = (h5.l_2) this.target;
				AutoCompleteTextView editText = (AutoCompleteTextView) manager.a.getEditText();
				h5.l_2.g(manager, editText);
				return;
			}
			default: {
				h5.r_2 manager = (h5.r_2) this.target;
				EditText editText = manager.a.getEditText();
				if (editText != null) {
					// The selection end is saved and put back after the transformation method
					// changes; -1, meaning no selection, is not restored.
					int selection = editText.getSelectionEnd();
					// The result of h5.r_2.d picks the mode: true removes the transformation so
					// plain text shows, false applies the password transformation.
					if (h5.r_2.d((h5.r_2) this.target)) {
						editText.setTransformationMethod(null);
					} else {
						editText.setTransformationMethod(PasswordTransformationMethod.getInstance());
					}

					if (selection >= 0) {
						editText.setSelection(selection);
					}

					((h5.r_2) this.target).a.p();
				}
			}
		}
	}
}
