package com.ralmetia.dormeno.vocabulary;

import android.app.Activity;
import android.os.Bundle;
import android.widget.Toast;

import com.ralmetia.dormeno.R;

/**
 * Only shows a confirmation toast and finishes at once; it has no layout of its own.
 */
public final class ShortcutCreatorActivity extends Activity {

	@Override
	public final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		final String msg = getString(R.string.msg_shortcut_created);
		final Toast toast = Toast.makeText(this, msg, Toast.LENGTH_SHORT);
		toast.show();
		// Called inside onCreate, so the activity never becomes visible.
		finish();
	}
}
