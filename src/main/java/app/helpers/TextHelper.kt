package app.helpers

import android.content.ClipboardManager
import android.content.Context
import android.graphics.Rect
import android.os.Looper
import android.text.Editable
import android.text.Selection
import android.text.TextUtils
import android.util.TypedValue
import android.view.inputmethod.InputConnection

/* Left out of the build: import of deleteSpansAroundCursor below; androidx.emoji2 is not on the class path.
import androidx.emoji2.text.EmojiSpan
*/
import androidx.preference.EditTextPreference
import androidx.preference.Preference

/* Left out of the build: imports of the library members below, which name classes not in the build.
import res.ResourceValue

import com.google.android.gms.ads.internal.util.zzbt
*/
import com.ralmetia.dormeno.DormeNoApp
import com.ralmetia.dormeno.R
import com.ralmetia.dormeno.clipboard.ClipboardMonitor
import com.ralmetia.dormeno.settings.DirSettings

/* Left out of the build: imports of the library members below, which name classes not in the build.
import app.ads2.ReportContext
import app.ads2.ReportSink
import app.ads2.Reportable
*/
import app.events.EventBus
/* Left out of the build: import of parse below; app.events.ScreenHost is not in the build.
import app.events.ScreenHost
*/
import app.events.TypedEvent
/* Left out of the build: imports of the library members below; most of the classes they name are not in the build.
import config.ConfigFlags
import config.ConfigParser
import config.RemoteConfig
import prefs.SettingsProvider
import colors.ContextColors
import policy.ExceptionPolicy
import listeners.Listener
import modules.ModuleLoader
import modules.ModuleResult
import modules.ModuleUtils
import modules.ModuleVersionSource
import data.DataSource
import callbacks.Callback
*/

import java.io.File
import java.util.regex.Pattern

import kotlin.jvm.internal.DefaultConstructorMarker

import org.json.JSONException
import org.json.JSONObject
import org.xmlpull.v1.XmlPullParserException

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

    /* Left out of the build: Play Services module-version overrides (selectModule, kind 15 and else); they name classes not in the build.
    /**
     * Selection is 0 when no version is usable, 1 to take the remote one, -1 to keep the local
     * one.
     */
    override fun selectModule(context: Context, moduleName: String, loader: ModuleLoader): ModuleResult {
        when (kind) {
            // Kind 15 asks for the remote version without force and never reads the local one, so
            // any nonzero remote version gives 1.
            15 -> {
                val result = ModuleResult()
                result.remoteVersion = loader.getRemoteModuleVersion(context, moduleName, false)
                result.selection = if (result.remoteVersion == 0) 0 else 1
                return result
            }
            else -> {
                val result = ModuleResult()
                result.localVersion = loader.getModuleVersion(context, moduleName)
                result.remoteVersion = loader.getRemoteModuleVersion(context, moduleName, true)
                if(result.localVersion == 0) {
                    if(result.remoteVersion == 0) {
                        result.selection = 0
                        return result
                    }
                    // Here localVersion is 0 and remoteVersion is nonzero, so a positive remote
                    // gives 1; a negative remote gives -1.
                    result.selection = if(result.remoteVersion >= result.localVersion) 1 else -1
                }
                else
                    result.selection = if(result.remoteVersion >= result.localVersion) 1 else -1
                return result
            }
        }
    }

    override fun getModuleVersion(context: Context, moduleName: String): Int {
        return ModuleUtils.getModuleVersion(context, moduleName)
    }

    override fun getRemoteModuleVersion(context: Context, moduleName: String, force: Boolean): Int {
        return ModuleUtils.getRemoteModuleVersion(context, moduleName, force)
    }
    */

    override fun provideSummary(preference: Preference): CharSequence? {
        // Throws when the preference is not an EditTextPreference or is null, since the cast
        // result is dereferenced with !!.
        val aPref = preference as EditTextPreference?
        return if (TextUtils.isEmpty(aPref!!.text)) aPref.context.getString(R.string.not_set) else aPref.text
    }

    /* Left out of the build: Crashlytics settings parser and listener overrides; they name classes not in the build.
    @Throws(JSONException::class)
    override fun parse(host: ScreenHost, json: JSONObject): RemoteConfig {
        val settingsVersion = json.optInt("settings_version", 0)
        // Defaults to an hour when the key is absent; it is used only when "expires_at" is
        // missing.
        val cacheDurationSeconds = json.optInt("cache_duration", 3600)
        val uploadRateLimitPerMin = json.optDouble("on_demand_upload_rate_per_minute", 10.0)
        val uploadBackoffBase = json.optDouble("on_demand_backoff_base", 1.2)
        val uploadBackoffStepDurationSeconds = json.optInt("on_demand_backoff_step_duration_seconds", 60)

        val p: ExceptionPolicy
        // Without a "session" object the limit falls back to 8 custom exception events, the same
        // as when the key is missing inside it.
        if (json.has("session")) {
            val sessionInfo = json.getJSONObject("session")
            val ex = sessionInfo.optInt("max_custom_exception_events", 8)
            p = ExceptionPolicy(ex, 4)
        }
        else {
            val sessionInfo = JSONObject()
            val ex = sessionInfo.optInt("max_custom_exception_events", 8)
            p = ExceptionPolicy(ex, 4)
        }

        // Unlike the other keys, "features" is required; its absence throws JSONException.
        val featureDicts = json.getJSONObject("features")
        val collectReports = featureDicts.optBoolean("collect_reports", true)
        val collectAnrs = featureDicts.optBoolean("collect_anrs", false)
        val temp = ConfigFlags(collectReports, collectAnrs)

        val seconds = cacheDurationSeconds.toLong()
        // An explicit "expires_at" wins over the cache duration, e.g. with no "expires_at" and
        // cache_duration 3600, expiry is now plus 3,600,000 ms.
        val expiresAtMillis = if (json.has("expires_at")) {
            json.optLong("expires_at")
        } else {
            System.currentTimeMillis() + seconds * 1000
        }
        return RemoteConfig(
            expiresAtMillis, p,
            temp, uploadRateLimitPerMin, uploadBackoffBase, uploadBackoffStepDurationSeconds
        )
    }

    override fun flush() {
    }

    override fun recordEvent(time: Long, message: String) {
    }
    */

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

    /* Left out of the build: crash-report file overrides of library interfaces that are not in the build.
    override fun getDumpFile(): File? {
        return null
    }

    override fun getLogFile(): File? {
        return null
    }

    override fun getSessionFile(): File? {
        return null
    }

    override fun getMinidumpFile(): File? {
        return null
    }

    override fun getPayload(): ByteArray? {
        return null
    }

    override fun getUserId(): String? {
        return null
    }

    override fun getFilesDir(): File? {
        return null
    }

    override fun getCrashDir(): File? {
        return null
    }

    override fun notifyChanged() {
    }
    */

    val remoteDictDbPath: String
        get() = File(DirSettings.getConfigPath(), "remote-dict-links.db").path

    /* Left out of the build: emoji2 library code that R8 had merged here; androidx.emoji2 is not on the class path.
    /**
     * Deletes every EmojiSpan touching the range around a collapsed cursor, widened to whole
     * spans; returns false on a selection, bad offsets or no span.
     */
    fun deleteSpansAroundCursor(
        connection: InputConnection?,
        editable: Editable?,
        startOffset: Int,
        endOffset: Int,
        deletePrefix: Boolean
    ): Boolean {
        if (editable == null || connection == null || startOffset < 0 || endOffset < 0) {
            return false
        }

        var start = Selection.getSelectionStart(editable)
        var end = Selection.getSelectionEnd(editable)
        if (start == -1 || end == -1 || start != end) {
            return false
        }

        // With deletePrefix the offsets count code points, so a surrogate pair counts as one;
        // otherwise they count chars and are clamped to the text.
        if (deletePrefix) {
            // walk back over whole code points; -1 marks a broken surrogate pair
            var remaining = Math.max(startOffset, 0)
            if (start < 0 || editable.length < start || remaining < 0) {
                start = -1
            } else {
                var pendingHigh = false
                while (remaining > 0) {
                    start--
                    if (start < 0) {
                        // Running off the start mid-pair means a lone low surrogate, so the range
                        // is rejected.
                        start = if (pendingHigh) -1 else 0
                        break
                    }
                    val c = editable[start]
                    if (pendingHigh) {
                        if (!Character.isHighSurrogate(c)) {
                            start = -1
                            break
                        }
                        pendingHigh = false
                        remaining--
                    } else if (!Character.isSurrogate(c)) {
                        remaining--
                    } else if (Character.isHighSurrogate(c)) {
                        start = -1
                        break
                    } else {
                        pendingHigh = true
                    }
                }
            }

            // walk forward over whole code points; -1 marks a broken surrogate pair
            remaining = Math.max(endOffset, 0)
            val length = editable.length
            if (end < 0 || length < end || remaining < 0) {
                end = -1
            } else {
                var pendingLow = false
                while (remaining > 0) {
                    if (end >= length) {
                        // Reaching the end with a pending high surrogate rejects the range;
                        // otherwise it stops at the text length.
                        end = if (pendingLow) -1 else length
                        break
                    }
                    val c = editable[end]
                    if (pendingLow) {
                        if (!Character.isLowSurrogate(c)) {
                            end = -1
                            break
                        }
                        pendingLow = false
                        remaining--
                        end++
                    } else if (!Character.isSurrogate(c)) {
                        remaining--
                        end++
                    } else if (Character.isLowSurrogate(c)) {
                        end = -1
                        break
                    } else {
                        end++
                        pendingLow = true
                    }
                }
            }

            if (start == -1 || end == -1) {
                return false
            }
        } else {
            start = Math.max(start - startOffset, 0)
            end = Math.min(end + endOffset, editable.length)
        }

        val targets = editable.getSpans(start, end, EmojiSpan::class.java) ?: return false

        if (targets.isEmpty()) { // no span
            return false
        }

        // The range grows to cover each span fully, so a partly touched emoji is deleted whole
        // rather than split.
        for (d in targets) {
            val d_start = editable.getSpanStart(d)
            val d_end = editable.getSpanEnd(d)
            start = minOf(d_start, start)
            end = maxOf(d_end, end)
        }

        // Clamped again because span bounds are merged in after the earlier clamping.
        start = Math.max(start, 0)
        end = Math.min(end, editable.length)

        // The batch edit groups the deletion into one update for the input connection.
        connection.beginBatchEdit()
        editable.delete(start, end)
        connection.endBatchEdit()

        return true
    }
    */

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

    /* Left out of the build: library members (kind-19 constructor, passRect, zza, checkResourceType); they name classes not in the build.
    constructor(colors: ContextColors, reportContext: ReportContext) {
        kind = 19
    }

    fun passRect(r: Any, rect: Rect?) {
        // Throws ClassCastException unless r is a FocusHelper.
        r as FocusHelper
        r.getBounds(rect)
    }

    override fun zza(r: Any?) {
        when (kind) {
            0 -> { r as ReportSink? }
            else -> { r as ReportSink? }
        }
    }

    /**
     * Fails when a resolved type differs from the type found so far.
     *
     * @return the resolved type, or the type found so far when nothing was resolved
     */
    @Throws(XmlPullParserException::class)
    fun checkResourceType(
        value: TypedValue, type: ResourceValue?, typeSoFar: ResourceValue?, ref: String,
        refString: String?
    ): ResourceValue?  {
        // Identity comparison: an equal but distinct ResourceValue instance still fails.
        if (type != null && type !== typeSoFar) {
            throw XmlPullParserException (
                "Type is " + ref + " but found " +
                        refString + ": " + value.data)
        }
        return if (type == null)
            typeSoFar
        else
            type
    }
    */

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
