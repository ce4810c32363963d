/*
 * Wraps a word list kept by the dormeno-engine native library: the constructors open it through a
 * native initialize, and every other method, whether query, filter, sort or edit, is native. The
 * static block loads the library and calls getIds before any instance can exist, then sets
 * history$delegate to a lazy value built from ServiceFactory.ANALYTICS_HOLDER.
 * VocabInfo.updateWithWordList shows the order of use: construct, read counts, then call release.
 */
package com.ralmetia.dormeno.vocabulary;

import app.vocab.HistoryHolder;

import app.startup.ServiceFactory;

import java.util.ArrayList;

import kotlin.Lazy;
import kotlin.LazyKt;

/* Left out of the build: import of Kotlin's Intrinsics under a name that exists nowhere.
import intrinsics.KotlinIntrinsics;
*/

public final class WordList {

	/**
	 * The no-argument form opens the list through the parameterless native initialize; VocabInfo
	 * uses it for its bookmarked-history mode.
	 */
	public WordList() {
		initialize();
	}

	public WordList(String dbFilename) {
		/* Left out of the build: Kotlin's parameter null check; intrinsics.KotlinIntrinsics exists nowhere.
		KotlinIntrinsics.checkParameterNotNull(dbFilename, "dbFilename");
		*/
		initialize(dbFilename);
	}

	public final native void bookmark(String word, boolean isBookmark);

	public final native int exportToFile(String filepath);

	public final native int getBookmarkedAndLearnedCount();

	public final native int getBookmarkedCount();

	public final native int getCount();

	public final native int getLearnedCount();

	public final native int getList(ArrayList<Word> resList, int offset, int max);

	public final native int importFromFile(String filepath);

	public final native boolean incViewCount(String word);

	public final native boolean isBookmarked(String word);

	public final native void markAsLearned(String word, boolean isLearned);

	/**
	 * VocabInfo.updateWithWordList calls this right after reading its two counts.
	 */
	public final native void release();

	public final native boolean removeAll();

	public final native boolean removeAllExceptBookmarked();

	public final native boolean removeWord(String word);

	public final native void resetConditions();

	public final native void setAlphabeticalOrder(boolean isAlpha);

	public final native void setBookmarkedOnly(boolean bookmarkedOnly);

	public final native void setLearnedExcluded(boolean excluded);

	public final native void setLearnedOnly(boolean learnedOnly);

	public final native void setNewerComesFirst(boolean newerFirst);

	public final native void setSortByDate();

	public final native void setSortByWord();

	public final native boolean store(String path);

	private final native void initialize();

	private final native void initialize(String path);
	
	private static final native void getIds();

	/**
	 * No Java code sets these cached counts; the count getters above are native.
	 */
	private int count;
	private int learnedCount;
	private int bookmarkedCount;
	private int bookmarkedAndLearnedCount;
	private long nativeHandle;

	public static final HistoryHolder Companion = new HistoryHolder();
	
	public static final Lazy history$delegate;
	
	static {
		System.loadLibrary("dormeno-engine");
		// Runs after loadLibrary because getIds is itself native and needs the library loaded
		// first.
		WordList.getIds();
		history$delegate = LazyKt.lazy(ServiceFactory.ANALYTICS_HOLDER);
	}
}
