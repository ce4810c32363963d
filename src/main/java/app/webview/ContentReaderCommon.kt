/*
 * Holds the per-entry state for showing one headword across the dictionaries chosen by the caller.
 * init reads the headword and dictionary indices from the activity intent, loads display and
 * speech preferences into fields, tints the status bar and primes the sound player. render then
 * builds one HTML page per call through a PolyLookup configured from those fields, and records
 * sound paths in soundPlayer.soundPaths. init must run first, because render reads the lateinit
 * headword. The owner clears disposables.
 */
package app.webview

import android.app.Activity
import android.content.Context
import android.graphics.Color
import android.view.View
import android.view.WindowManager

import androidx.core.content.ContextCompat
import androidx.preference.PreferenceManager

import app.dialog.CallbackDispatcher
import app.dialog.PickerCallback
import app.events.EventBus
import app.events.RunnableTask
import app.settings.AdsSettings
import app.speech.PhoneticPlayer

import com.ralmetia.dormeno.DormeNoApp
import com.ralmetia.dormeno.R
import com.ralmetia.dormeno.common.ktx.addTo
import com.ralmetia.dormeno.common.ktx.createLogger
import com.ralmetia.dormeno.search.PolyLookup
import com.ralmetia.dormeno.store.DictInfo
import com.ralmetia.dormeno.store.DictStore

import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.schedulers.Schedulers

import logging.Logger

class ContentReaderCommon(val context: Context, val viewer: PickerCallback) {
    val soundPlayer = PhoneticPlayer(context, viewer)
    /**
     * Set only from the "Content" extra in init, so reading it before init has found extras throws
     * UninitializedPropertyAccessException.
     */
    lateinit var headword: String
    /**
     * Positions in DictStore, in display order. dictCount is their size, and loadDictInfo maps a
     * position in this list to a store index.
     */
    var dictIndexes: List<Int> = listOf()
    /**
     * Filled in init from dictIndexes by populateWithDictInfo.
     */
    val dictInfos = ArrayList<DictInfo>()
    var homonymMerge: Boolean = false
    var voiceAuto: Boolean = false
    var hideEntryword: Boolean = false
    /**
     * Percent taken from preferences. At 100, render leaves the PolyLookup zoom untouched.
     */
    var zoomFactor: Int = 100
    /**
     * Passed to every pronunciation-returning find call in render.
     */
    var pronunciationNumber: Int = 1
    val disposables = CompositeDisposable()
    val logger: Logger = createLogger("ContentReaderCommon").target as Logger

    /**
     * Closes the activity when no dictionary index arrives. Otherwise it applies preferences and
     * window colors, then sets the sound player's word from the first dictionary that reports a
     * source language.
     */
    fun init(rootView: View, activity: Activity) {
        var hasDict = false
        val intent = activity.intent
        if (intent != null) {
            val arguments = intent.extras
            if (arguments != null) {
                headword = arguments.getString("Content").toString()
                dictIndexes = arguments.getIntegerArrayList("DictIndices") ?: listOf()
                DictStore.Companion.getInstance().populateWithDictInfo(dictIndexes, dictInfos)
            }
            // Only reached when an intent exists; with no extras dictIndexes stays empty, so the
            // notice below is shown.
            hasDict = dictCount > 0
        }
        // An empty index list, a missing intent and missing extras all end here: an alert is
        // posted and the activity finishes before any preference is read.
        if (!hasDict) {
            DormeNoApp.appContext?.getString(R.string.dv_no_match_dict)?.let { EventBus.alert(2, it) }
            activity.finish()
            return
        }

        val prefs = PreferenceManager.getDefaultSharedPreferences(context)
        DormeNoApp.applyWindowSettings(prefs, activity.window)
        homonymMerge = prefs.getBoolean("pref_homonym_merge", true)
        val pronunciationRepeat = prefs.getString("pref_key_pronunciation_repeat", "1")
        // The repeat count is stored as a string preference, so a non-numeric value throws
        // NumberFormatException here.
        val repeat = Integer.parseInt(pronunciationRepeat!!)
        soundPlayer.setRepeat(repeat)
        val window = activity.window
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
        // Splits the primary color into RGB, converts it to HSV and scales the value by 0.8,
        // keeping hue and saturation. For example, a color with value 1.0 gives a status bar with
        // value 0.8.
        val color = ContextCompat.getColor(context, R.color.primary)
        val red = (color shr 16)
        val green = (color shr 8) and 0xFF
        val blue = color and 0xFF
        val argb = Color.rgb(red, green, blue)
        val hsv = FloatArray(3)
        Color.colorToHSV(argb, hsv)
        hsv[2] *= 0.8f // value component
        window.statusBarColor = Color.HSVToColor(hsv)
        val zoom = prefs.getString("pref_content_font_zoom_factor", "100")
        zoomFactor = Integer.parseInt(zoom!!)
        voiceAuto = prefs.getBoolean("pref_key_voice_auto", true)
        // With the online TTS preference on, the player is flagged to speak once a word is
        // available.
        if (prefs.getBoolean("pref_key_voice_auto_online_tts", true)) {
            soundPlayer.pendingSpeech = true
        }
        val pronNumber = prefs.getString("pref_key_pron_internal_number", "1")
        pronunciationNumber = Integer.parseInt(pronNumber!!)
        hideEntryword = prefs.getBoolean("pref_content_hide_entryword", false)
        // Subscribed with no handlers. The subscription lives in disposables until the owner
        // clears them.
        soundPlayer.fetchWordObservable(headword).subscribe().addTo(disposables)

        // Rechecks dictCount, then loads a fresh DictInfo per position. The first failed load
        // returns at once, so the speech word stays unset. The language is the first non-empty
        // getLangFrom: for sources "", "en", "fr" it is "en".
        synchronized(this) {
            val count = dictCount
            if (count <= 0) {
                return
            }
            val word = headword
            // This local array shadows the dictInfos field, which this loop leaves unchanged.
            val dictInfos = Array(count) { DictInfo() }
            var lang: String? = null
            for (i in 0 until count) {
                if (!loadDictInfo(i, dictInfos[i])) {
                    return
                }
                if (lang == null && dictInfos[i].getLangFrom().isNotEmpty()) {
                    lang = dictInfos[i].getLangFrom()
                }
            }
            if (lang != null) {
                soundPlayer.setWord(lang, word)
            }
        }
    }

    val dictCount: Int
        get() = dictIndexes.size

    /**
     * i indexes dictIndexes, not the store, so i outside 0 until dictCount throws
     * IndexOutOfBoundsException.
     */
    fun loadDictInfo(i: Int, dictInfo: DictInfo): Boolean {
        return DictStore.Companion.getInstance().getDictInfoAt(dictIndexes[i], dictInfo)
    }

    /**
     * Marks voice slots 0 to 4 whose url is non-null. Slot 4 is then marked whether or not urls[4]
     * is set.
     */
    fun linkVoices(handle: PolyLookup) {
        for (i in 0..4) {
            soundPlayer.urls[i]?.let {
                handle.setPresentationVoiceLink(i, true)
            }
        }
        handle.setPresentationVoiceLink(4, true)
    }

    /**
     * Returns "" when the content cannot be opened; otherwise it returns whatever find yields.
     * With auto, the sound path goes to slot num. Otherwise the page is named
     * "_content_seq_<num>.html", only page 0 gets voice links, later pages hide the headword, and
     * a sound path is captured only while slot 0 is empty.
     */
    fun render(content: String, auto: Boolean, num: Int, i: Int): String? {
        val handle = PolyLookup()
        handle.enableHeadwordMergeMode(homonymMerge)
        if (!handle.open(content)) {
            handle.release()
            return ""
        }
        if (zoomFactor != 100) {
            handle.setPresentationFontZoomFactor(zoomFactor)
        }
        val prefs = PreferenceManager.getDefaultSharedPreferences(context)
        val fontValue = prefs.getString("pref_key_content_font", null)
        // Fonts bundled with the app are stored with an "__asset:" prefix
        handle.setFontFace(
            if (fontValue?.startsWith("__asset:") == true) "android_asset/" + fontValue.substring(8) else fontValue
        )
        if (hideEntryword) {
            handle.setPresentationHideEntryword(true)
        }
        // When getThemeMode returns 2, non-auto pages get CSS that inverts the entry description
        // colors.
        val nightMode = AdsSettings.INSTANCE.getThemeMode() == 2
        var html: String?
        if (auto) {
            linkVoices(handle)
            val soundPath = StringBuilder()
            html = handle.find(headword, soundPath, pronunciationNumber)
            registerSound(num, soundPath.toString())
        } else {
            if (nightMode) {
                handle.setPresentationExtraStyles(".entry-desc { color-scheme: dark; filter: invert(1); }")
            }
            handle.setPresentationVerticalPageInfo("_content_seq_" + num + ".html", num, i)
            if (num == 0) {
                linkVoices(handle)
            } else {
                handle.setPresentationHideHeadword(true)
            }
            handle.setPresentationAnchor(num)
            if (!soundPlayer.soundPaths.containsKey(0)) {
                val path = StringBuilder()
                html = handle.find(headword, path, pronunciationNumber)
                // An empty path means find reported no sound, and nothing is registered, so a
                // later call tries slot 0 again.
                if (path.isNotEmpty()) {
                    registerSound(0, path.toString())
                    logger.debug("registered sound: $path")
                }
            } else {
                logger.debug("sound already registered.")
                html = handle.find(headword)
            }
        }
        // Released after find on every path that opened the content. On the failed-open path it is
        // released above instead.
        handle.release()
        return html
    }

    /**
     * Writes path under key num. render checks key 0 to decide whether to capture the sound again.
     */
    fun registerSound(num: Int, path: String) {
        // The sound is registered on the io scheduler; the observer is added to disposables so it
        // is cleared with the reader.
        Completable.create { soundPlayer.soundPaths[num] = path; it.onComplete() }
            .subscribeOn(Schedulers.io())
            .subscribe(RunnableTask(this, 2), CallbackDispatcher(this, 2))
            .addTo(disposables)
    }
}
