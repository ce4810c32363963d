/*
 * Handles clicks on the flashcard screen, with the action code chosen at construction. Code 0
 * saves state and opens a picker for the slide duration. Code 1 toggles and persists the current
 * word's learned flag. Code 2 either resumes playback or saves state, depending on audioReady.
 * Code 3 flips review mode, and any other code opens StallActivity. Each branch acts on the
 * activity's shared word list, index and playback state.
 */
package app.flashcard;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.View;

import app.dialog2.ActivityDialogListener;
import app.dialog2.DismissListener;
import app.events.EventBus;

import com.ralmetia.dormeno.DormeNoApp;
import com.ralmetia.dormeno.R;
import com.ralmetia.dormeno.monetise.stall.StallActivity;
import com.ralmetia.dormeno.vocabulary.Word;
import com.ralmetia.dormeno.vocabulary.WordList;
import com.ralmetia.dormeno.vocabulary.flashcard.FlashcardActivity;

public final class FlashcardClickListener implements View.OnClickListener {
    public final int action;
    public final FlashcardActivity activity;

    @Override
    public final void onClick(View view) {
        switch (action) {
            case 0:
                {
                    FlashcardActivity activity = this.activity;
                    // State is saved before the dialog appears. Item choices go to the dialog
                    // listener with code 4, and closing goes to the dismiss listener with code 2.
                    activity.saveState();
                    AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                    builder.setTitle(activity.getResources().getString(R.string.setting_voca_slide_duration));
                    builder.setItems(R.array.vocaSlideDuration, new ActivityDialogListener(activity, 4));
                    Dialog dialog = builder.create();
                    dialog.setOnDismissListener(new DismissListener(activity, 2));
                    dialog.show();
                    return;
                }
            case 1:
                {
                    FlashcardActivity activity = this.activity;
                    // The current index must be valid here. An out-of-range index makes get throw
                    // before the null check on the word list runs.
                    Word word = (Word) activity.mWordListArrayList.get(activity.mCurWordIndex);
                    if (activity.mCurWordlist != null) {
                        // The in-memory flag is flipped first, and the new value then drives the
                        // display, the stored mark and the message. For example, an unlearned word
                        // becomes learned and is saved with true.
                        word.setLearned(!word.getLearned());
                        activity.showLearned(word.getLearned(), true);
                        if (word.getLearned()) {
                            WordList wordList = activity.mCurWordlist;
                            wordList.markAsLearned(word.getName(), true);
                            // Without an app instance, the change is still saved but no message is
                            // shown.
                            Context context = DormeNoApp.instance;
                            if (context != null) {
                                String message = context.getString(R.string.msg_marked_as_learned);
                                if (message != null) {
                                    EventBus.alert(Log.DEBUG, message);
                                }
                            }
                        } else {
                            WordList wordList = activity.mCurWordlist;
                            wordList.markAsLearned(word.getName(), false);
                            Context context = DormeNoApp.instance;
                            if (context != null) {
                                String message = context.getString(R.string.msg_marked_as_not_learned);
                                if (message != null) {
                                    EventBus.alert(Log.DEBUG, message);
                                }
                            }
                        }
                    }
                    return;
                }
            case 2:
                {
                    FlashcardActivity activity = this.activity;
                    // The same button acts as a toggle. When audioReady is true, playback is
                    // restarted with a "resumed" message. Otherwise saveState runs with a "paused"
                    // message.
                    if (activity.audioReady) {
                        activity.startPlaying();
                        Context context = DormeNoApp.instance;
                        if (context != null) {
                            String message = context.getString(R.string.resumed);
                            if (message != null) {
                                EventBus.alert(Log.DEBUG, message);
                            }
                        }
                    } else {
                        activity.saveState();
                        Context context = DormeNoApp.instance;
                        if (context != null) {
                            String message = context.getString(R.string.paused);
                            if (message != null) {
                                EventBus.alert(Log.DEBUG, message);
                            }
                        }
                    }
                    return;
                }
            case 3:
                {
                    FlashcardActivity activity = this.activity;
                    activity.setReviewMode(!activity.getReviewMode());
                    return;
                }
            default:
                {
                    // Any action code other than 0 to 3 reaches this branch and starts
                    // StallActivity from the flashcard activity.
                    Context context = this.activity;
                    context.startActivity(new Intent(context, StallActivity.class));
                    return;
                }
        }
    }

    public FlashcardClickListener(FlashcardActivity activity, int action) {
        this.action = action;
        this.activity = activity;
    }
}
