package app.events;

import app.core.AppCompanion;
import app.util.LogUtil;
import com.ralmetia.dormeno.DormeNoApp;
import com.ralmetia.dormeno.R;
import com.ralmetia.dormeno.store.DictStore;

/**
 * Runs once probing has completed. It reports how many dictionaries were found and how many failed
 * to index.
 */
public final class IndexingReportAction implements s8.a_2 {

    public final DormeNoApp app;
    public final DictStore store;
    public final x9.n starDictIndexingFailureCount;

    @Override
    public final void run() {
        DormeNoApp app = this.app;
        DictStore store = this.store;
        x9.n failureCount = this.starDictIndexingFailureCount;
        AppCompanion companion = DormeNoApp.companion;
        o9.r_2.m(app, "this$0");
        o9.r_2.m(store, "$store");
        o9.r_2.m(failureCount, "$starDictIndexingFailureCount");
        app.logger.log("found dict count=[" + store.getCount() + "]");
        // The count is read only after the scan has run, because the probing listener increments
        // it during the scan.
        int failed = failureCount.x;
        if (failed > 0) {
            // The count is placed in front of the localized text, so 3 failures gives "3" followed
            // by the indexing error message.
            String msg = failed + app.getString(R.string.indexing_error_msg);
            o9.r_2.m(msg, "msg");
            EventBus bus = EventBus.instance;
            LogUtil.postMessage(2, msg);
        }
        // This line is logged even when nothing failed, and it shows the count as 0 in that case.
        app.logger.log("Loaded. failed count=[" + failureCount.x + "]");
    }

    public IndexingReportAction(DormeNoApp app, DictStore store, x9.n starDictIndexingFailureCount) {
        this.app = app;
        this.store = store;
        this.starDictIndexingFailureCount = starDictIndexingFailureCount;
    }

}
