/*
 * Wraps a native dictionary engine behind one lazily created shared instance. The constructor
 * loads the library, initializes the dictionary set, logs the count and publishes a
 * DictsLoadedEvent. Most operations are native methods that address a dictionary by position. The
 * Java list builders loop over positions 0 to getCount()-1 and fill a fresh DictInfo through
 * getDictInfoAt for each one. They skip any position where that call returns false.
 * getMatchedDictIndexes adds lower-case and word-variant fallbacks on top of findWord. Many
 * methods, including findWord and the list builders, are synchronized on the instance, so calls to
 * them from different threads run one at a time.
 */
package com.ralmetia.dormeno.store;

import android.content.Context;

import app.events.DictsLoadedEvent;
import app.events.EventBus;

import app.startup.ServiceFactory;

import app.settings.AdsSettings;

import app.dialog.PickerCallback;

import com.ralmetia.dormeno.R;
import com.ralmetia.dormeno.common.NetworkChangeReceiver;
import com.ralmetia.dormeno.search.model.FoundWordInfo;

import language.DictStoreCompanion;

import com.ralmetia.dormeno.common.ktx.ContextColors;

import logging.Logger;

import descriptors.FieldDescriptorBuilder;

import words.WordVariants;

import sorting.SortComparator;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.internal.DefaultConstructorMarker;

public final class DictStore {
    public static final DictStoreCompanion Companion = new DictStoreCompanion();
    /**
     * Created on first access through Kotlin's lazy delegate, which synchronizes by default, so
     * the constructor runs once.
     */
    public static final Lazy instance$delegate = LazyKt.lazy(ServiceFactory.SHARED_STATE);

    /**
     * Optional receiver for probing notifications, set through setProbingListener; null means the
     * notifications are dropped.
     */
    private OnDictProbing mListener;
    private int categoryCount;
    private float starDictIndexingProgress;
    private int count;
    private int enabledCount;
    private int enabledOnlineCount;
    private volatile long nativeHandle;
    private volatile long nativeHandle2;
    private final Logger log;

    private final native void getIds();

    /**
     * The library has to load before any native call, including getIds and initialize; calling a
     * native method first would throw UnsatisfiedLinkError.
     */
    private DictStore() {
        System.loadLibrary("dormeno-engine");
        this.getIds();
        this.log = (Logger) ContextColors.createLogger("DictStore").target;
        // The index file creation option passed to initialize is 3 on the free tier and 0 with the
        // pro flag.
        this.initialize(AdsSettings.INSTANCE.isSupportMe() ? 3 : 0);
        // getCount is native, so the logged figure is what initialize actually loaded.
        this.log.debug(
                "Loaded dict count=[" + this.getCount() + "]"
        );
        EventBus eventBus = EventBus.instance;
        // Published last, after initialize, so subscribers reacting to the event find the
        // dictionaries already loaded.
        EventBus.publish(new DictsLoadedEvent());
    }

    /**
     * Public constructor that ignores its marker argument and runs the private initialization.
     */
    public DictStore(DefaultConstructorMarker marker) {
        this();
    }

    public final native String getFirstMatchedDictLangISO(String keyword);

    public final native boolean hasChanged();

    public final boolean update() {
        return this.updateDB();
    }

    private final native boolean updateDB();

    public final native boolean getDictInfoAt(int position, DictInfo dictInfo);

    public final native boolean setLanguagesOf(int position, String fromLangCode, String toLangCode);

    public final native void setCategoryOf(int position, String category);

    public final native void autoDetectLangCodes();

    public final native void enableHomonymMergeMode(boolean enabled);

    public final native void saveCategoryState();

    public final native void release();

    private final synchronized native void initialize(int dictIndexFileCreationOpt);

    public final native boolean isCategoryExpanded(String category);

    public final native void setCategoryExpanded(String category, boolean expanded);

    public final native boolean isCategoryActivated(String category);

    public final native void setCategoryActivated(String category, boolean activation);

    public final native boolean moveOrders(int fromPos, int toPos);

    public final native boolean addCategory(String category);

    public final native boolean deleteCategory(String category);

    public final synchronized native int reloadDictRepository();

    public final synchronized native int refreshDictRepository();

    public final synchronized native int getSequentialWordsList(String searchWord, int limit, ArrayList<FoundWordInfo> resultList, boolean nativeWordSearchMode);

    public final synchronized native int[] findWord(String searchWord, boolean nativeWordSearchMode);

    public final native boolean toggleEnabledAt(int position);

    public final native boolean hasOnlineFormat();

    public final synchronized native boolean deleteDictAt(int position);

    public final synchronized native int deleteStarDictIndexFiles();

    public final native float getStarDictIndexingProgress();

    /**
     * Shorthand that passes no builder for the actual matched word and 0 as the first matched
     * dictionary index.
     */
    public final String getFirstMatchedWord(String searchWord, boolean nativeWordSearchMode, int lookupLevel) {
        return getFirstMatchedWord(searchWord, nativeWordSearchMode, lookupLevel, null, 0);
    }

    public final native String getFirstMatchedWord(String searchWord, boolean nativeWordSearchMode, int lookupLevel, StringBuilder actualMatchedWord, int firstMatchedDictIndex);

    public final native int getCategoryCount();

    public final native int getCount();

    public final native int getEnabledCount();

    public final native int getEnabledOnlineCount();

    /**
     * Clears the map, then groups each readable dictionary under its category. It always returns
     * true, so an empty store yields an empty map rather than a failure.
     */
    public final synchronized boolean getCategorizedDictList(Map<String, ArrayList<DictInfo>> categorizedList) {
        categorizedList.clear();
        int count = this.getCount();

        for(int i = 0; i < count; ++i) {
            DictInfo d = new DictInfo();
            if (this.getDictInfoAt(i, d)) {
                String category;
                // Dictionaries whose category is null are left out of the map entirely.
                if ((category = d.category) != null) {
                    ArrayList<DictInfo> list = categorizedList.get(category);
                    if (list != null) {
                        list.add(d);
                    } else {
                        ArrayList<DictInfo> l = new ArrayList<>();
                        l.add(d);
                        categorizedList.put(category, l);
                    }
                }
            }
        }

        // Each category list is sorted with SortComparator(4) once all entries are in, so each
        // list is sorted once rather than after every insert.
        Iterator<Map.Entry<String, ArrayList<DictInfo>>>
                entries = categorizedList.entrySet().iterator();

        while(entries.hasNext()) {
            Collections.sort(
                    entries.next().getValue(),
                    new SortComparator(4)
            );
        }

        return true;
    }
    /**
     * Clears the list and adds every readable dictionary in position order. It returns true even
     * when nothing was added.
     */
    public final synchronized boolean getDictList(ArrayList<DictInfo> dictList) {
        dictList.clear();
        int count = this.getCount();

        for(int i = 0; i < count; ++i) {
            DictInfo dictInfo = new DictInfo();
            if (this.getDictInfoAt(i, dictInfo)) {
                dictList.add(dictInfo);
            }
        }

        return true;
    }

    /**
     * Returns the dictionary indexes that hold needle or a fallback form of it, and writes the
     * word that matched into word. When nothing matches it returns null and reports an error
     * string to callback, if one is given.
     */
    public final ArrayList<Integer> getMatchedDictIndexes(Context context,
                                                          String needle,
                                                          StringBuilder word,
                                                          PickerCallback callback,
                                                          boolean isnet) {
        ArrayList<Integer> result = new ArrayList<>();
        // The flag given to findWord is true only when isnet is set and NetworkChangeReceiver
        // reports a connection.
        boolean online = isnet ? NetworkChangeReceiver.isConnected() : false;
        int[] indexes = this.findWord(needle, online);
        boolean found = true;
        String matchedWord = needle;

        // Nothing found: retry with the lower-cased word, then with its variants.
        if (indexes == null || indexes.length == 0) {
            FieldDescriptorBuilder fld = null;
            // An empty needle skips both fallbacks and ends as not found.
            if (needle.length() != 0) {
                String alt = needle.toLowerCase(Locale.ENGLISH);
                int[] altIndexes;
                // The lower-case retry runs only if lower-casing changes the word. "Apple" retries
                // as "apple", but an already lower-case needle goes straight to its variants.
                if (!alt.equals(needle)
                        && (altIndexes = this.findWord(alt, online)) != null
                        && altIndexes.length != 0) {
                    fld = new FieldDescriptorBuilder(altIndexes, alt);
                } else {
                    // Variants are tried in the order variantsOf returns them, and the first one
                    // with any hits wins.
                    for (String field : WordVariants.INSTANCE.variantsOf(needle)) {
                        int[] fieldIndexes = this.findWord(field, online);
                        if (fieldIndexes != null && fieldIndexes.length != 0) {
                            fld = new FieldDescriptorBuilder(fieldIndexes, field);
                            break;
                        }
                    }
                }
            }

            if (fld != null) {
                indexes = (int[]) fld.indexes;
                matchedWord = (String) fld.word;
            } else {
                found = false;
            }
        }

        // The builder is reset and receives the word that produced the hits, or the original
        // needle when nothing matched.
        word.setLength(0);
        word.append(matchedWord);
        if (!found) {
            if (callback != null) {
                callback.onPathPicked(context.getString(R.string.error_keyword_not_found));
            }

            return null;
        } else {
            for (int index : indexes) {
                result.add(index);
            }

            return result;
        }
    }
    /**
     * Appends to dictInfoList without clearing it. It returns false for a null or empty index list
     * or an empty store, and otherwise true, even if every lookup failed and nothing was added.
     */
    public final synchronized boolean populateWithDictInfo(List<Integer> dictIndexes, ArrayList<DictInfo> dictInfoList) {
        if (dictIndexes != null && !dictIndexes.isEmpty()) {
            if (this.getCount() == 0) {
                return false;
            } else {
                Iterator<Integer> iterator = dictIndexes.iterator();

                while(iterator.hasNext()) {
                    int index = iterator.next();
                    DictInfo dictInfo = new DictInfo();

                    if (this.getDictInfoAt(index, dictInfo)) {
                        dictInfoList.add(dictInfo);
                    }
                }

                return true;
            }
        } else {
            return false;
        }
    }

    /**
     * Fills two parallel lists of titles and paths after clearing both. A null title or path is
     * skipped in its own list only.
     */
    public final synchronized boolean getDictList(ArrayList<String> dtitleList, ArrayList<String> dpathList,
            boolean onlyActiveDictList) {
        dtitleList.clear();
        dpathList.clear();
        int count = this.getCount();

        for(int i = 0; i < count; ++i) {
            DictInfo dictInfo = new DictInfo();
            if (this.getDictInfoAt(i, dictInfo)
                    && (!onlyActiveDictList || !dictInfo.isOnlineDict())) {
                if (dictInfo.title != null) {
                    dtitleList.add(dictInfo.title);
                }

                if (dictInfo.path != null) {
                    dpathList.add(dictInfo.path);
                }
            }
        }

        return true;
    }

    public final void onDictProbing(String dictName) {
        // The listener is read once into a local, so a concurrent setProbingListener(null) between
        // the check and the call cannot cause a NullPointerException.
        OnDictProbing listener = this.mListener;
        if (listener != null) {
            listener.onDictProbing(dictName);
        }

    }

    public final void onFailureOnDictProbing(int file) {
        OnDictProbing listener = this.mListener;
        if (listener != null) {
            listener.onFailureOnDictProbing(file);
        }

    }

    public final void setProbingListener(OnDictProbing listener) {
        this.mListener = listener;
    }
    /**
     * Returns one title per requested index, in the same order. An empty list gives an empty
     * array.
     */
    public final synchronized String[] populateWithDictInfo(List<Integer> dictIndexList) {
        if (dictIndexList.isEmpty()) {
            return (new String[0]);
        } else {
            // A single DictInfo is reused for every lookup, and each slot starts as "---". For
            // indexes [2, 9] where 9 cannot be read, the result is the title of entry 2 followed
            // by "---".
            DictInfo dictInfo = new DictInfo();
            String[] titles = new String[dictIndexList.size()];
            for(int i = 0; i < titles.length; ++i) {
                titles[i] = "---";
            }

            int i = 0;
            for(int size = dictIndexList.size(); i < size; ++i) {
                if (this.getDictInfoAt(
                        ((Number) dictIndexList.get(
                                i)).intValue(),
                        dictInfo)) {
                    titles[i] = dictInfo.title;
                }
            }

            return titles;
        }
    }

    public interface OnDictProbing {
        void onDictProbing(String dictTitle);
        void onFailureOnDictProbing(int code);
    }

    public static final native String getNativeLangNameFormCode(String isoLangCode, int type);
}
