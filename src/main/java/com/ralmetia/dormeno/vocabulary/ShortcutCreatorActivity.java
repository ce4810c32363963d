package com.ralmetia.dormeno.vocabulary;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import androidx.core.content.pm.ShortcutInfoCompat;
import androidx.core.content.pm.ShortcutManagerCompat;
import androidx.core.graphics.drawable.IconCompat;

import com.ralmetia.dormeno.R;
import com.ralmetia.dormeno.vocabulary.flashcard.FlashcardActivity;

/**
 * Answers the launcher's CREATE_SHORTCUT request with a shortcut to the history flashcards, shows a
 * confirmation toast and finishes at once; it has no layout of its own.
 */
public final class ShortcutCreatorActivity extends Activity {

	@Override
	public final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		Intent flashcards = new Intent(this, FlashcardActivity.class);
		flashcards.setAction(Intent.ACTION_VIEW);
		ShortcutInfoCompat shortcut = new ShortcutInfoCompat.Builder(this, "history-flashcards")
				.setShortLabel(getString(R.string.shortcut_label))
				.setIcon(IconCompat.createWithResource(this, R.drawable.ic_vocab_list))
				.setIntent(flashcards)
				.build();
		setResult(RESULT_OK, ShortcutManagerCompat.createShortcutResultIntent(this, shortcut));

		final String msg = getString(R.string.msg_shortcut_created);
		final Toast toast = Toast.makeText(this, msg, Toast.LENGTH_SHORT);
		toast.show();
		// Called inside onCreate, so the activity never becomes visible.
		finish();
	}
}
