package app.events;

import com.ralmetia.dormeno.store.DictStore;

public final class DictProbingListener implements DictStore.OnDictProbing {

    public final DictStore store;
    public final n8.l_2 listener;
    public final x9.n starDictIndexingFailureCount;

    @Override
    public final void onDictProbing(String dictName) {
        o9.r_2.m(dictName, "dictName");
        // The store reports progress as a fraction, and it is scaled to a whole percent by
        // truncation; 0.678 becomes 67.
        int var5 = (int) (store.getStarDictIndexingProgress() * 100);
        n8.l_2 var6 = this.listener;
        Integer progress = var5;
        n9.d_2 event = new n9.d_2(dictName, progress);
        ((x8.d_2) var6).e(event);
    }

    public DictProbingListener(DictStore store, n8.l_2 listener, x9.n starDictIndexingFailureCount) {
        this.store = store;
        this.listener = listener;
        this.starDictIndexingFailureCount = starDictIndexingFailureCount;
    }

    @Override
    public final void onFailureOnDictProbing(int index) {
        // This is not synchronized, so it depends on the probing callbacks arriving on a single
        // thread.
        starDictIndexingFailureCount.x++;
    }
}
