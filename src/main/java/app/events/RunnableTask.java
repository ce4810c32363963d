/*
 * Deferred actions for RxJava chains, chosen by kind. target is an untyped object that each branch
 * casts to the type it needs, so each kind must be paired with a matching target or run throws
 * ClassCastException. Depending on kind, the branches hide the progress indicator, add a viewer
 * fragment, play the first page's sound, dispose a download subscription, fade in an image, notify
 * a parent fragment or release a word list.
 */
package app.events;

import android.app.Activity;
import android.widget.ImageView;

import app.dialog.ParentNotifyFragment;
import app.dormeno.tasks.ViewerHorizontalFragment;
import com.ralmetia.dormeno.common.ktx.ContextColors;
import app.webview.ContentReaderCommon;
import com.ralmetia.dormeno.HomeActivity;
import com.ralmetia.dormeno.DormeNoApp;
import com.ralmetia.dormeno.R;
import com.ralmetia.dormeno.definition.DefinitionViewerActivity;
import com.ralmetia.dormeno.download.DownloadItem;
import com.ralmetia.dormeno.vocabulary.WordList;
import viewer.VerticalViewerFragment;

import core.StartupCheck;

import io.reactivex.rxjava3.functions.Action;

import java.lang.ref.Reference;

public final class RunnableTask implements Action {

    public final int kind;

    public final Object target;

    @Override
    public final void run() {
        int kind = this.kind;
        HomeActivity activity = null;
        // Kinds 0 and 4 share these locals; pb1 stays null unless the activity implements
        // ActivityCallbacks.
        ActivityCallbacks pb1 = null;
        switch (kind) {
            case 0:
                {
                    // Kind 0 is the counterpart of DormeNoEventConsumer kind 1 and hides the
                    // indicator when the probe ends. A null or cleared reference, or an activity
                    // without ActivityCallbacks, is skipped.
                    DormeNoApp app = (DormeNoApp) this.target;
                    Reference activityRef = app.activityRef;
                    Activity current;
                    if (activityRef != null) {
                        current = (Activity) activityRef.get();
                    } else {
                        current = null;
                    }
                    if (current instanceof ActivityCallbacks) {
                        pb1 = (ActivityCallbacks) current;
                    }
                    if (pb1 != null) {
                        pb1.hideProgress();
                    }
                    return;
                }
            case 1:
                {
                    DefinitionViewerActivity viewerActivity = (DefinitionViewerActivity) this.target;

                    androidx.fragment.app.FragmentTransaction fragmentTransaction = viewerActivity.getSupportFragmentManager().beginTransaction();
                    // A pendingCount of 1 selects the horizontal swipe fragment tagged HORZ_SWIPE;
                    // any other count selects the vertical fragment tagged VERT_SCR.
                    fragmentTransaction.add(R.id.viewer_fragment_placeholder,
                            viewerActivity.pendingCount == 1 ? new ViewerHorizontalFragment() : new VerticalViewerFragment(),
                            viewerActivity.pendingCount == 1 ? "HORZ_SWIPE" : "VERT_SCR");
                    // commit schedules the transaction; the fragment is added later on the main
                    // thread, not during this call.
                    fragmentTransaction.commit();
                    return;
                }
            case 2:
                {
                    ContentReaderCommon readerCommon = (ContentReaderCommon) this.target;
                    // Once a sound is registered, the first page's sound plays.
                    if (readerCommon.getVoiceAuto()) readerCommon.getSoundPlayer().playIfAudible(0);
                    return;
                }
            case 3:
                // Kind 3 expects a CompositeDisposable as its target.
                DownloadItem.disposeSubscription((io.reactivex.rxjava3.disposables.CompositeDisposable) this.target);
                return;
            case 4:
                {
                    StartupCheck holder = (StartupCheck) this.target;
                    HomeActivity owner = holder.activity;
                    // Progress is hidden only when the start-up activity implements
                    // ActivityCallbacks, but the event below is published in every case.
                    if (owner instanceof ActivityCallbacks) {
                        activity = owner;
                        pb1 = activity;
                    }
                    if (pb1 != null) {
                        activity.hideProgress();
                    }
                    // The installed data is scanned once the start-up tasks have run.
                    EventBus.publish(new FlagHolder(false));
                    return;
                }
            case 5:
                {
                    ImageView view = (ImageView) this.target;
                    // The fade is started with a duration argument of 200, and the returned stream
                    // is subscribed without any handlers.
                    ContextColors.fadeIn(view, 200L).subscribe();
                    return;
                }
            case 6:
                {
                    ParentNotifyFragment fragment = (ParentNotifyFragment) this.target;
                    // Kind 6 forwards the dismissal to the fragment's parent.
                    fragment.notifyParentDismiss();
                    return;
                }
            default:
                {
                    // Kind 7 and any other unmatched number land here. The list is read from the
                    // ObjectRef at run time, so a list assigned after construction is still
                    // released, and a null element is skipped.
                    kotlin.jvm.internal.Ref.ObjectRef newWordList = (kotlin.jvm.internal.Ref.ObjectRef) this.target;
                    WordList wordList = (WordList) newWordList.element;
                    if (wordList != null) {
                        wordList.release();
                    }
                    return;
                }
        }

    }

    /**
     * The target's type is not checked here; only the cast in run reveals a mismatch.
     */
    public RunnableTask(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

}
