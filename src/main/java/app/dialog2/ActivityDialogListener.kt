/*
 * Handles clicks from several unrelated dialogs, and `kind` picks which one; `target` is cast to
 * the owner that branch expects, so a mismatched pair fails with a ClassCastException at the cast.
 * Kind 0 publishes typed text as a find-in-page event, and kind 1 schedules a relaunch of
 * HomeActivity before finishing the stall screen. Kind 2 turns typed text into a jump within the
 * index table. Kind 3 and the default branch run a Completable on the io scheduler, deliver its
 * result on the main thread, and keep the subscription with the owner. Kind 4 saves and applies a
 * chosen slide duration.
 */
package app.dialog2

import android.app.AlarmManager
import android.app.PendingIntent
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.os.Handler
import androidx.preference.PreferenceManager
import app.dialog.CallbackDispatcher
import app.dialog.MessageDialog
import app.events.EventBus
import app.restart.RestartTask
import com.ralmetia.dormeno.common.ktx.addTo
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.schedulers.Schedulers
import com.ralmetia.dormeno.HomeActivity
import com.ralmetia.dormeno.R
import com.ralmetia.dormeno.monetise.stall.StallActivity
import com.ralmetia.dormeno.store.index_viewer.IndexTableActivity
import com.ralmetia.dormeno.vocabulary.booklist.VocabularyBookListFragment
import com.ralmetia.dormeno.vocabulary.flashcard.FlashcardActivity
import com.ralmetia.dormeno.vocabulary.single_book.VocabularyFragment
import app.vocabulary.ui.FragmentAction
import app.vocabulary.ui.FragmentResultConsumer
import app.vocabulary.ui2.VocabularyActionListener
import app.vocabulary.ui2.VocabularyRunnable

class ActivityDialogListener(
    private val target: Any,
    private val kind: Int
) : DialogInterface.OnClickListener {

    override fun onClick(dialog: DialogInterface, which: Int) {
        when (kind) {
            0 -> {
                @Suppress("UNCHECKED_CAST")
                val collapseMenu = target as () -> Unit
                if (which != 2) {
                    val input = dialog as MessageDialog
                    val text = input.inputText
                    // Blank input publishes nothing and leaves the menu open.
                    if (text.isNotEmpty()) {
                        EventBus.publish(FindInPageEvent(text))
                        collapseMenu()
                    }
                }
            }

            1 -> {
                val activity = target as StallActivity
                // Relaunch HomeActivity shortly after this activity closes
                try {
                    val restarter = Intent(activity, HomeActivity::class.java)
                    // FLAG_CANCEL_CURRENT replaces any earlier pending intent with this request
                    // code, so repeated clicks leave a single scheduled relaunch.
                    val intent = PendingIntent.getActivity(
                        activity,
                        4574352,
                        restarter,
                        PendingIntent.FLAG_CANCEL_CURRENT or PendingIntent.FLAG_IMMUTABLE)
                    val mgr = activity.getSystemService(Context.ALARM_SERVICE) as AlarmManager
                    // The RTC alarm fires one second from now by wall-clock time, after finish()
                    // has closed this activity.
                    mgr.set(AlarmManager.RTC, System.currentTimeMillis() + 1000, intent)
                    // A no-argument Handler binds to the calling thread's Looper, which is the
                    // main thread for a dialog click.
                    val handler = Handler()
                    // RestartTask is posted to run 300 ms later, before the alarm fires.
                    handler.postDelayed(RestartTask, 300)
                    activity.finish()
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }

            2 -> {
                val activity = target as IndexTableActivity
                if (which != 2) {
                    val input = dialog as MessageDialog
                    var inputText = input.inputText
                    // The loop trims from both ends any character whose code is at or below a
                    // space; s moves forward first, then e moves back. For example, "  12 " ends
                    // with s=2 and e=3, giving "12".
                    var s = 0
                    var e = inputText.length - 1
                    var next = 0
                    while (s <= e) {
                        val index = if (next == 0) s else e
                        val noContent = inputText[index] - ' ' <= 0
                        if (next == 0) {
                            if (!noContent) {
                                next = 1
                            } else {
                                s++
                            }
                        } else {
                            if (!noContent) {
                                break
                            } else {
                                e--
                            }
                        }
                    }

                    // Input that is all whitespace leaves s = e + 1, so the range is empty and the
                    // return below applies.
                    inputText = inputText.subSequence(s..e).toString()
                    if (inputText.isEmpty()) return
                    // Text that is not a number or overflows Int becomes Int.MAX_VALUE. The entry
                    // is 1-based, so "5" jumps to index 4 and "0" passes -1.
                    val number = inputText.toIntOrNull() ?: Int.MAX_VALUE
                    activity.jumpToIndex(number - 1)
                }
            }

            3 -> {
                val activity = target as VocabularyBookListFragment
                if (which != 2) {
                    val callback = CallbackDispatcher(activity, 27)
                    // Subscribing first runs FragmentResultConsumer. The callback then runs on an
                    // io thread. FragmentAction(…, 3) runs on the main thread when the work
                    // completes, and FragmentAction(…, 2) runs afterwards on completion, error or
                    // dispose.
                    val observer = Completable.create(callback).subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .doOnSubscribe(FragmentResultConsumer(activity, 7))
                        .doFinally(FragmentAction(activity, 2))
                        .subscribe(FragmentAction(activity, 3))
                    // Keeping the Disposable with the fragment lets the fragment dispose of this
                    // work together with its other subscriptions.
                    activity.disposables.add(observer)
                }
            }

            4 -> {
                val activity = target as FlashcardActivity
                // `which` is the position of the chosen list item, and it indexes this values
                // array; a value that is not numeric makes toInt throw.
                val values = activity.resources.getStringArray(R.array.vocaSlideDurationValues)
                val time = values[which].toInt()
                val prefs = PreferenceManager.getDefaultSharedPreferences(activity)
                val editor = prefs.edit()
                // The value is stored in its string form under the preference key, while the
                // parsed number goes to the activity.
                editor.putString("pref_voca_slide_duration", values[which])
                editor.apply()
                activity.slideDuration = time
                activity.showTimer(time)
                dialog.dismiss()
            }

            else -> {
                val owner = target as VocabularyFragment
                if (which != 2) {
                    val callback = VocabularyActionListener(owner, 2)
                    // Same pipeline as kind 3, with the work and its hooks supplied by
                    // VocabularyActionListener and VocabularyRunnable.
                    val observer = Completable.create(callback).subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .doOnSubscribe(VocabularyActionListener(owner, 8))
                        .doFinally(VocabularyRunnable(owner, 6))
                        .subscribe(VocabularyRunnable(owner, 7))
                    observer.addTo(owner.disposable)
                }
            }
        }
    }
}
