/*
 * Turns a click on a found-word row into a search-list event carrying that row's word info, so the
 * list's subscribers, not the row, decide what happens next.
 */
package app.results;

import android.view.View;

import app.events.EventBus;
import app.events.SearchListEvent;

import com.ralmetia.dormeno.search.model.FoundWordInfo;

/** Found-word row clicks: kind 0 (the badge) shows its dictionaries, kind 1 opens the word. */
public final class WordClickListener implements View.OnClickListener {
    public final FoundWordInfo info;
    public final int kind;

    public WordClickListener(FoundWordInfo info, int kind) {
        this.info = info;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        // Kind 0 maps to event code 5 and every other kind maps to 4, so any kind but 0 takes the
        // open-word path.
        EventBus.publish(new SearchListEvent(kind == 0 ? 5 : 4, info));
    }
}
