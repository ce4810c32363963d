/*
 * Search-list event carrying a type and optional found-word info. Equality and hashing use only
 * type, so two events of the same type but with different keywords compare equal and collide in
 * sets and maps.
 */
package app.events;

import com.ralmetia.dormeno.search.model.FoundWordInfo;

import kotlin.jvm.internal.Intrinsics;

/*
* 検索結果一覧に関するイベント。種別だけで等価性を判定します。
* */
public final class SearchListEvent {

    public final int type;
    /**
     * This stays null when the type-only constructor is used, and getKeyword then throws.
     */
    public FoundWordInfo info;

    public SearchListEvent(int type) {
        super();
        this.type = type;
    }

    public final String getKeyword() {
        FoundWordInfo var1 = this.info;
        if (var1 == null) {
            // Calling this on an event built from a type alone throws kotlin's
            // UninitializedPropertyAccessException.
            Intrinsics.throwUninitializedPropertyAccessException("info");
            throw null;
        }

        return var1.getKeyword();
    }

    @Override
    public final String toString() {
        int var1 = this.type;
        return new StringBuilder("SearchListEvent(type=").append(var1).append(")").toString();
    }

    public SearchListEvent(int type, FoundWordInfo info) {
        this(type);
        this.info = info;
    }

    public SearchListEvent(int type, String searchWord) {
        this(type);
        // The raw search word is wrapped in a new FoundWordInfo.
        this.info = new FoundWordInfo(searchWord);
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        } else if (!(obj instanceof SearchListEvent)) {
            return false;
        } else {
            return this.type != ((SearchListEvent)obj).type ? false : true;
        }
    }

    @Override
    public final int hashCode() {
        // The hash is the type itself, consistent with equals.
        return this.type;
    }
}
