package app.dialog2;

import android.content.Context;
import android.view.View;

import com.ralmetia.dormeno.DormeNoApp;
import com.ralmetia.dormeno.R;
import com.ralmetia.dormeno.definition.DefinitionViewerActivity;
import com.ralmetia.dormeno.vocabulary.WordList;

import app.ui.dict.WordPickerDialog;
import app.events.EventBus;

import java.util.ArrayList;

/* Left out of the build: import for the Kotlin null checks left out below; it exists nowhere.
import runtime.KotlinIntrinsics;
*/

/**
 * Kind 0 toggles the bookmark for the current word; any other kind opens the word picker.
 */
public final class ToolbarClickListener implements View.OnClickListener {
	public final int kind;
	public final DefinitionViewerActivity activity;

	public ToolbarClickListener( DefinitionViewerActivity activity, int kind )
	{
		this.kind = kind;
		this.activity = activity;
	}

	@Override
	public final void onClick( View it ) {
		switch ( kind ) {
			case 0: {
				// Bookmark
				final DefinitionViewerActivity activity = this.activity;
				/* Left out of the build: an unused read of INIT_STATE, which the activity no longer has, and a
				   Kotlin null check; runtime.KotlinIntrinsics exists nowhere.
				int initState = DefinitionViewerActivity.INIT_STATE;
				KotlinIntrinsics.checkNotNullParameter( activity, "this$0" );
				*/
				WordList wl = WordList.Companion.getInstance();
				// The bookmark state is read once, then flipped, and the message matches the new
				// state.
				if ( wl.isBookmarked( activity.getWord() ) ) {
					wl.bookmark( activity.getWord(), false );
					Context context = DormeNoApp.instance;
					// Messages are skipped silently when the application instance is not yet set.
					if ( context != null ) {
						String event = context.getString( R.string.msg_bookmark_removed );
						if ( event != null ) {
							EventBus eventBus = EventBus.instance;
							EventBus.alert( 3, event );
						}
					}
				} else {
					wl.bookmark( activity.getWord(), true );
					Context context = DormeNoApp.instance;
					if ( context != null ) {
						String event = context.getString( R.string.msg_bookmarked );
						if ( event != null ) {
							EventBus eventBus = EventBus.instance;
							EventBus.alert( 3, event );
						}
					}
				}
				// Runs on both branches so the button always matches the stored state.
				activity.updateBookmarkButton( wl );
				return;
			}
			default: {
				// word picker
				final DefinitionViewerActivity activity = this.activity;
				/* Left out of the build: an unused read of INIT_STATE, which the activity no longer has, and a
				   Kotlin null check; runtime.KotlinIntrinsics exists nowhere.
				int initState = DefinitionViewerActivity.INIT_STATE;
				KotlinIntrinsics.checkNotNullParameter( activity, "this$0" );
				*/
				WordPickerDialog dialog = new WordPickerDialog();
				String word = activity.getWord();
				ArrayList<Integer> vocabIndexes = activity.vocabIndexes;
				// Kind 0 makes the activity refresh when the picker is dismissed.
				DismissListener listener = new DismissListener( activity, 0 );
				dialog.setSelectedWord( word );
				dialog.setRegisteredIndices( vocabIndexes );
				dialog.setDismissListener( listener );
				dialog.show( activity.getSupportFragmentManager(), "dialog" );
				return;
			}
		}
	}
}
