package app.tasks

import android.content.Context
import android.util.Log
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import app.media.ImageLoader
import app.speech.PhoneticPlayer
import com.ralmetia.dormeno.R
import com.ralmetia.dormeno.search.SearchBarFragment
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
        }
    }
}
