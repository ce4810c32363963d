package app.dialog2;

import android.widget.ImageButton;

import app.ui.binding.PlayerControlsBinding;
import com.ralmetia.dormeno.common.ktx.ContextColors;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Ref;
/* Left out of the build: import for the Kotlin null checks left out below; it exists nowhere.
import runtime.KotlinIntrinsics;
*/

/**
 * Kind 0 collapses the menu, any other kind expands it; state.value is true when collapsed.
 */
public final class MenuToggleAction extends Lambda
	implements Function0 {
	public final int kind;
	public final PlayerControlsBinding binding;
	public final ImageButton[] buttons;
	public final Ref.BooleanRef state;

	public MenuToggleAction( PlayerControlsBinding binding, ImageButton[] buttons, Ref.BooleanRef state, int kind )
	{
		super( 0 );
		this.kind = kind;
		this.binding = binding;
		this.buttons = buttons;
		this.state = state;
	}

	public final void toggleMenu()
	{
		switch ( kind ) {
			case 0: {
				ImageButton menuButton = binding.menuButton;
				// Rotation back to 0 marks the collapsed menu; expanding rotates to 90.
				menuButton.animate().rotation( 0.0F ).start();
				ImageButton[] menuButtons = buttons;
				int length = menuButtons.length;

				for ( int index = 0; index < length; ++index ) {
					ImageButton button = menuButtons[ index ];
					/* Left out of the build: Kotlin null check; runtime.KotlinIntrinsics exists nowhere.
					KotlinIntrinsics.checkNotNullExpressionValue( button, "it" );
					*/
					ContextColors.fadeOut( button, 150L, true ).subscribe();
				}
				// Set after the fades start, not when they finish, so state changes before the
				// animation ends.
				state.element = true;
				return;
			}
			default: {
				ImageButton menuButton = binding.menuButton;
				menuButton.animate().rotation( 90.0F ).start();
				ImageButton[] menuButtons = buttons;
				int length = menuButtons.length;

				for ( int index = 0; index < length; ++index ) {
					ImageButton button = menuButtons[ index ];
					/* Left out of the build: Kotlin null check; runtime.KotlinIntrinsics exists nowhere.
					KotlinIntrinsics.checkNotNullExpressionValue( button, "it" );
					*/
					// Buttons fade in over 150 ms, the same time the collapse uses to fade out.
					ContextColors.fadeIn( button, 150L ).subscribe();
				}
				state.element = false;
				return;
			}
		}
	}

	@Override
	public final Object invoke() {
		switch ( this.kind ) {
			case 0:
				this.toggleMenu();
				return Unit.INSTANCE;
			default:
				this.toggleMenu();
				return Unit.INSTANCE;
		}
	}
}
