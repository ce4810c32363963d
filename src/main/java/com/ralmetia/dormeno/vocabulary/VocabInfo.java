package com.ralmetia.dormeno.vocabulary;

/* Left out of the build: import of the Companion field's class, which exists nowhere.
import vocab.VocabCompanion;
*/

import kotlin.text.StringsKt;

/* Left out of the build: import of Kotlin's Intrinsics under a name that exists nowhere.
import intrinsics.KotlinIntrinsics;
*/

/**
 * Summary of one word list: its database name, title, counts and last slide positions.
 */
public final class VocabInfo {

	public VocabInfo() {}

	public VocabInfo(String dbFilename, String title) {
		/* Left out of the build: Kotlin's parameter null checks; intrinsics.KotlinIntrinsics exists nowhere.
		KotlinIntrinsics.checkParameterNotNull(dbFilename, "dbFilename");
		KotlinIntrinsics.checkParameterNotNull(title, "title");
		*/
		set(dbFilename, title, 0, 0);
	}

	/**
	 * Uses the reserved bookmarked name, which puts the object in bookmarked history mode.
	 */
	public VocabInfo(String title) {
		/* Left out of the build: Kotlin's parameter null check; intrinsics.KotlinIntrinsics exists nowhere.
		KotlinIntrinsics.checkParameterNotNull(title, "title");
		*/
		set(BOOKMARKED_DB, title, 0, 0);
	}

	public final synchronized void markUpdated() {
		// Clears the flag, so needsUpdate reports false until reserveUpdate is called.
		mNeedsUpdate = false;
	}

	public final synchronized void reserveUpdate() {
		mNeedsUpdate = true;
	}

	public final void set(String dbFilename, String title, int lastPos, int lastPosReview) {
		/* Left out of the build: Kotlin's parameter null checks; intrinsics.KotlinIntrinsics exists nowhere.
		KotlinIntrinsics.checkParameterNotNull(dbFilename, "dbFilename");
		KotlinIntrinsics.checkParameterNotNull(title, "title");
		*/
		dbFileName = dbFilename;
		this.title = title;
		lastSlidePosition = lastPos;
		lastSlidePositionReview = lastPosReview;
	}

	public final boolean updateWithWordList() {
		final WordList wordList;
		// Bookmarked history mode opens the default list and counts only bookmarked words.
		if (isBookmarkedHistoryMode()) {
			wordList = new WordList();
		} else {
			// A blank name cannot open a list; counts stay unchanged and false is returned.
			if (StringsKt.isBlank(dbFileName))
				return false;
			wordList = new WordList(dbFileName);
		}
		
		if (isBookmarkedHistoryMode()) {
			totalCount = wordList.getBookmarkedCount();
			learnedCount = wordList.getBookmarkedAndLearnedCount();
		} else {
			totalCount = wordList.getCount();
			learnedCount = wordList.getLearnedCount();
		}
		// Releases the native list; the counts copied above stay valid.
		wordList.release();
		return true;
	}

	public final int getLastSlidePosition() {
		return lastSlidePosition;
	}

	public final int getLastSlidePositionReview() {
		return lastSlidePositionReview;
	}

	public final float getLearnedPercentage() {
		// Guards division by zero; for example 3 learned of 12 gives 0.25.
		if (0 < totalCount)
			return (float) learnedCount / totalCount;
		return 0.0F;
	}

	public final boolean isBookmarkedHistoryMode() {
		return BOOKMARKED_DB.equals(dbFileName);
	}

	public final boolean isFixed() {
		return isFixed;
	}

	public final void markFixed() {
		isFixed = true;
	}

	public final synchronized boolean needsUpdate() {
		return mNeedsUpdate;
	}

	public final void setLastSlidePosition(int position) {
		lastSlidePosition = position;
	}

	public final void setLastSlidePositionReview(int position) {
		lastSlidePositionReview = position;
	}

	/**
	 * Counts are only current after updateWithWordList has run.
	 */
	public final int unlearnedCount() {
		return totalCount - learnedCount;
	}

	public String title = "";
	public String dbFileName = "";
	public int totalCount;
	public int learnedCount;
	/**
	 * Starts true so a new object is refreshed on first use.
	 */
	private boolean mNeedsUpdate = true;
	private int lastSlidePosition;
	private int lastSlidePositionReview;
	private boolean isFixed;

	/* Left out of the build: the companion object's field; its class vocab.VocabCompanion exists nowhere.
	public static final VocabCompanion Companion = new VocabCompanion();
	*/
	/**
	 * Reserved database name that marks the bookmarked history list.
	 */
	private static final String BOOKMARKED_DB = "__bookmarked__";
}
