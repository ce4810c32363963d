/*
 * Runs one dictionary probe when an Observable built from it is subscribed. It installs a
 * DictProbingListener that turns each probed dictionary into a (name, percent) event, then reloads
 * or refreshes the store's repository depending on the flag. It then calls update and completes
 * the stream. The failure counter is shared with the listener and is read afterwards by
 * IndexingReportAction.
 */
package app.events;

import com.ralmetia.dormeno.store.DictStore;

import io.reactivex.rxjava3.core.ObservableEmitter;
import io.reactivex.rxjava3.core.ObservableOnSubscribe;

import kotlin.Pair;
import kotlin.jvm.internal.Ref;

public final class DictProbeAction implements ObservableOnSubscribe<Pair<String, Integer>> {

    /*
    * このクラスのインスタンスが保持する StarDict を扱う参照インスタンス
    * */
    public final DictStore store;

    public final boolean rl;

    public final Ref.IntRef starDictIndexingFailureCount;

    @Override
    public final void subscribe(ObservableEmitter<Pair<String, Integer>> emitter) {
        DictStore store = this.store;
        boolean rl = this.rl;
        Ref.IntRef failureCount = this.starDictIndexingFailureCount;
        // The listener must be installed before the reload or refresh, so that progress and
        // failure callbacks raised during it reach this emitter and counter.
        store.setProbingListener(new DictProbingListener(store, emitter, failureCount));
        // True takes the reload path and false the refresh path; DormeNoEventConsumer passes
        // FlagHolder.enabled here.
        if (rl) {
            store.reloadDictRepository();
        } else {
            store.refreshDictRepository();
        }
        store.update();
        // Completion is signalled only after update returns. An exception thrown earlier escapes
        // subscribe, and Observable.create delivers it as onError instead.
        emitter.onComplete();
    }

    public DictProbeAction(DictStore store, boolean rl, Ref.IntRef starDictIndexingFailureCount) {
        this.store = store;
        this.rl = rl;
        this.starDictIndexingFailureCount = starDictIndexingFailureCount;
    }

}
