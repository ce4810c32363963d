package app.events;

import app.core.AppCompanion;
import com.ralmetia.dormeno.DormeNoApp;
import com.ralmetia.dormeno.store.DictStore;

/**
 * Runs one dictionary scan on the emitter it receives. It forwards per-dictionary progress and
 * counts failures in the shared counter.
 */
public final class DictProbeAction implements n8.m_2 {

    /*
    * このクラスのインスタンスが保持する StarDict を扱う参照インスタンス
    * */
    public final DictStore store;

    public final boolean rl;

    /**
     * This is a mutable holder that is shared with IndexingReportAction, which reads the count
     * after the scan completes.
     */
    public final x9.n starDictIndexingFailureCount;

    @Override
    public final void k(n8.l_2 emitter) {
        DictStore store = this.store;
        boolean rl = this.rl;
        x9.n failureCount = this.starDictIndexingFailureCount;
        AppCompanion companion = DormeNoApp.companion;
        o9.r_2.m(store, "$store");
        o9.r_2.m(failureCount, "$starDictIndexingFailureCount");
        // The listener has to be installed before the reload or refresh starts, or early probing
        // callbacks would be missed.
        store.setProbingListener(new DictProbingListener(store, emitter, failureCount));
        // If rl is true the repository is reloaded; otherwise it is refreshed.
        if (rl) {
            store.reloadDictRepository();
        } else {
            store.refreshDictRepository();
        }
        store.update();
        ((x8.d_2) emitter).b();
    }

    public DictProbeAction(DictStore store, boolean rl, x9.n starDictIndexingFailureCount) {
        this.store = store;
        this.rl = rl;
        this.starDictIndexingFailureCount = starDictIndexingFailureCount;
    }

}
