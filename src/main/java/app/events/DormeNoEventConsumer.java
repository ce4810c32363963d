package app.events;

import android.app.Activity;

import app.core.AppCompanion;
import app.logging.Logger;
import com.ralmetia.dormeno.DormeNoApp;
import com.ralmetia.dormeno.store.DictStore;

import java.lang.ref.Reference;

/*
* DormeNoApp 内のイベントハンドラ
*
* 引数 (kind) を以下のように用いてイベントの種別とします
* 0: 辞書の探索を開始し、その進捗と結果を購読する
* 1: 購読開始時に現在のアクティビティへ通知する
* 2: 辞書探索の進捗をログに出力する
* 3: 辞書探索の開始時
* */
public final class DormeNoEventConsumer implements s8.b_2 {

    public final int kind;

    public final DormeNoApp app;

    @Override
    public final void i(Object any) {
        // Kind 0 starts a scan, kind 1 notifies the activity when the chain is subscribed, kind 2
        // logs progress, and the default logs the start of probing.
        switch (this.kind) {
            case 0:
                {
                    DormeNoApp app = this.app;
                    FlagHolder holder2 = (FlagHolder) any;
                    AppCompanion companion = DormeNoApp.companion;
                    o9.r_2.m(app, "this$0");

                    // A true flag reloads the dictionary repository, and false only refreshes it.
                    boolean enabled5 = holder2.enabled;
                    // One counter is shared by the listener and the report, so each scan begins
                    // again at zero.
                    x9.n failureCount = new x9.n();
                    DictStore store = DictStore.Companion.getInstance();
                    DictProbeAction probeAction = new DictProbeAction(store, enabled5, failureCount);
                    n8.k_2 probing = new a7.b_2(probeAction, 1);
                    n8.t scheduler = j9.e.b;
                    // The probe runs on the j9.e.b scheduler and its events are observed through
                    // p8.c_2.
                    n8.k_2 observed = probing.p(scheduler).j(p8.c_2.a());
                    DormeNoEventConsumer progressConsumer = new DormeNoEventConsumer(app, 2);
                    m2.a_2 noOpConsumer = w5.f_2.R;
                    u8.a_2 noOpAction = w5.f_2.Q;
                    a9.h_2 withProgress = new a9.h_2(observed, progressConsumer, noOpConsumer, noOpAction);
                    DormeNoEventConsumer startConsumer = new DormeNoEventConsumer(app, 3);
                    a9.i_2 withStart = new a9.i_2(withProgress, startConsumer);
                    IndexingReportAction reportAction = new IndexingReportAction(app, store, failureCount);
                    // The report action is attached after the start and progress stages, so it
                    // sees the final failure count.
                    a9.f_2 withReport = new a9.f_2(withStart, reportAction, 0);
                    SimpleAction createDefault = SimpleAction.CREATE_DEFAULT;
                    // The chain is moved onto the scheduler a second time, after the report stage
                    // and the dictionaries-loaded publish.
                    n8.k_2 reported = new a9.h_2(withReport, noOpConsumer, noOpConsumer, createDefault).p(scheduler).j(p8.c_2.a());
                    DormeNoEventConsumer subscribeConsumer = new DormeNoEventConsumer(app, 1);
                    a9.i_2 withSubscribe = new a9.i_2(reported, subscribeConsumer);
                    RunnableTask notifyTask = new RunnableTask(app, 0);
                    // The activity is told about changed dictionaries only at the end of the
                    // chain.
                    n8.k_2 chain = new a9.f_2(withSubscribe, notifyTask, 0);
                    m2.a_2 errorConsumer = w5.f_2.S;
                    w8.g_2 observer = new w8.g_2(noOpConsumer, errorConsumer, noOpAction);
                    chain.m(observer);
                    q8.a_2 disposables = app.disposables;
                    o9.r_2.m(disposables, "cp");
                    // The subscription is added to the app's disposables so that disposing them
                    // stops an active scan.
                    disposables.c(observer);
                    return;
                }
            case 1:
                {
                    DormeNoApp app = this.app;
                    q8.b_2 event3a = (q8.b_2) any;
                    AppCompanion companion = DormeNoApp.companion;
                    o9.r_2.m(app, "this$0");
                    Reference activityRef = app.activityRef;
                    Activity activity;
                    if (activityRef != null) {
                        activity = (Activity) activityRef.get();
                    } else {
                        activity = null;
                    }
                    ActivityCallbacks var18;
                    if (activity instanceof ActivityCallbacks) {
                        var18 = (ActivityCallbacks) activity;
                    } else {
                        var18 = null;
                    }
                    if (var18 != null) {
                        // Progress is signalled with a null notification, not with real text.
                        var18.onDictProgress(null);
                    }
                    return;
                }
            case 2:
                {
                    DormeNoApp app = this.app;
                    n9.d_2 event9a = (n9.d_2) any;
                    AppCompanion companion = DormeNoApp.companion;
                    o9.r_2.m(app, "this$0");
                    Logger var13 = app.logger;
                    Object dictName = event9a.x;
                    Object progress = event9a.y;
                    var13.log("dict name=[" + dictName + "], progress=[" + progress + "]");
                    return;
                }
            default:
                {
                    DormeNoApp app = this.app;
                    q8.b_2 event = (q8.b_2) any;
                    AppCompanion companion = DormeNoApp.companion;
                    o9.r_2.m(app, "this$0");
                    app.logger.log("Stars probing...");
                    return;
                }
        }

    }

    public DormeNoEventConsumer(DormeNoApp app, int kind) {
        this.kind = kind;
        this.app = app;
    }

}
