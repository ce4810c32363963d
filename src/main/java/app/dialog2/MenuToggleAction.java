package app.dialog2;

import android.widget.ImageButton;

import core.Unit;
import app.ui.binding.PlayerControlsBinding;
import functions.Function0;
import lambdas.LambdaBase;
import lambdas.VisibilityState;
import runtime.KotlinIntrinsics;
import uikit.ContextColors;

/**
 * Kind 0 collapses the menu, any other kind expands it; state.value is true when collapsed.
 */
public final class MenuToggleAction extends LambdaBase
	implements Function0 {
	public final int kind;
	public final PlayerControlsBinding binding;
	public final ImageButton[] buttons;
	public final VisibilityState state;

	public MenuToggleAction( PlayerControlsBinding binding, ImageButton[] buttons, VisibilityState state, int kind )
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
					KotlinIntrinsics.checkNotNullExpressionValue( button, "it" );
					ContextColors.fadeOut( button, 150L, true ).start();
				}
				// Set after the fades start, not when they finish, so state changes before the
				// animation ends.
				state.value = true;
				return;
			}
			default: {
				ImageButton menuButton = binding.menuButton;
				menuButton.animate().rotation( 90.0F ).start();
				ImageButton[] menuButtons = buttons;
				int length = menuButtons.length;

				for ( int index = 0; index < length; ++index ) {
					ImageButton button = menuButtons[ index ];
					KotlinIntrinsics.checkNotNullExpressionValue( button, "it" );
					// Buttons fade in over 150 ms, the same time the collapse uses to fade out.
					ContextColors.fadeIn( button, 150L, 2 ).start();
				}
				state.value = false;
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
