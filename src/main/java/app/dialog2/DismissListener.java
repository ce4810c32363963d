package app.dialog2;

import android.content.DialogInterface;

import com.ralmetia.dormeno.definition.DefinitionViewerActivity;
import com.ralmetia.dormeno.vocabulary.flashcard.FlashcardActivity;
/* Left out of the build: imports for the null checks and kind 1 left out below; these classes
   exist nowhere.
import reflect.DelegatedProperty;
import runtime.KotlinIntrinsics;
import app.dict.list.WordListActivity;
*/

/**
 * One listener class serves several screens; kind picks the cast of target and the reaction, and
 * any kind other than 0 expects a FlashcardActivity (kind 1, a word-list screen that exists
 * nowhere and that nothing creates, is dropped).
 */
public final class DismissListener implements DialogInterface.OnDismissListener {
	public final int kind;
	public final Object target;  // Holds target object for each case

	public DismissListener( Object target, int kind )
	{
		this.kind = kind;
		this.target = target;
	}

	@Override
	public final void onDismiss( DialogInterface dialog ) {
		// A target of the wrong type for its kind fails with ClassCastException here.
		switch ( kind ) {
			case 0: {
				// DefinitionViewerActivity
				final DefinitionViewerActivity activity = (DefinitionViewerActivity) target;
				/* Left out of the build: an unused read of INIT_STATE, which the activity no longer has, and a
				   Kotlin null check; runtime.KotlinIntrinsics exists nowhere.
				int initState = DefinitionViewerActivity.INIT_STATE;
				KotlinIntrinsics.checkNotNullParameter( activity, "this$0" );
				*/
				activity.refresh();
				return;
			}
			/* Left out of the build: kind 1, for a word-list screen; WordListActivity, its members and
			   reflect.DelegatedProperty exist nowhere, and nothing creates this kind.
			case 1: {
				// WordListActivity
				final WordListActivity activity = (WordListActivity)target;
				DelegatedProperty[] properties = WordListActivity.delegatedProperties;
				KotlinIntrinsics.checkNotNullParameter( activity, "this$0" );
				// The list is reloaded before the empty view is updated so that view reflects the
				// fresh contents.
				activity.reloadList();
				activity.updateEmptyView();
				return;
			}
			*/
			default: {
				// FlashcardActivity
				final FlashcardActivity activity = (FlashcardActivity)target;
				/* Left out of the build: an unused read of INIT_STATE, which the activity no longer has, and a
				   Kotlin null check; runtime.KotlinIntrinsics exists nowhere.
				int initState = FlashcardActivity.INIT_STATE;
				KotlinIntrinsics.checkNotNullParameter( activity, "this$0" );
				*/
				activity.startPlaying();
				return;
			}
		}
	}
}
