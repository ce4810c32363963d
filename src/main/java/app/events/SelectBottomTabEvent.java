/*
 * Data-free event asking for the history tab. All instances are equal, and the hash is the
 * menu_history id, matching the tab that HomeEventConsumer selects.
 */
package app.events;

import com.ralmetia.dormeno.R;

/* 辞書アプリ共通の最下部の制御パネルを制御します。
 * 「履歴」タブを選択するためのイベントを通知します。
 * */
public final class SelectBottomTabEvent {
    @Override
    public final boolean equals(Object obj) {
        if (this == obj)
            return true;
        if (!(obj instanceof SelectBottomTabEvent))
            return false;
        ((SelectBottomTabEvent) obj).getClass();
        return true;
    }

    @Override
    public final int hashCode() {
        return R.id.menu_history;
    }

    @Override
    public final String toString() {
        return "SelectBottomTabEvent(tabId=2131427902)";
    }
}
