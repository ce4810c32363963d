package app.dialog2;

import android.content.DialogInterface;

import com.ralmetia.dormeno.definition.DefinitionViewerActivity;
import com.ralmetia.dormeno.vocabulary.flashcard.FlashcardActivity;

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
				activity.refresh();
				return;
			}
			default: {
				// FlashcardActivity
				final FlashcardActivity activity = (FlashcardActivity)target;
				activity.startPlaying();
				return;
			}
		}
	}
}
