package app.helpers

import android.content.ClipboardManager
import android.content.Context
import android.os.Looper
import android.text.TextUtils

import androidx.preference.EditTextPreference
import androidx.preference.Preference

import com.ralmetia.dormeno.DormeNoApp
import com.ralmetia.dormeno.R
import com.ralmetia.dormeno.clipboard.ClipboardMonitor
import com.ralmetia.dormeno.settings.DirSettings

import app.events.EventBus
import app.events.TypedEvent

import java.io.File
import java.util.regex.Pattern

import kotlin.jvm.internal.DefaultConstructorMarker

/**
 * Small shared helpers: the clipboard filter, the remote links database path and the
 * hide-keyboard event; kind is kept as each caller gives it.
 */
class TextHelper: Preference.SummaryProvider<Preference> {

    companion object {
        @JvmField
        var INSTANCE: TextHelper? = null

        @JvmStatic
        fun isMainThread(): Boolean {
            return Looper.myLooper() == Looper.getMainLooper()
        }
    }

    override fun provideSummary(preference: Preference): CharSequence? {
        // Throws when the preference is not an EditTextPreference or is null, since the cast
        // result is dereferenced with !!.
        val aPref = preference as EditTextPreference?
        return if (TextUtils.isEmpty(aPref!!.text)) aPref.context.getString(R.string.not_set) else aPref.text
    }

    /**
     * Returns "" unless the clip is plain text or HTML, non-blank, differs from the last accepted
     * clip, has none of . , _ ( ) and has at most one space.
     */
    fun readClipboardText(context: Context): String {
        val clipboard = getClipboardManager()
        val description = clipboard.primaryClipDescription
        if (clipboard.hasPrimaryClip()
            && (description?.hasMimeType("text/plain") == true || description?.hasMimeType("text/html") == true)
        ) {
            val data = clipboard.primaryClip
            // Only the first item of the clip is read.
            val item = data?.getItemAt(0)!!

            val pasted = item.coerceToText(context)
            if (pasted != null && !pasted.isBlank()) {
                val lastPasteText = ClipboardMonitor.lastClip

                val text = pasted.toString().trim()

                // only new text without punctuation and with at most one space is taken
                val SPEECH_ONLY_RE = Pattern.compile("[.,_()]")
                // The comparison is against the trimmed text, so the same word with extra
                // surrounding whitespace still counts as a repeat.
                if (text != lastPasteText && !SPEECH_ONLY_RE.matcher(text).find()) {
                    var numSpaces = 0
                    for (i in 0 until text.length) {
                        if (text[i] == ' ') {
                            numSpaces++
                        }
                    }

                    // "ice cream" (one space) passes; "a big dog" (two spaces) returns "" and does
                    // not update lastClip.
                    if (numSpaces > 1) {
                        return ""
                    }

                    // Recorded only after every check passes, so rejected clips never block a
                    // later identical paste.
                    ClipboardMonitor.lastClip = text

                    return text
                }
            }
        }

        return ""
    }

    val remoteDictDbPath: String
        get() = File(DirSettings.getConfigPath(), "remote-dict-links.db").path

    var kind: Int
    constructor(kind: Int) {
        this.kind = kind
    }

    /**
     * Each constructor fixes kind.
     */
    constructor(context: Context) {
        kind = 17
    }

    constructor() {
        kind = 18
    }

    /** The form the Java callers use: `new TextHelper(null, kind)`. */
    constructor(marker: DefaultConstructorMarker?, kind: Int) : this(kind)

    fun getClipboardManager(): ClipboardManager {
        // Throws if the application instance has not been set yet.
        return DormeNoApp.instance!!
            .getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
    }

    fun postEvent() {
        EventBus.publish(TypedEvent(5))
    }

}
