package app.events;

import com.ralmetia.dormeno.DormeNoApp;
import com.ralmetia.dormeno.R;
import com.ralmetia.dormeno.store.DictStore;

import io.reactivex.rxjava3.functions.Action;

import kotlin.jvm.internal.Ref;

/**
 * Runs when a dictionary probe ends and reports the result. It logs the store's dictionary count
 * and, if the shared counter recorded failures, posts an error alert whose text is the count
 * followed by a string resource.
 */
public final class IndexingReportAction implements Action {

    public final DormeNoApp app;
    public final DictStore store;
    public final Ref.IntRef starDictIndexingFailureCount;

    @Override
    public final void run() {
        DormeNoApp app = this.app;
        DictStore store = this.store;
        Ref.IntRef failureCount = this.starDictIndexingFailureCount;
        app.logger.debug("found dict count=[" + store.getCount() + "]");
        // DictProbingListener filled this counter during the probe. With 3 failures the alert text
        // is 3 followed by indexing_error_msg; with 0, no alert is posted.
        int failed = failureCount.element;
        if (failed > 0) {
            String msg = failed + app.getString(R.string.indexing_error_msg);
            EventBus bus = EventBus.instance;
            EventBus.alert(2, msg);
        }
        app.logger.debug("Loaded. failed count=[" + failureCount.element + "]");
    }

    public IndexingReportAction(DormeNoApp app, DictStore store, Ref.IntRef starDictIndexingFailureCount) {
        this.app = app;
        this.store = store;
        this.starDictIndexingFailureCount = starDictIndexingFailureCount;
    }

}
