package app.tasks

import android.app.job.JobParameters
import android.content.Context
import android.util.Log
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import app.media.ImageLoader
/* Left out of the build: imports of the deferred-provider and pending-list branches below, which name classes that exist nowhere.
import app.providers.DeferredProvider
import app.providers.PendingList
*/
import app.speech.PhoneticPlayer
import app.ui.binding.PayloadHolder
import app.util.lazy.ValueSource
import app.util.lazy.ValueSupplier
/* Left out of the build: import of the job-scheduler branch below; the Play Services datatransport library class exists nowhere here.
import com.google.android.datatransport.runtime.scheduling.jobscheduling.JobInfoSchedulerService
*/
import com.ralmetia.dormeno.R
import com.ralmetia.dormeno.search.SearchBarFragment
import com.ralmetia.dormeno.vocabulary.flashcard.FlashcardActivity
import java.io.File
import java.io.FileInputStream
import java.io.FileNotFoundException
import java.io.IOException

// Runs one of several small tasks; mStrategy selects which one and how mTarget and mArgument are read.
class TaskRunnable(target: Any, argument: Any, strategy: Int) : Runnable {
    val mTarget: Any = target
    val mArgument: Any = argument
    val mStrategy: Int = strategy

    override fun run() {
        when (mStrategy) {
            /* Left out of the build: strategies 0-4 (fragment strict-mode, datatransport job, deferred provider, pending list); they name library classes that exist nowhere.
            0 -> {
                val mPolicy = mTarget as StrictModePolicy
                val v = mArgument as Violation
                mPolicy.listener.onViolation()
            }
            1 -> {
                val t = mTarget as String
                val e = mArgument as Violation
                Log.e("FragmentStrictMode", "Policy violation with PENALTY_DEATH in $t", e)
                // Rethrown so the violation ends the process after it is logged.
                throw e
            }
            2 -> {
                val jobInfoSchedulerService = mTarget as JobInfoSchedulerService
                val jobParameters = mArgument as JobParameters
                // Passing false tells the job scheduler the job finished and should not be
                // rescheduled.
                jobInfoSchedulerService.jobFinished(jobParameters, false)
            }
            3 -> {
                val deferredSupplier = mTarget as DeferredProvider<Any>
                val value1 = mArgument as ValueSupplier<out Any>
                // The check runs before the lock, so two callers racing past it both get in and
                // the later one overwrites supplier.
                if (deferredSupplier.supplier !== DeferredProvider.EMPTY) {
                    throw IllegalStateException("provide() can be called only once.")
                }
                var o: ValueSource<out Any?>? =null
                synchronized(deferredSupplier) {
                    o = deferredSupplier.source
                    deferredSupplier.source = null
                    deferredSupplier.supplier = value1
                }
                // Registered outside the lock, so the source's callbacks never run while
                // deferredSupplier is held.
                o!!.register(value1)
            }
            4 -> {
                val pendingList = mTarget as PendingList
                val value = mArgument as ValueSupplier<out Any>
                synchronized(pendingList) {
                    val value2 = pendingList.values
                    // A null values list means the result is not ready yet, so the supplier is
                    // queued in pending; otherwise it is resolved at once and its value appended.
                    if (value2 == null) {
                        pendingList.pending.add(value)
                    } else {
                        value2.add(value.get())
                    }
                }
            }
            */
            6 -> {
                val player = mTarget as PhoneticPlayer
                val path = mArgument as String
                val status = synchronized(player) { player.playSoundFile(path, false) }
                // Status 1 means prepared; status 2 gets one retry after the file's format is
                // checked.
                if (status != 1) {
                    if (status == 2) {
                        // Inspect the file itself before reporting that it cannot be played
                        var format = 0
                        var stream: FileInputStream? = null
                        try {
                            stream = FileInputStream(File(path))
                            format = ImageLoader.detectFormat(stream)
                        } catch (e: FileNotFoundException) {
                            e.printStackTrace()
                        } finally {
                            if (stream != null) {
                                try {
                                    stream.close()
                                } catch (e: IOException) {
                                    e.printStackTrace()
                                }
                            }
                        }
                        // Format 1 returns at once; format 2 returns only if the second
                        // playSoundFile(path, true) call succeeds. Any other format falls through
                        // to the error report.
                        if (format == 1 || format == 2 && player.playSoundFile(path, true) == 1) {
                            return
                        }
                    }
                    // No error is sent once the player is released, or when no listener is set.
                    if (PhoneticPlayer.mediaPlayer != null) {
                        val listener = player.callback
                        if (listener != null) {
                            val messageId: Int
                            // Status 0 reports a missing file, statuses 3 and 5 report nothing,
                            // and any other status reports a playback error.
                            if (status != 0) {
                                if (status == 3 || status == 5) {
                                    return
                                }
                                messageId = R.string.dv_cannot_play_wav
                            } else {
                                messageId = R.string.dv_sound_file_not_found
                            }
                            listener.onPathPicked(player.context.getString(messageId))
                        }
                    }
                }
            }
            7 -> {
                val context = mTarget as Context
                val editText = mArgument as EditText
                (context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager)
                    .showSoftInput(editText, 0)
            }
            8 -> {
                val fragment = mTarget as SearchBarFragment
                val inputBox = mArgument as EditText
                (inputBox.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager)
                    .hideSoftInputFromWindow(inputBox.windowToken, 0)
            }
            /* Left out of the build: the fallback payload branch (strategy 5 and any other value); FlashcardActivity.applyPayload exists nowhere.
            else -> {
                val mHolder = mTarget as PayloadHolder
                // Any strategy value not matched above, 5 included, is read as a payload holder
                // and a flashcard activity.
                FlashcardActivity.applyPayload(mHolder, mArgument as FlashcardActivity)
            }
            */
        }
    }
}
