/*
 * Store callback that forwards each probed dictionary name, paired with the store's overall
 * indexing progress, to an RxJava emitter, and counts probing failures in a counter shared with
 * the report that runs afterwards.
 */
package app.events;

import com.ralmetia.dormeno.store.DictStore;

import io.reactivex.rxjava3.core.ObservableEmitter;

import kotlin.Pair;
import kotlin.jvm.internal.Ref;

public final class DictProbingListener implements DictStore.OnDictProbing {

    public final DictStore store;
    public final ObservableEmitter<Pair<String, Integer>> listener;
    public final Ref.IntRef starDictIndexingFailureCount;

    @Override
    public final void onDictProbing(String dictName) {
        // The store's progress value is multiplied by 100 and truncated toward zero, so a value of
        // 0.456 becomes 45.
        int var5 = (int) (store.getStarDictIndexingProgress() * 100);
        ObservableEmitter<Pair<String, Integer>> var6 = this.listener;
        Integer progress = var5;
        Pair<String, Integer> event = new Pair<>(dictName, progress);
        var6.onNext(event);
    }

    public DictProbingListener(DictStore store, ObservableEmitter<Pair<String, Integer>> listener, Ref.IntRef starDictIndexingFailureCount) {
        this.store = store;
        this.listener = listener;
        this.starDictIndexingFailureCount = starDictIndexingFailureCount;
    }

    @Override
    public final void onFailureOnDictProbing(int index) {
        // Only the count is kept: the failing index is ignored and no event is emitted, so
        // failures surface only in IndexingReportAction's summary.
        starDictIndexingFailureCount.element++;
    }
}
