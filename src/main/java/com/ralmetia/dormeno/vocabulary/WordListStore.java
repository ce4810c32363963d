package com.ralmetia.dormeno.vocabulary;

import android.content.Context;

import com.ralmetia.dormeno.DormeNoApp;
import com.ralmetia.dormeno.R;
import com.ralmetia.dormeno.common.ktx.ContextColors;

/* Left out of the build: import of the Companion field's class, which exists nowhere.
import vocab.WordListStoreCompanion;
*/
import app.events.EventBus;

import logging.Logger;

import java.io.Closeable;
import java.util.ArrayList;

/* Left out of the build: import of Kotlin's Intrinsics under a name that exists nowhere.
import intrinsics.KotlinIntrinsics;
*/

/**
 * Index of all word lists; close releases the native store, so it can be used in
 * try-with-resources.
 */
public final class WordListStore implements Closeable {

	public WordListStore() {
		initialize();
		log = (Logger) ContextColors.createLogger("WordListStore").target;
	}

	/**
	 * Returns null and shows a toast when the name already exists; msgContext is checked but the
	 * toast uses the application context.
	 */
	public final WordList createNew(String title, Context msgContext) {
		/* Left out of the build: Kotlin's parameter null check; intrinsics.KotlinIntrinsics exists nowhere.
		KotlinIntrinsics.checkParameterNotNull(msgContext, "msgContext");
		*/
		if (checkExist(title)) {
			final Context context = DormeNoApp.appContext;
			if (null != context) {
				final String msg = context.getString(R.string.error_duplicate_wordlist_name);
				if (null != msg)
					EventBus.alert(0, msg);
			}
			return null;
		}
		
		/* Left out of the build: Kotlin's null check of title; intrinsics.KotlinIntrinsics exists nowhere.
		// Throws if title is null, so a null title fails here instead of opening a list.
		KotlinIntrinsics.checkNotNull(title);
		*/
		return new WordList(title);
	}
	
	public final synchronized boolean getWordbookList(
			ArrayList<VocabInfo> itemList, boolean clearFirst, boolean reload) {
		/* Left out of the build: Kotlin's parameter null check; intrinsics.KotlinIntrinsics exists nowhere.
		// Reports "list" as the parameter name, not itemList.
		KotlinIntrinsics.checkParameterNotNull(itemList, "list");
		*/
		if (reload)
			reloadDB();
		
		// The count is read after any reload so the loop matches the reloaded data.
		final int total = getCount();
		if (clearFirst)
			itemList.clear();
		for (int i = 0; i < total; i++) {
			VocabInfo info = new VocabInfo();
			// Indexes the native store cannot read are skipped, so the list may hold fewer than
			// total items.
			if (getWordListInfoAt(i, info)) {
				itemList.add(info);
				log.debug("WordList=[" + info.dbFileName + "], slide pos=[" + info.getLastSlidePosition() + "]");
			}
		}
		// Always true; failures at single indexes are not reported.
		return true;
	}

	private final native boolean initialize();

	public final synchronized native boolean checkExist(String dbName);

	public final synchronized native boolean delete(String word);

	public final native int getCount();

	public final synchronized native int[] getVocabIndexesContainingKeyword(String word);

	public final synchronized native boolean getWordListInfoAt(int index, VocabInfo resInfo);

	public final synchronized native boolean moveOrders(int start, int end);

	private final native void reloadDB();

	public final synchronized native boolean add(String dbName, String title);

	public final synchronized native boolean changeTitle(String newTitle, String dbName);

	public final synchronized native void release();

	public final synchronized native void setLastSlidePosition(int type, String dbName, int position);

	public final synchronized native void updateDB();

	private final Logger log;
	private int count;
	/**
	 * Volatile because native code sets it and synchronized and unsynchronized methods both read
	 * it.
	 */
	private volatile long nativeHandle;

	/* Left out of the build: the companion object's field; its class vocab.WordListStoreCompanion exists nowhere.
	public static final WordListStoreCompanion Companion = new WordListStoreCompanion();
	*/
	/**
	 * Type values passed to setLastSlidePosition to pick the learning or the review position.
	 */
	public static final int TYPE_FOR_LEARNING = 1;
	public static final int TYPE_FOR_REVIEW = 2;

	@Override
	public void close() {
		release();
	}
}
