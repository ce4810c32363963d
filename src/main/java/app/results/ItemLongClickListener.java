/*
 * Publishes a SearchListEvent on a long press and casts target according to kind. Any kind other
 * than 0 takes the found-word branch.
 */
package app.results;

import android.view.View;

import app.events.EventBus;
import app.events.SearchListEvent;

import com.ralmetia.dormeno.search.model.FoundWordInfo;

/**
 * Long presses: kind 0 removes a history word (target ResultHeaderHolder), kind 1 shows the
 * dictionaries of a found word (target FoundWordInfo).
 */
public final class ItemLongClickListener implements View.OnLongClickListener {
    public final Object target;
    public final int kind;

    public ItemLongClickListener(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public boolean onLongClick(View view) {
        if (kind == 0) {
            EventBus.publish(new SearchListEvent(6, ((ResultHeaderHolder) target).title));
        } else {
            EventBus.publish(new SearchListEvent(5, (FoundWordInfo) target));
        }
        // Returning true consumes the long press, so no click follows it.
        return true;
    }
}
