/*
 * Supplies values to Kotlin callers as a no-argument function chosen by kind. Kind 0 returns a new
 * lifecycle-aware disposable bound to the activity, and kind 1 returns the REVIEW_MODE intent
 * extra, which defaults to false. Any other kind either reports that the last word was reached or
 * saves state and starts playback, then returns Unit.
 */
package app.flashcard;

import android.content.Context;
import android.util.Log;

import app.events.EventBus;

import com.ralmetia.dormeno.DormeNoApp;
import com.ralmetia.dormeno.R;
import com.ralmetia.dormeno.common.ktx.LifecycleAwareDisposable;
import com.ralmetia.dormeno.vocabulary.flashcard.FlashcardActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class FlashcardSupplier extends Lambda implements Function0 {
    public final int kind;
    public final FlashcardActivity activity;

    // 0: lifecycle-bound disposable, 1: review-mode flag, otherwise: continue unless at the last word.
    @Override
    public final Object invoke() {
        switch (kind) {
            case 0:
                return new LifecycleAwareDisposable(this.activity);
            case 1:
                return this.activity.getIntent().getBooleanExtra("REVIEW_MODE", false);
            default:
                {
                    FlashcardActivity activity = this.activity;
                    // An index equal to the list size counts as past the end. For example, index 5
                    // with 5 words shows the last-word message and does not start playback.
                    if (activity.mCurWordIndex >= activity.mWordListArrayList.size()) {
                        Context context = DormeNoApp.instance;
                        if (context != null) {
                            String message = context.getString(R.string.history_slide_last_word);
                            if (message != null) {
                                EventBus.alert(Log.DEBUG, message);
                            }
                        }
                    } else {
                        // saveState is called before startPlaying in this branch.
                        this.activity.saveState();
                        this.activity.startPlaying();
                    }
                    return Unit.INSTANCE;
                }
        }
    }

    public FlashcardSupplier(FlashcardActivity activity, int kind) {
        // The arity passed to Lambda is 0, matching Function0.
        super(0);
        this.kind = kind;
        this.activity = activity;
    }
}
