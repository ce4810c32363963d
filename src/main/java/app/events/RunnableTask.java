package app.events;

import android.app.Activity;
import android.widget.ImageView;

import androidx.fragment.app.m0_2;

import app.core.AppCompanion;
import app.dialog.ParentNotifyFragment;
import app.dormeno.tasks.ViewerHorizontalFragment;
import app.settings.HolderPlaceholder;
import app.util.ContextColors;
import app.webview.ContentReaderCommon;
import com.ralmetia.dormeno.HomeActivity;
import com.ralmetia.dormeno.DormeNoApp;
import com.ralmetia.dormeno.R;
import com.ralmetia.dormeno.definition.DefinitionViewerActivity;
import com.ralmetia.dormeno.download.DownloadItem;
import com.ralmetia.dormeno.vocabulary.WordList;
import viewer.VerticalViewerFragment;

import java.lang.ref.Reference;

/**
 * One Runnable type serves eight callbacks chosen by kind, and target must hold the object that
 * kind expects or the cast fails.
 */
public final class RunnableTask implements s8.a_2 {

    public final int kind;

    public final Object target;

    @Override
    public final void run() {
        int kind = this.kind;
        HomeActivity activity = null;
        ActivityCallbacks pb1 = null;
        switch (kind) {
            case 0:
                {
                    DormeNoApp app = (DormeNoApp) this.target;
                    AppCompanion companion4 = DormeNoApp.companion;
                    o9.r_2.m(app, "this$0");
                    // The activity is held through a Reference and may already be cleared, so a
                    // null result means nobody is notified.
                    Reference activityRef = app.activityRef;
                    Activity current;
                    if (activityRef != null) {
                        current = (Activity) activityRef.get();
                    } else {
                        current = null;
                    }
                    // Only an activity that implements ActivityCallbacks is told about dictionary
                    // changes; any other activity is skipped quietly.
                    if (current instanceof ActivityCallbacks) {
                        pb1 = (ActivityCallbacks) current;
                    }
                    if (pb1 != null) {
                        pb1.onDictsChanged();
                    }
                    return;
                }
            case 1:
                {
                    DefinitionViewerActivity viewerActivity = (DefinitionViewerActivity) this.target;
                    int f9 = DefinitionViewerActivity.DEFAULT_FLAGS;
                    o9.r_2.m(viewerActivity, "this$0");

                    m0_2 manager = viewerActivity.n();
                    androidx.fragment.app.a_2 fragmentTransaction = new androidx.fragment.app.a_2(manager);
                    // A pendingCount of exactly 1 picks the horizontal swipe viewer. Every other
                    // count, 0 included, picks the vertical scroller. The tag always matches the
                    // fragment that was chosen.
                    fragmentTransaction.h(R.id.viewer_fragment_placeholder,
                            viewerActivity.pendingCount == 1 ? new ViewerHorizontalFragment() : new VerticalViewerFragment(),
                            viewerActivity.pendingCount == 1 ? "HORZ_SWIPE" : "VERT_SCR", 1);
                    fragmentTransaction.e();
                    return;
                }
            case 2:
                {
                    ContentReaderCommon readerCommon = (ContentReaderCommon) this.target;
                    o9.r_2.m(readerCommon, "this$0");
                    readerCommon.soundPlayer.d(0);
                    return;
                }
            case 3:
                DownloadItem.disposeSubscription((q8.a_2) this.target);
                return;
            case 4:
                {
                    HolderPlaceholder holder = (HolderPlaceholder) this.target;
                    o9.r_2.m(holder, "this$0");
                    HomeActivity owner = holder.activity;
                    // HomeActivity is checked against the interface at runtime, and a null owner
                    // skips the call.
                    if (owner instanceof ActivityCallbacks) {
                        activity = owner;
                        pb1 = activity;
                    }
                    if (pb1 != null) {
                        activity.onDictsChanged();
                    }
                    return;
                }
            case 5:
                {
                    ImageView view = (ImageView) this.target;
                    o9.r_2.m(view, "$imageView");
                    // The fade runs for 200 milliseconds.
                    ContextColors.fade(view, 200L, 2).g();
                    return;
                }
            case 6:
                {
                    ParentNotifyFragment fragment = (ParentNotifyFragment) this.target;
                    o9.r_2.m(fragment, "$fragment");
                    fragment.notifyParentDismiss();
                    return;
                }
            default:
                {
                    x9.o_2 newWordList = (x9.o_2) this.target;
                    o9.r_2.m(newWordList, "$newWordList");
                    // The holder is filled in elsewhere and may still be null when this runs, so
                    // the release is skipped in that case.
                    WordList wordList = (WordList) newWordList.x;
                    if (wordList != null) {
                        wordList.release();
                    }
                    return;
                }
        }

    }

    public RunnableTask(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

}
