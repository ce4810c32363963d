/*
 * Holds one search hit: a keyword and the indices of the dictionaries that matched it, where an
 * empty index list marks an entry from history. onlineDictCount is static and shared by every
 * instance, and isMixed and isAllOnline compare this hit's match count against it. Language names
 * and a title initial come from looking each index up in the shared DictStore.
 */
package com.ralmetia.dormeno.search.model;

import com.ralmetia.dormeno.DormeNoApp;
import com.ralmetia.dormeno.store.DictInfo;
import com.ralmetia.dormeno.store.DictStore;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.Set;
import java.util.TreeSet;

import kotlin.jvm.internal.DefaultConstructorMarker;

import wordinfo.FoundWordInfoCompanion;

public final class FoundWordInfo {
    private String keyword;
    private ArrayList<Integer> matchedDictIndices;
    /**
     * Shared by all instances; while it is 0, isMixed and isAllOnline are both false.
     */
    public static int onlineDictCount;

    public final int getMatchedDictCount() {
        return matchedDictIndices.size();
    }

    public final boolean isHistoryItem() {
        return getMatchedDictCount() == 0;
    }

    /**
     * With onlineDictCount 2, three matches make this true and isAllOnline false, while exactly
     * two matches make isAllOnline true.
     */
    public final boolean isMixed() {
        return onlineDictCount > 0 && getMatchedDictCount() > onlineDictCount;
    }

    public final boolean isAllOnline() {
        return onlineDictCount > 0 && getMatchedDictCount() == onlineDictCount;
    }

    /**
     * Passes this hit's current match count to the companion, so the value depends on when it is
     * called.
     */
    public final void markAsOnline() {
        FoundWordInfo.Companion.setOnlineCount(matchedDictIndices.size());
    }

    public final void setKeyword(byte[] keywordUtf8) {
        // Malformed UTF-8 sequences become replacement characters rather than raising an error.
        keyword = new String(keywordUtf8, StandardCharsets.UTF_8);
    }

    public final void addDictIndex(int dictInfoIdx) {
        matchedDictIndices.add(dictInfoIdx);
    }

    public final void clearIndices() {
        matchedDictIndices.clear();
    }

    public FoundWordInfo(String keyword) {
        this.keyword = keyword;
        this.matchedDictIndices = new ArrayList<>();
    }

    // Bit 0 of defaults selects the empty default keyword.
    public FoundWordInfo(String keyword, int defaults, DefaultConstructorMarker marker) {
        // The no-arg constructor passes 1, so it starts with keyword "" and no matched indices.
        this((defaults & 1) != 0 ? "" : keyword);
    }

    public FoundWordInfo() {
        this(null, 1, null);
    }

    public final String getKeyword() {
        return this.keyword;
    }

    public final boolean isFromHistory() {
        return this.matchedDictIndices.isEmpty();
    }

    public final void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    /**
     * Returns the live list, so changes made by the caller alter this hit and its history status.
     */
    public final ArrayList<Integer> getMatchedDictIndices() {
        return matchedDictIndices;
    }

    public final void setMatchedDictIndices(ArrayList<Integer> matchedDictIndices) {
        this.matchedDictIndices = matchedDictIndices;
    }

    /**
     * Gives null both when there are no indices and when none resolve to a language name; indices
     * the store cannot resolve are skipped, and the TreeSet keeps names sorted and unique.
     */
    public final synchronized Set<String> getLangCodeList(DormeNoApp app) {
        if (matchedDictIndices.size() <= 0) {
            return null;
        }

        TreeSet<String> treeSet = new TreeSet<>();
        Iterator<Integer> iterator = matchedDictIndices.iterator();

        while (iterator.hasNext()) {
            int index = (Integer) iterator.next();
            DictInfo dictInfo = new DictInfo();
            if (DictStore.Companion.getInstance().getDictInfoAt(index, dictInfo)) {
                String langFrom = dictInfo.getLangFrom();
                String langCodeName = DictStore.getNativeLangNameFormCode(langFrom, 2);
                if (langCodeName != null) {
                    treeSet.add(langCodeName);
                }
            }
        }

        return !treeSet.isEmpty() ? treeSet : null;
    }

    /**
     * Only a hit with exactly one matched dictionary gets an initial; a title "Lexicon" gives
     * "Le", and a one-character title gives null.
     */
    public final synchronized String getFirstDictNameInitial() {
        DictStore dictStore = DictStore.Companion.getInstance();

        if (matchedDictIndices.size() != 1) {
            return null;
        }

        DictInfo dictInfo = new DictInfo();
        Integer index = matchedDictIndices.get(0);

        if (dictStore.getDictInfoAt(index.intValue(), dictInfo) && dictInfo.title.length() >= 2) {
            return dictInfo.title.substring(0, 2);
        }

        return null;
    }

    public static final FoundWordInfoCompanion Companion = new FoundWordInfoCompanion();
}
