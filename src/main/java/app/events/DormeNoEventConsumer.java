/*
 * Handlers for DormeNoApp's dictionary probing, selected by kind. Kind 0 takes a FlagHolder event
 * and builds the whole probe pipeline: a DictProbeAction subscribed on the io scheduler, with
 * kinds 2 and 3 and an IndexingReportAction attached as side effects. Kind 1 and RunnableTask kind
 * 0 then show and hide the activity's progress around that pipeline. The resulting subscription
 * goes into app.disposables, and one Ref.IntRef counter links the probing listener to the final
 * report.
 */
package app.events;

import android.app.Activity;

import com.ralmetia.dormeno.DormeNoApp;
import com.ralmetia.dormeno.store.DictStore;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.Scheduler;
import io.reactivex.rxjava3.disposables.CompositeDisposable;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.functions.Consumer;
import io.reactivex.rxjava3.internal.functions.Functions;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.lang.ref.Reference;

import kotlin.Pair;
import kotlin.jvm.internal.Ref;

import logging.Logger;

/*
* DormeNoApp 内のイベントハンドラ
*
* 引数 (kind) を以下のように用いてイベントの種別とします
* 0: 辞書の探索を開始し、その進捗と結果を購読する
* 1: 購読開始時に現在のアクティビティへ通知する
* 2: 辞書探索の進捗をログに出力する
* 3: 辞書探索の開始時
* */
public final class DormeNoEventConsumer implements Consumer<Object> {

    public final int kind;

    public final DormeNoApp app;

    @Override
    public final void accept(Object any) {
        switch (this.kind) {
            case 0:
                {
                    DormeNoApp app = this.app;
                    FlagHolder holder2 = (FlagHolder) any;

                    boolean enabled5 = holder2.enabled;
                    // A fresh counter is made for each probe, so failures from an earlier run are
                    // never counted again.
                    Ref.IntRef failureCount = new Ref.IntRef();
                    DictStore store = DictStore.Companion.getInstance();
                    DictProbeAction probeAction = new DictProbeAction(store, enabled5, failureCount);
                    Observable<Pair<String, Integer>> probing = Observable.create(probeAction);
                    Scheduler scheduler = Schedulers.io();
                    // The probe runs on the io scheduler and its events are observed on the main
                    // thread.
                    Observable<Pair<String, Integer>> observed = probing.subscribeOn(scheduler).observeOn(AndroidSchedulers.mainThread());
                    DormeNoEventConsumer progressConsumer = new DormeNoEventConsumer(app, 2);
                    Observable<Pair<String, Integer>> withProgress = observed.doOnNext(progressConsumer);
                    DormeNoEventConsumer startConsumer = new DormeNoEventConsumer(app, 3);
                    Observable<Pair<String, Integer>> withStart = withProgress.doOnSubscribe(startConsumer);
                    IndexingReportAction reportAction = new IndexingReportAction(app, store, failureCount);
                    // doFinally runs on completion, on error and on disposal, so the failure
                    // summary is written even when the probe ends early.
                    Observable<Pair<String, Integer>> withReport = withStart.doFinally(reportAction);
                    SimpleAction createDefault = SimpleAction.CREATE_DEFAULT;
                    // CREATE_DEFAULT is attached with doOnComplete, so it publishes
                    // DictsLoadedEvent only when the probe finishes without an error.
                    Observable<Pair<String, Integer>> reported = withReport.doOnComplete(createDefault).subscribeOn(scheduler).observeOn(AndroidSchedulers.mainThread());
                    DormeNoEventConsumer subscribeConsumer = new DormeNoEventConsumer(app, 1);
                    // This doOnSubscribe and the doFinally below wrap the inner pipeline. The
                    // progress indicator is therefore shown when the outer subscription starts and
                    // hidden again whatever the outcome.
                    Observable<Pair<String, Integer>> withSubscribe = reported.doOnSubscribe(subscribeConsumer);
                    RunnableTask notifyTask = new RunnableTask(app, 0);
                    Observable<Pair<String, Integer>> chain = withSubscribe.doFinally(notifyTask);
                    // Items are ignored and no error handler is supplied; ON_ERROR_MISSING hands
                    // any error to RxJava's global error handler.
                    Disposable observer = chain.subscribe(Functions.emptyConsumer(), Functions.ON_ERROR_MISSING, Functions.EMPTY_ACTION);
                    CompositeDisposable disposables = app.disposables;
                    // Holding the disposable in the app's composite lets the probe be cancelled
                    // along with the app's other work, and disposal still runs both doFinally
                    // actions.
                    disposables.add(observer);
                    return;
                }
            case 1:
                {
                    DormeNoApp app = this.app;
                    // The Disposable argument is not read; only the moment of subscription matters
                    // here.
                    Disposable event3a = (Disposable) any;
                    // The activity is reached through a reference that may be null or cleared, and
                    // it may not implement ActivityCallbacks. In any of these cases nothing is
                    // shown.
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
                        var18.showProgress(null);
                    }
                    return;
                }
            case 2:
                {
                    DormeNoApp app = this.app;
                    Pair event9a = (Pair) any;
                    Logger var13 = app.logger;
                    Object dictName = event9a.getFirst();
                    Object progress = event9a.getSecond();
                    // For a dictionary named wordnet at 45 percent, this logs dict name=[wordnet],
                    // progress=[45].
                    var13.debug("dict name=[" + dictName + "], progress=[" + progress + "]");
                    return;
                }
            // Kind 3 and every other number outside 0 to 2 land here. Kind 3 is attached with
            // doOnSubscribe, so the argument is the upstream Disposable, which is not used beyond
            // the cast.
            default:
                {
                    DormeNoApp app = this.app;
                    Disposable event = (Disposable) any;
                    app.logger.debug("Stars probing...");
                    return;
                }
        }

    }

    /**
     * kind selects the branch in accept, and every branch uses app.
     */
    public DormeNoEventConsumer(DormeNoApp app, int kind) {
        this.kind = kind;
        this.app = app;
    }

}
