/*
 * Writes the static count while holding this companion's monitor, so concurrent calls made through
 * it run one at a time.
 */
package wordinfo;

import com.ralmetia.dormeno.search.model.FoundWordInfo;

/** FoundWordInfo's companion; its lock guards the shared online dictionary count. */
public final class FoundWordInfoCompanion {
    public final synchronized void setOnlineCount(int count) {
        FoundWordInfo.onlineDictCount = count;
    }
}
