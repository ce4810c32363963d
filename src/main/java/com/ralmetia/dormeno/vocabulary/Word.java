package com.ralmetia.dormeno.vocabulary;

/* Left out of the build: import of Kotlin's Intrinsics under a name that exists nowhere.
import intrinsics.KotlinIntrinsics;
*/

/**
 * Plain holder for one word's state, filled by the native list through set or the setters.
 */
public final class Word {

	/**
	 * The bookmarked flag is not touched here; it keeps its previous value.
	 */
	public final void set(String word, int accessCount, boolean learned, long lastAccessTime) {
		/* Left out of the build: Kotlin's parameter null check; intrinsics.KotlinIntrinsics exists nowhere.
		KotlinIntrinsics.checkParameterNotNull(word, "word");
		*/
		name = word;
		this.accessCount = accessCount;
		this.learned = learned;
		this.lastAccessTime = lastAccessTime;
	}
	
	public final int getAccessCount() {
		return accessCount;
	}

	public final boolean getBookmarked() {
		return bookmarked;
	}

	public final long getLastAccessTime() {
		return lastAccessTime;
	}

	public final boolean getLearned() {
		return learned;
	}

	public final String getName() {
		return name;
	}

	public final void setAccessCount(int count) {
		accessCount = count;
	}

	public final void setBookmarked(boolean isBookmarked) {
		bookmarked = isBookmarked;
	}

	public final void setLastAccessTime(long time) {
		lastAccessTime = time;
	}

	public final void setLearned(boolean isLearned) {
		learned = isLearned;
	}

	public final void setName(String newName) {
		/* Left out of the build: Kotlin's parameter null check; intrinsics.KotlinIntrinsics exists nowhere.
		KotlinIntrinsics.checkParameterNotNull(newName, "<set-?>");
		*/
		name = newName;
	}

	/**
	 * Starts empty so getName never returns null.
	 */
	private String name = "";
	private int accessCount;
	private boolean bookmarked;
	private boolean learned;
	private long lastAccessTime;
}
