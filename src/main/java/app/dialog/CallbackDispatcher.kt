package app.dialog

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.database.Cursor
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.animation.AnimationUtils
import android.webkit.WebView
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.Toast
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import androidx.preference.Preference
import androidx.preference.PreferenceManager
import androidx.viewpager2.widget.ViewPager2
import app.ads.AdInitListener
import com.google.android.gms.ads.MobileAds
import com.google.android.material.textview.MaterialTextView
import com.ralmetia.dormeno.HelpScreen
import com.ralmetia.dormeno.DormeNoApp
import com.ralmetia.dormeno.R
import com.ralmetia.dormeno.common.FragmentViewBindingDelegate
import com.ralmetia.dormeno.common.ktx.copyAssets
import com.tapadoo.alerter.Alerter
import core.StartupCheck
import util.ViewModeMapper
import com.ralmetia.dormeno.definition.DefinitionViewerActivity
import com.ralmetia.dormeno.download.DownloadItem
import com.ralmetia.dormeno.monetise.stall.StallActivity
import com.ralmetia.dormeno.search.PolyLookup
import com.ralmetia.dormeno.search.SearchBarFragment
import com.ralmetia.dormeno.settings.DirSettings
import com.ralmetia.dormeno.settings.DirectoryPickPreference
import com.ralmetia.dormeno.settings.ExternalStoragePreference
import com.ralmetia.dormeno.store.DictInfo
import com.ralmetia.dormeno.store.DictStore
import com.ralmetia.dormeno.vocabulary.VocabInfo
import com.ralmetia.dormeno.vocabulary.WordList
import com.ralmetia.dormeno.vocabulary.WordListStore
import com.ralmetia.dormeno.vocabulary.booklist.VocabularyBookListFragment
import com.ralmetia.dormeno.vocabulary.single_book.VocabularyActivity
import app.ui.dict.WordPickerDialog
import app.dict.adapter.DictCategoryAdapter
import app.dict.item.DictItem
import app.events.ActivityCallbacks
import app.events.EventBus
import app.events.SearchListEvent
import app.events.SubtitleUpdater
import app.events.TitleUpdate
import com.ralmetia.dormeno.common.ktx.addTo
import com.ralmetia.dormeno.common.ktx.fadeIn
import com.ralmetia.dormeno.common.ktx.fadeOut
import kotlin.jvm.internal.Ref
import app.dialog2.JumpToDictEvent
import app.webview.ContentReaderCommon
import viewer.VerticalViewerFragment
import viewer.ViewerReader
import app.settings.AdsSettings
import app.settings.SettingsFragment
import app.dormeno.tasks.ContentPageFragment
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.CompletableEmitter
import io.reactivex.rxjava3.core.CompletableOnSubscribe
import io.reactivex.rxjava3.core.ObservableEmitter
import io.reactivex.rxjava3.core.ObservableOnSubscribe
import io.reactivex.rxjava3.core.SingleEmitter
import io.reactivex.rxjava3.core.SingleOnSubscribe
import io.reactivex.rxjava3.functions.Consumer
import io.reactivex.rxjava3.functions.Predicate
import java.io.BufferedReader
import java.io.BufferedWriter
import java.io.File
import java.io.IOException
import java.io.InputStreamReader
import java.io.OutputStreamWriter
import java.lang.ref.WeakReference
import java.net.ConnectException
import java.net.HttpURLConnection
import java.net.URL
import java.net.UnknownHostException
import java.util.Objects
import java.util.concurrent.CountDownLatch
import java.util.zip.GZIPInputStream
import java.util.zip.GZIPOutputStream

/**
 * One adapter for many callback interfaces; kind selects which branch runs inside each override,
 * and target is cast to the type that branch expects, so a kind paired with the wrong target fails
 * with a ClassCastException at the first cast.
 */
class CallbackDispatcher(val target: Any?, val kind: Int)
    : Consumer<Any>, Predicate<Any>, Observer<LifecycleOwner?>, CompletableOnSubscribe,
    SingleOnSubscribe<Any>, Preference.OnPreferenceChangeListener, Preference.OnPreferenceClickListener,
    ObservableOnSubscribe<Any> {

    override fun onPreferenceChange(preference: Preference, newValue: Any?): Boolean {
        when (kind) {
            21 -> {
                val that = target as DirectoryPickPreference
                val dirPrompt = String.format(that.summaryFormat, newValue)
                that.summary = dirPrompt
            }

            else -> {
                val that = target as ExternalStoragePreference
                that.updateSummary()
            }
        }
        return true
    }

    /* Left out of the build: the override apply, merged library code (kind 1 the datatransport CCT upload, kind 8 the event store's cursor grouping, other kinds an IntRef counter); it names minified library classes that exist nowhere.
    /**
     * Kind 1 posts a gzipped JSON batch and maps failures to status codes; kind 8 groups cursor
     * rows by id; every other kind just counts calls on an IntRef.
     */
    override fun apply(o1: Any?): Any? {
        return when (kind) {
            1 -> {
                val ggTarget = target as p2.e

                val request = o1 as p2.c_2
                gb.a_2.c0("Making request to: %s", request.a)

                val url = request.a
                val urlConnection = url.openConnection() as HttpURLConnection
                urlConnection.connectTimeout = 30000
                urlConnection.readTimeout = ggTarget.g
                urlConnection.doOutput = true
                // Redirects are not followed here so that a 301, 302 or 307 reaches the caller
                // with its Location, letting it decide whether to retry against the new URL.
                urlConnection.instanceFollowRedirects = false
                urlConnection.requestMethod = "POST"
                urlConnection.setRequestProperty(
                    "User-Agent",
                    String.format(
                        "datatransport/%s android/", "3.1.5"
                    )
                )
                urlConnection.setRequestProperty("Content-Encoding", "gzip")
                urlConnection.setRequestProperty("Content-Type", "application/json")
                urlConnection.setRequestProperty("Accept-Encoding", "gzip")

                val apiKey = request.c
                if (apiKey != null) {
                    urlConnection.setRequestProperty("X-Goog-Api-Key", apiKey)
                }

                try {
                    // Both streams are closed by use before responseCode is read, so the gzip
                    // trailer is written and the body is complete when the request is sent.
                    urlConnection.outputStream.use { output ->
                        GZIPOutputStream(output).use { stream ->
                            ggTarget.a.e(request.b, BufferedWriter(OutputStreamWriter(stream)))
                        }
                    }
                } catch (e: ConnectException) {
                    gb.a_2.x("CctTransportBackend", "Couldn't open connection, returning with 500", e)
                    return p2.d_2(500, null, 0L)
                } catch (e: UnknownHostException) {
                    gb.a_2.x("CctTransportBackend", "Couldn't open connection, returning with 500", e)
                    return p2.d_2(500, null, 0L)
                } catch (e: g6.b_2) {
                    gb.a_2.x("CctTransportBackend", "Couldn't encode request, returning with 400", e)
                    return p2.d_2(400, null, 0L)
                } catch (e: IOException) {
                    gb.a_2.x("CctTransportBackend", "Couldn't encode request, returning with 400", e)
                    return p2.d_2(400, null, 0L)
                }
                val responseCode = urlConnection.responseCode
                gb.a_2.c0("Status Code: %d", responseCode)
                gb.a_2.r("CctTransportBackend", "Content-Type: %s", urlConnection.getHeaderField("Content-Type")
                )
                gb.a_2.r("CctTransportBackend","Content-Encoding: %s",urlConnection.getHeaderField("Content-Encoding"))

                if (responseCode == 302 || responseCode == 301 || responseCode == 307) {
                    val location = urlConnection.getHeaderField("Location")
                    // The redirect result carries no payload value; 0 is used for it.
                    return p2.d_2(responseCode, URL(location), 0L)
                }

                if (responseCode != 200) {
                    return p2.d_2(responseCode, null, 0L)
                }

                // The body is only decompressed when the server says gzip, because Accept-Encoding
                // only asks for it and a plain body must be read as is.
                urlConnection.inputStream.use { inputStream ->
                    val stream =
                        if ("gzip" == urlConnection.getHeaderField("Content-Encoding"))
                            GZIPInputStream(
                                inputStream
                            )
                        else inputStream
                    stream.use {
                        val response = q2.n.a(BufferedReader(InputStreamReader(it)))
                        return p2.d_2(responseCode, null, response.a)
                    }
                }
            }

            8 -> {
                val tags = target as MutableMap<Long, MutableSet<y2.j_2>>
                val c = o1 as Cursor
                while (c.moveToNext()) {
                    // Rows with the same id in column 0 are collected into one set, so duplicate
                    // pairs from columns 1 and 2 are stored once.
                    tags.getOrPut(c.getLong(0)) { HashSet() }.let {
                        it.add(y2.j_2(c.getString(1), c.getString(2)))
                    }
                }
                null
            }

            else -> {
                val tick = target as Ref.IntRef
                tick.element++
            }
        }
    }
    */

    override fun subscribe(emitter: CompletableEmitter) {
        when (kind) {
            15 -> {
                val that = target as DefinitionViewerActivity
                val pref: SharedPreferences = PreferenceManager.getDefaultSharedPreferences(that)
                val window: Window = that.window
                DormeNoApp.applyWindowSettings(pref, window)
                // The stored mode is a string; "0" maps to view mode 1 and any other number to 2,
                // and a value that is not a number makes toInt throw.
                val mode = pref.getString("pref_content_view_mode", "0")!!
                that.pendingCount = if (mode.toInt() == 0) 1 else 2

                val intent = that.intent
                if (intent != null && intent.extras != null) {
                    val extras = intent.extras!!
                    val dictIndices: ArrayList<Int>? = extras.getIntegerArrayList("DictIndices")
                    // a single dictionary is always shown in the first mode
                    if (dictIndices != null && dictIndices.size == 1)
                        that.pendingCount = 1
                }
                emitter.onComplete()
            }
            19 -> {
                val activity = target as Activity
                MobileAds.initialize(activity, AdInitListener(activity))
            }
            20 -> {
                val installer = target as StartupCheck
                if (installer.isFirstRun) {
                    installer.logger.debug("installing the default dictionaries")
                    val dictPath: String = DirSettings.getInternalDictRootPath()
                    installer.activity.copyAssets("pre_dicts", dictPath)
                }

                // The sample vocabulary goes in on a first install and on an upgrade from a
                // version below 19, so older users get it once without a fresh install.
                if (installer.isFirstRun || installer.isUpgrade && installer.currentVersion < 19) {
                    installer.logger.debug("installing the sample vocabulary")
                    installer.activity.copyAssets("pre_install", DirSettings.getConfigPath())
                    val wl = WordListStore()
                    wl.add("BodyParts_Sample.db", "Parts of the Body in English (Sample)")
                    wl.release()
                }
                emitter.onComplete()
            }
            else -> {
                val that = target as VocabularyBookListFragment
                // Deleting under the fragment's lock keeps the list size and selection indices
                // matching while books are removed.
                synchronized(that) {
                    val countOfVocabBooks = that.vocabList.size
                    // index 0 is not a deletable book
                    for (i in 1 until countOfVocabBooks) {
                        if (that.adapter.selectionHelper.isChecked(i)) {
                            val info = that.vocabList[i] as VocabInfo
                            that.wordListStore.delete(info.dbFileName)
                        }
                    }
                    // The database and the list are refreshed once after all deletions, not after
                    // each one.
                    that.wordListStore.updateDB()
                    that.loadWords(true)
                }
                emitter.onComplete()
            }
        }
    }

    override fun onPreferenceClick(preference: Preference): Boolean {
        val that = target as SettingsFragment
        val ctx = that.requireActivity()
        val helpScreen = Intent(ctx, HelpScreen::class.java)
        helpScreen.putExtra("URL", "file:///android_asset/open_source_licenses/license.html")
        ctx.startActivity(helpScreen)
        return true
    }

    /**
     * Alerts meant for one activity are dropped unless that activity is the one currently in
     * front.
     */
    override fun test(o1: Any): Boolean {
        val that = target as BaseActivity
        o1 as AlertMessage
        // only the activity in front shows alerts
        val current = DormeNoApp.instance?.activityRef?.get() as Activity?
        return current == that
    }

    /* Left out of the build: the override f, the datatransport event store and uploader jobs (kinds 2, 3, 4 and the rest); they name minified library classes that exist nowhere.
    override fun f(): Any? {
        when (kind) {
            2 -> {
                val store = target as y2.l_2
                // The cutoff is the current time from the clock minus the configured age, so
                // entries older than that are cleaned up.
                val cutoff = (store.y as a3.b_2).a() - store.A.d
                return store.B(y2.h_2(store, cutoff)) as Int
            }
            3 -> {
                val store = (target as x2.l_2).i as y2.l_2
                store.B(y2.f_2(store, 0))
                return null
            }
            4 -> {
                val store = target as y2.l_2
                val metrics = e2.h_2(9)
                val map = HashMap<Any?, Any?>()
                val database = store.a()
                // The dropped-event counts are read inside a transaction that is always ended in
                // finally, and marked successful only if reading did not throw.
                database.beginTransaction()
                val result = try {
                    val dropped = y2.l_2.G(
                        database.rawQuery(
                            "SELECT log_source, reason, events_dropped_count FROM log_event_dropped",
                            arrayOf<String>()
                        ), w2.b_2(store, map, metrics, 3)
                    ) as v2.a_2
                    database.setTransactionSuccessful()
                    dropped
                } finally {
                    database.endTransaction()
                }
                return result
            }
            else -> {
                val that = target as x2.n
                for (transportContext in (that.b as y2.l_2).B(p2.b_2.y) as Iterable<r2.l_2>) {
                    (that.c as x2.e).a(transportContext, 1, false)
                }
                return null
            }
        }
    }
    */

    override fun subscribe(emitter: SingleEmitter<Any>) {
        when (kind) {
            17 -> {
                val that = target as ContentPageFragment
                val processedInfo = DictInfo()
                val reader = that.readerRef?.get()
                reader?.loadDictInfo(that.sectionIndex, processedInfo)
                emitter.onSuccess(processedInfo)
            }
            18 -> {
                val that = target as ViewerReader
                val di = DictInfo()
                val dictHtml = StringBuilder()
                val totalCount = that.reader.dictCount

                for (i in 0 until totalCount) {
                    // Any dictionary whose info cannot be read fails the whole page, since a
                    // partial page would leave anchors missing for later dictionaries.
                    if (!that.reader.loadDictInfo(i, di)) {
                        emitter.onError(Exception("failed to get dictInfo at $i"))
                        return
                    }
                    that.logger.debug("Title: " + di.title + ", Type: " + di.dictType)
                    // Online dictionaries get a notice in place of content, so the page still
                    // holds an entry for each index.
                    if (di.isOnlineDict()) {
                        dictHtml.append("<div class=\"entry-dict\">" + di.title
                                + "</div><div class='not-support'>Sorry. Online format is only supported in the horizontal swiping mode.</div>")
                    } else {
                        val htmlContent = that.reader.render(di.path, false, i, totalCount) ?: ""
                        val appended: Boolean
                        if (htmlContent.isBlank()) {
                            val msg = that.context.getString(R.string.dv_broken_dict) + " : " + di.title
                            EventBus.alert(2, msg)
                            appended = false
                        } else {
                            dictHtml.append(htmlContent)
                            appended = true
                        }
                        if (!appended) {
                            emitter.onError(Exception("failed to read the content"))
                            return
                        }
                    }
                }

                val tmpHtml = DirSettings.getTemporaryPath()
                emitter.onSuccess(Pair(dictHtml.toString(), tmpHtml))
            }
            else -> {
                // The path's extension picks how many trailing characters are cut to form the
                // image base name; the image extension is then appended directly, so for "book.dx"
                // the base becomes "book." and the first probe is "book.png".
                val path = target as String
                var dictImgFolderPath: String? = null
                val i = path.lastIndexOf('.')
                if (i >= 0) {
                    val type = path.substring(i)
                    // the image sits beside the dictionary and keeps its name up to the dot
                    if (type.equals(".dx", ignoreCase = true)) {
                        dictImgFolderPath = path.substring(0, path.length - 2)
                    } else if (type.equals(".cl", ignoreCase = true)) {
                        dictImgFolderPath = path.substring(0, path.length - 2)
                    } else {
                        if (!type.equals(".clo", ignoreCase = true)) {
                            emitter.onError(Exception("Unknown type of dict"))
                            return
                        }
                        dictImgFolderPath = path.substring(0, path.length - 3)
                    }
                }

                // Image types are tried in this order and the first existing file wins.
                val imgTypes = arrayOf("png", "jpg", "jpeg", "gif", "bmp")
                var index = 0
                while (true) {
                    // The limit 5 is the number of entries in imgTypes and must change with it.
                    if (index >= 5) {
                        emitter.onError(Exception("image not found in the path"))
                        break
                    }
                    val img = File(dictImgFolderPath + imgTypes[index])
                    if (img.exists()) {
                        val absolutePath = img.absolutePath
                        val options = BitmapFactory.Options()
                        options.inPurgeable = true
                        options.outWidth = 48
                        options.outHeight = 48
                        options.inSampleSize = 1
                        val imageBitmap: Bitmap = BitmapFactory.decodeFile(absolutePath, options)
                        emitter.onSuccess(imageBitmap)
                        break
                    }
                    index++
                }
            }
        }
    }

    override fun accept(o1: Any) {
        when (kind) {
            0 -> {
                val that = target as BaseActivity
                val msg = o1 as AlertMessage
                val text = msg.message
                val tone = msg.type
                // Tones outside the three coloured kinds fall back to a plain toast and show no
                // alert view.
                val colorRes = when (ViewModeMapper.ordinal(tone)) {
                    0 -> R.color.alert_bg_warning
                    1 -> R.color.alert_bg_error
                    2 -> R.color.alert_bg
                    else -> {
                        Toast.makeText(that, text, Toast.LENGTH_SHORT).show()
                        return
                    }
                }

                // An alert that is still showing is hidden before the new one is shown.
                Alerter.hide()
                val font = ResourcesCompat.getFont(that, R.font.message_font)!!
                Alerter.create(that)
                    .setEnterAnimation(R.anim.alerter_from_top)
                    .setExitAnimation(R.anim.fade_out)
                    .setTextTypeface(font)
                    .setBackgroundColorInt(ContextCompat.getColor(that.applicationContext, colorRes))
                    .enableSwipeToDismiss()
                    .setIcon(R.drawable.ic_dormeno)
                    .setDuration(1000L)
                    .setText(text)
                    .show()
            }
            1 -> {
                val that = target as WordPickerDialog
                val word = o1 as WordList

                // The success alert is only shown when storing succeeds, but the dialog is closed
                // either way.
                if (word.store(that.selectedWord)) {
                    DormeNoApp.instance?.getString(R.string.msg_added_to_vocab_success)?.let {
                        EventBus.alert(3, it)
                    }
                }
                that.dismiss()
            }
            2 -> {
                (target as ContentReaderCommon).viewer.onPathPicked((o1 as Throwable).toString())
            }
            3 -> {
                val that = target as ViewPager2
                val jump = o1 as JumpToDictEvent
                that.setCurrentItem(jump.selectedDictOrder, true)
            }
            4 -> {
                val that = target as WebView
                val pair = o1 as Pair<*, *>
                val uri = pair.first as String
                val data = pair.second as String
                // The file base URL lets relative links in the HTML resolve against the given
                // local path.
                that.loadDataWithBaseURL("file:///" + uri, data, null, "UTF-8", null)
            }
            5 -> {
                val that = target as ViewerReader
                val pair = o1 as Pair<*, *>
                val html = pair.first as String
                val path = pair.second as String
                that.contentWebView.loadDataWithBaseURL("file:///" + path, html, null, "utf-8", null)
            }
            6 -> {
                val that = target as VerticalViewerFragment
                val jump = o1 as JumpToDictEvent
                val controller = that.reader
                val gotoId = PolyLookup.GetAnchoringID(jump.selectedDictOrder)
                val command = "javascript:document.getElementById(\"" + gotoId +
                        "\").scrollIntoView({ behavior: 'smooth', block: 'start' })"
                controller.contentWebView.loadUrl(command)
            }
            7 -> {
                DownloadItem.markConnecting(target as DownloadItem, o1 as io.reactivex.rxjava3.disposables.Disposable)
            }
            8 -> {
                val that = target as StallActivity
                val result = o1 as Int?
                // billing response codes: 0 ok, 7 already owned, 1 canceled by user, 4 unavailable
                when (result) {
                    0 -> {
                        AdsSettings.INSTANCE.setSupportMe(true)
                        DormeNoApp.instance?.getString(R.string.inapp_purchase_complete)?.let {
                            EventBus.alert(3, it)
                        }
                        that.closeStall()
                    }
                    7 -> {
                        AdsSettings.INSTANCE.setSupportMe(true)
                        DormeNoApp.instance?.getString(R.string.inapp_purchase_already)?.let {
                            EventBus.alert(3, it)
                        }
                        that.closeStall()
                    }
                    else -> {
                        when (result) {
                            1 -> {
                                AdsSettings.INSTANCE.setSupportMe(false)
                                DormeNoApp.instance?.getString(R.string.inapp_purchase_canceled)?.let {
                                    EventBus.alert(3, it)
                                }
                            }
                            4 -> {
                                DormeNoApp.instance?.getString(R.string.inapp_purchase_unavailable)?.let {
                                    EventBus.alert(3, it)
                                }
                            }
                            else -> {
                                DormeNoApp.instance?.getString(R.string.inapp_purchase_canceled)?.let {
                                    EventBus.alert(3, it)
                                }
                            }
                        }
                        AdsSettings.INSTANCE.setSupportMe(false)
                    }
                }
            }
            9 -> {
                val that = target as SearchBarFragment
                val input = o1 as CharSequence
                // Non-empty input always shows the clear button, but only text that is not blank
                // triggers a search.
                if (input.length > 0) {
                    val text = input.toString()
                    if (!text.isBlank()) EventBus.publish(SearchListEvent(2, text))
                    val clearButton: ImageView = that.binding2.clearButton
                    clearButton.fadeIn(200L).subscribe().addTo(that.getLifecycleDisposable())
                } else {
                    that.onQueryCleared()
                }
            }
            10 -> {
                val installer = target as StartupCheck
                installer.logger.debug("installing the initial data")
                val callbacks = installer.activity as? ActivityCallbacks
                callbacks?.showProgress(null)
            }
            11 -> {
                val adapter = target as DictCategoryAdapter
                val deleted = o1 as Int
                adapter.removeItemAt(deleted)
            }
            else -> {
                val that = target as VocabularyActivity
                val update = o1 as TitleUpdate
                val subtitleTextView = that.binding.detailView as MaterialTextView
                val hide = subtitleTextView.fadeOut(150L, false)
                val updateTask = SubtitleUpdater(update, that, subtitleTextView, 1)
                val deferred = Completable.defer { updateTask.call() as Completable }
                // The subtitle update runs only after the fade-out completes, so the text never
                // changes while visible.
                hide.andThen(deferred).subscribe().addTo(that.disposables)
            }
        }
    }

    /* Left out of the build: the override j, the Crashlytics report-sending continuation (kind 10) and a latch countdown; they name minified library classes that exist nowhere.
    override fun j(task: h4.i_2): Any? {
        when (kind) {
            10 -> {
                Objects.requireNonNull(target as w5.y)
                val enqueued: Boolean
                if (task.i()) {
                    val br = task.g() as w5.a_2
                    val report = br.c
                    // The report is counted as enqueued once the task succeeds, even if the file
                    // could not be deleted; that case is only logged.
                    if (report.delete()) {
                        report.path
                    } else {
                        Log.w("FirebaseCrashlytics", "Crashlytics could not delete report file: " + report.path, null)
                    }
                    enqueued = true
                } else {
                    Log.w("FirebaseCrashlytics", "Crashlytics report could not be enqueued to DataTransport", task.f())
                    enqueued = false
                }
                return enqueued
            }
            else -> {
                (target as CountDownLatch).countDown()
                return null
            }
        }
    }
    */

    override fun subscribe(emitter: ObservableEmitter<Any>) {
        val adapter = target as DictCategoryAdapter
        val count = adapter.getDataCount()
        // From the last row to the first, so that a deletion never shifts the store index of a
        // dictionary still to be deleted.
        for (i in count - 1 downTo 0) {
            // Emitted positions are shifted by one when the adapter has a header, while deletion
            // and selection use the unshifted index.
            val position = if (adapter.hasHeader) i + 1 else i
            val item = adapter.items[i]
            if (item is DictItem && adapter.selection.isChecked(i)) {
                // The first failed deletion stops the loop and reports an error, so later selected
                // items are left in place.
                if (!DictStore.Companion.getInstance().deleteDictAt(item.info.index)) {
                    emitter.onError(Exception("failed to delete"))
                    return
                }
                emitter.onNext(position)
            }
        }
        emitter.onComplete()
    }

    override fun onChanged(owner: LifecycleOwner?) {
        val that = target as FragmentViewBindingDelegate<*>
        if (owner != null) {
            owner.lifecycle.addObserver(FragmentViewBindingDelegate.ViewLifecycleObserver(that))
        }
    }

    /* Left out of the build: the overrides d and h, library provider and container callbacks merged in by R8; they name minified library classes that exist nowhere.
    override fun d(provider: m6.c_2) {
        (target as t5.b_2).b.set(provider.get() as t5.a_2)
    }

    override fun h(container: r5.b_2): Any? {
        return when (kind) {
            0 -> target
            else -> target
        }
    }
    */
}
