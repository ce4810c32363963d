/*
 * Bundles many unrelated callbacks into one class that serves as RxJava create callbacks for
 * Completable, Single, Maybe and Observable, as a Predicate, as a Consumer and as two Play Billing
 * listeners. The constructor's kind selects the branch inside each method, and target and payload
 * are cast to whatever that branch expects, so a kind paired with the wrong values fails at run
 * time with a ClassCastException. Several branches chain into one another. The store consumer
 * builds a purchase Completable from a second instance, and the acknowledge Single hands the
 * billing client a new instance that later finishes the same emitter. The work covered includes
 * phonetic file lookup, billing connection, purchase and SKU handling, word list import and
 * export, remote dictionary list refresh, download limits, search bar events and copying picked
 * files.
 */
package app.dormeno.tasks

import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.view.View
import android.widget.EditText
import app.ads.BillingManager
import billing.BillingManagerConsumer
import billing.CallbackAction
import billing.CallbackConsumer
import billing.PurchasesListener
import com.android.billingclient.api.AcknowledgePurchaseParams
import com.android.billingclient.api.AcknowledgePurchaseResponseListener
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.SkuDetails
import com.android.billingclient.api.SkuDetailsResponseListener
import com.ralmetia.dormeno.DormeNoApp
import com.ralmetia.dormeno.R
import app.dialog.ParentNotifyFragment
import app.dict.adapter.DictCategoryAdapter
import app.dialog.MessageDialog
import com.ralmetia.dormeno.definition.PresentationUtils
import com.ralmetia.dormeno.download.DownloadItem
import com.ralmetia.dormeno.search.SearchBarFragment
import com.ralmetia.dormeno.settings.DirSettings
import com.ralmetia.dormeno.store.DictInfo
import com.ralmetia.dormeno.vocabulary.WordList
import com.ralmetia.dormeno.vocabulary.booklist.VocabularyBookListFragment
import com.ralmetia.dormeno.vocabulary.single_book.VocabularyFragment
import app.vocabulary.ui.WordListDialogListener
import app.dict.download.DictInfoDownloader
/* Left out of the build: import of the download branch (kind 6) below, which names a class that exists nowhere.
import dictlist.DownloadTask
*/
import app.download.ui.DownloadItemAdapter
import app.events.EventBus
import errors.BillingException
import fileutil.FileUtils
import io.reactivex.rxjava3.core.CompletableEmitter
import io.reactivex.rxjava3.core.CompletableOnSubscribe
import io.reactivex.rxjava3.core.MaybeEmitter
import io.reactivex.rxjava3.core.MaybeOnSubscribe
import io.reactivex.rxjava3.core.ObservableEmitter
import io.reactivex.rxjava3.core.ObservableOnSubscribe
import io.reactivex.rxjava3.core.SingleEmitter
import io.reactivex.rxjava3.core.SingleOnSubscribe
import io.reactivex.rxjava3.functions.Consumer
import io.reactivex.rxjava3.functions.Predicate
import app.tasks.TaskRunnable
import logging.Logger
import okhttp3.OkHttpClient
import okhttp3.Request
import org.json.JSONException
import app.speech.PhoneticPlayer
import queries.SkuQueryTask
import app.events.ActivityCallbacks
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.internal.functions.Functions
import app.events.TypedEvent
import storefront.StoreAdapter
import storefront.StoreConsumer
/* Left out of the build: import of the uploader class used by f() below, a minified library class that exists nowhere.
import x2.l_2
*/
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.util.Objects

/**
 * Shared callback object; [kind] selects the behavior, [target] and [payload] are the captured values.
 */
@Suppress("UNCHECKED_CAST")
class ActionTask(
    @JvmField val target: Any?,
    @JvmField val payload: Any?,
    @JvmField val kind: Int
) : Predicate<Any>, CompletableOnSubscribe, MaybeOnSubscribe<Any>,
    Consumer<Any>, SingleOnSubscribe<Any>, ObservableOnSubscribe<Any>,
    AcknowledgePurchaseResponseListener, SkuDetailsResponseListener {

    /**
     * Finishes the Single that the kind 9 branch below passes in as target, with the purchase as
     * payload; it is reached only through the instance handed to acknowledgePurchase, so kind
     * plays no part here.
     */
    override fun onAcknowledgePurchaseResponse(result: BillingResult) {
        val emitter = target as SingleEmitter<Any>
        val purchase = payload as Purchase
        // Response code 0 is the Play Billing OK code, and the emitter then yields the same
        // Purchase it was given; any other code becomes a BillingException carrying that code.
        if (result.responseCode == 0) {
            emitter.onSuccess(purchase)
        } else {
            emitter.onError(BillingException(result.responseCode))
        }
    }

    override fun subscribe(emitter: CompletableEmitter) {
        // Kind 4 fills the player's four voice slots from local files; every other kind, including
        // the kind 8 instance built by the store consumer below, launches the billing purchase
        // screen.
        when (kind) {
            4 -> {
                val headword = target as String
                val player = payload as PhoneticPlayer
                val refined = PresentationUtils.RefineDisplayHeadword(headword)
                // An empty or null refined headword clears all four slots in the else branch and
                // still completes, so blank input never ends in an error.
                if (!refined.isNullOrEmpty()) {
                    for (type in 0 until 4) {
                        // Each slot is reset before searching, so a headword with no file leaves
                        // null rather than the previous word's path.
                        player.urls[type] = null
                        val dir = player.voicePaths[type]
                        for (extension in arrayOf(".mp3", ".wav")) {
                            // Two layouts are tried per extension: flat in the voice directory,
                            // and under a subfolder named by the first character. Later hits
                            // overwrite earlier ones, so the order sets priority. With refined
                            // "apple" the order is dir+"apple.mp3", dir+"a/apple.mp3",
                            // dir+"apple.wav", dir+"a/apple.wav", and the last of these that
                            // exists wins.
                            val candidates = arrayOf(dir + refined + extension, dir + refined[0] + "/" + refined + extension)
                            for (candidate in candidates) {
                                val logger = PhoneticPlayer.logger
                                logger.debug("Seeking:$candidate")
                                val file = File(candidate)
                                // Only existence is checked, and the slot stores the absolute path
                                // of the match.
                                if (file.exists()) {
                                    player.urls[type] = file.absolutePath
                                    logger.debug("Found:" + player.urls[type] + ", Type:" + type)
                                }
                            }
                        }
                    }
                } else {
                    for (type in 0 until 4) {
                        player.urls[type] = null
                    }
                }
                // Completion carries no value; results are read from player.urls.
                emitter.onComplete()
            }
            /* Left out of the build: the download branch (kind 6); dictlist.DownloadTask exists nowhere and DownloadItem.startDownload is private, with other parameters.
            6 -> DownloadItem.startDownload(target as DownloadItem, payload as DownloadTask, emitter)
            */
            else -> {
                val manager = target as BillingManager
                val skuDetails = payload as SkuDetails
                val params = BillingFlowParams.newBuilder().setSkuDetails(skuDetails).build()
                // launchBillingFlow needs an Activity, which the manager holds only as a reference
                // that may yield nothing; in that case the Completable fails instead of launching.
                manager.activityRef.get()?.let { activity ->
                    val billingResult = manager.billingClient.launchBillingFlow(activity, params)
                    val responseCode = billingResult.responseCode
                    // Completion means only that the purchase screen launched with code 0; the
                    // outcome of the purchase itself is not reported through this emitter.
                    if (responseCode != 0) {
                        emitter.onError(BillingException(responseCode))
                    } else {
                        emitter.onComplete()
                    }
                } ?: emitter.onError(Exception("StallActivity is not available"))
            }
        }
    }

    /* Left out of the build: fun c and the override d, library callbacks merged in by R8; they name minified library classes that exist nowhere.
    fun c(error: Exception?) {
        val source = target as h4.j_2<Any?>
        val result = payload as w5.a_2
        if (error != null) {
            source.c(error)
        } else {
            source.d(result)
        }
    }

    override fun d(provider: m6.c_2<Any?>) {
        val existingHandler = target as m6.a_2<Any?>
        val newHandler = payload as m6.a_2<Any?>
        existingHandler.d(provider)
        newHandler.d(provider)
    }
    */

    override fun test(value: Any): Boolean {
        // The tested value is ignored; the decision comes from the captured item and the adapter's
        // running count, so at most one new download can start while another is ongoing.
        val adapter = target as DownloadItemAdapter
        val downloadItem = payload as DownloadItem
        adapter.logger.debug("onGoingDownloadCount = [" + adapter.onGoingDownloadCount + "]")
        var allowed = true
        // An item already downloading always passes, and a new one is refused once the count
        // reaches 1. With onGoingDownloadCount 1 and an idle item, the result is false and the
        // limit message is posted.
        if (!downloadItem.isDownloading && adapter.onGoingDownloadCount >= 1) {
            val context = DormeNoApp.appContext
            // A missing app context or string only skips the alert; the request is still refused.
            if (context != null) {
                val message = context.getString(R.string.download_error_exceed_allowed_simultaneou_download_count)
                if (message != null) {
                    EventBus.alert(3, message)
                }
            }
            allowed = false
        }
        return allowed
    }

    /* Left out of the build: the override f, the datatransport event store's two jobs (kinds 0 and 1); they name minified library classes that exist nowhere.
    override fun f(): Any? {
        when (kind) {
            0 -> {
                val uploader = target as l_2
                val events = payload as Iterable<*>
                val eventStore = uploader.c as y2.l_2
                if (events.iterator().hasNext()) {
                    // Empty input is skipped because the IN list would be empty and the statement
                    // would not be valid SQL; the ids come from the events passed in.
                    val query = "DELETE FROM events WHERE _id in " + y2.l_2.F(events)
                    eventStore.a().compileStatement(query).execute()
                }
                return null
            }
            else -> {
                val uploader = target as l_2
                val droppedCounts = payload as Map<*, *>
                for (entry in droppedCounts.entries) {
                    val metricsStore = uploader.i
                    val count = (entry.value as Int).toLong()
                    val reason = v2.c_2.INVALID_PAYLOD
                    val logSource = entry.key as String
                    (metricsStore as y2.l_2).C(count, reason, logSource)
                }
                return null
            }
        }
    }
    */

    override fun subscribe(emitter: SingleEmitter<Any>) {
        // Kind 9 acknowledges a purchase, 13 imports a file as a new vocabulary book, 15 imports
        // into the open book, and any other kind exports a word list named in a dialog.
        when (kind) {
            9 -> {
                val purchase = target as Purchase
                val manager = payload as BillingManager
                // Acknowledgement is requested only for purchased, unacknowledged items; the
                // answer arrives later in onAcknowledgePurchaseResponse through a new instance
                // carrying this emitter and the purchase.
                if (purchase.purchaseState == Purchase.PurchaseState.PURCHASED && !purchase.isAcknowledged) {
                    val params = AcknowledgePurchaseParams.newBuilder()
                        .setPurchaseToken(purchase.purchaseToken)
                        .build()
                    manager.billingClient.acknowledgePurchase(params, ActionTask(emitter, purchase, 10))
                }
            }
            13 -> {
                val fragment = target as VocabularyBookListFragment
                val selectedDirPath = payload as String
                // Only the last path segment is used, so directories never become part of the book
                // name.
                val filename = File(selectedDirPath).name
                var baseName: String? = null
                if (filename.length != 0) {
                    // indexOf finds the first occurrence, so "animals.wordlist" gives base name
                    // "animals" and "a.wordlist.bak" gives "a". A name without ".wordlist", or an
                    // empty name, leaves baseName null and fails with the wrong-filename message.
                    val extensionIndex = filename.indexOf(".wordlist")
                    if (extensionIndex >= 0) {
                        baseName = filename.substring(0, extensionIndex)
                    }
                }
                if (baseName == null) {
                    emitter.onError(Exception(fragment.getString(R.string.msg_import_wrong_filename)))
                } else {
                    // Book databases are named after the base name, such as "animals.db"; a name
                    // already in the store fails before any file is written.
                    val dbName = "$baseName.db"
                    val store = fragment.wordListStore
                    if (store.checkExist(dbName)) {
                        emitter.onError(Exception(fragment.getString(R.string.error_duplicate_wordlist_name)))
                    } else {
                        val wordList = WordList(dbName)
                        // The WordList is released right after import whatever the count, so its
                        // database is closed before it is registered or deleted.
                        val importedCount = wordList.importFromFile(selectedDirPath)
                        wordList.release()
                        // An import that yields zero words is reported as an error carrying no
                        // message; a new book is added to the index under its base name.
                        if (importedCount > 0) {
                            // The new book is recorded and persisted with updateDB before success
                            // reports the imported word count.
                            store.add(dbName, baseName)
                            store.updateDB()
                            emitter.onSuccess(importedCount)
                        } else {
                            // The empty book's file would keep its name taken (checkExist).
                            File(DirSettings.getConfigPath(), dbName).delete()
                            emitter.onError(Exception())
                        }
                    }
                }
            }
            15 -> {
                val fragment = target as VocabularyFragment
                val path = payload as String
                // Imports into the book the fragment already has open, so no name checks apply;
                // zero words gives an error without a message, as in kind 13.
                val importedCount = fragment.mWordBook.importFromFile(path)
                if (importedCount > 0) {
                    emitter.onSuccess(importedCount)
                } else {
                    emitter.onError(Exception())
                }
            }
            else -> {
                val dialog = target as DialogInterface
                val wordList = payload as WordList
                // The dialog passed as target must be a MessageDialog, since its input text names
                // the export file.
                val fileName = (dialog as MessageDialog).inputText
                // The ".wordlist" suffix is appended only when missing, so "verbs" becomes
                // "verbs.wordlist" and "verbs.wordlist" is kept as is. Zero exported words is
                // reported as an error.
                val exportedCount = wordList.exportToFile(if (!fileName.endsWith(".wordlist")) "$fileName.wordlist" else fileName)
                if (exportedCount > 0) {
                    emitter.onSuccess(exportedCount)
                } else {
                    emitter.onError(Exception())
                }
            }
        }
    }

    /**
     * Answers a SKU details query for the captured Single emitter and manager; a non-zero code
     * fails with the billing debug message rather than a BillingException.
     */
    override fun onSkuDetailsResponse(result: BillingResult, list: MutableList<SkuDetails>?) {
        val emitter = target as SingleEmitter<Any>
        val manager = payload as BillingManager
        if (result.responseCode != 0) {
            emitter.onError(Exception(result.debugMessage))
        } else if (list != null && !list.isEmpty()) {
            // Each detail is logged at verbose level, both as a summary line and as its raw JSON,
            // before the whole list is emitted.
            manager.logger.debug("The number of received items:" + list.size)
            for (skuDetail in list) {
                Logger.verbose(
                    manager.logger,
                    skuDetail.sku + ":" + skuDetail.title + ", " + skuDetail.price + ", " + skuDetail.description
                )
                Logger.verbose(manager.logger, skuDetail.originalJson)
            }
            emitter.onSuccess(list)
        } else {
            // A null or empty list still counts as success and emits an empty list, so subscribers
            // see an empty store rather than an error.
            manager.logger.warn("You don't have a product.")
            emitter.onSuccess(emptyList<SkuDetails>())
        }
    }

    override fun accept(value: Any) {
        // The value is cast per kind (File for 1, Throwable for 2, Int? for 3, TypedEvent for 5),
        // and kinds 0 and 4 and the default ignore it.
        when (kind) {
            0 -> {
                val fragment = target as ContentPageFragment
                val dictInfo = payload as DictInfo
                // Kind 0 posts an alert that appends the dictionary's title to the
                // broken-dictionary message.
                val msg = fragment.requireContext().getString(R.string.dv_broken_dict) + " : " + dictInfo.title
                EventBus.alert(2, msg)
            }
            1 -> {
                val adapter = target as DownloadItemAdapter
                val currentItems = payload as ArrayList<DownloadItem>
                val downloadedFile = value as File
                // Kind 1 receives a freshly downloaded links database file, such as the one the
                // Maybe kind 5 below emits.
                adapter.logger.debug("The server db file is newer. The local db file is being replaced with the up-to-date one.")
                val localDbFile = File(DictInfoDownloader.LOGGER.remoteDictDbPath)
                // The open database is closed before its file is deleted and replaced, then
                // reopened by name, so reopening reads whatever file sits at that path afterwards.
                adapter.remoteDb.close()
                if (localDbFile.exists()) {
                    localDbFile.delete()
                }
                downloadedFile.renameTo(localDbFile)
                adapter.remoteDb.open("remote-dict-links.db")
                // Reloads the list into the caller's item collection from the new database, in
                // place of the old one's items; 0 and -1 are passed through as the range arguments.
                currentItems.clear()
                adapter.remoteDb.getList(currentItems, 0, -1)
            }
            2 -> {
                val adapter = target as DownloadItemAdapter
                val downloadItem = payload as DownloadItem
                val error = value as Throwable
                // Kind 2 handles a failed download: the error is only logged, then the item is
                // marked as connection failed and the list is redrawn.
                Log.e("DownloadItemAdapter", error.toString())
                // The failed download no longer holds its slot.
                adapter.decrementOnGoingDownloads()
                downloadItem.setState(DownloadItem.State.CONNECTION_FAILED_URL_UNAVAILABLE)
                adapter.notifyDataSetChanged()
            }
            3 -> {
                val manager = target as BillingManager
                val callback = payload as ActivityCallbacks
                // Kind 3 receives the billing connection result, and a null or non-zero code is
                // handled as a failure.
                val responseCode = value as Int?
                if (responseCode == null || responseCode != 0) {
                    manager.logger.debug("Failed to connect to Google billing service: $responseCode")
                    // The connection stream stays open, so its progress would spin forever; the
                    // screen shows its empty state instead.
                    callback.hideProgress()
                    // Emitting an empty product list lets observers of productSubject show the
                    // empty store.
                    manager.productSubject.onNext(emptyList())
                } else {
                    manager.logger.debug("Connected to Google billing service.")
                    // Once connected, the in-app SKU query runs as a Single observed on the main
                    // thread. The callback shows progress on subscribe and hides it in doFinally,
                    // whether the query succeeds or fails.
                    val skuQuery = SkuQueryTask(manager.skus, "inapp", manager, 6)
                    val observer = Single.create(skuQuery)
                        .observeOn(AndroidSchedulers.mainThread())
                        .doOnSubscribe(CallbackConsumer(callback, 1))
                        .doFinally(CallbackAction(callback, 1))
                        .subscribe(BillingManagerConsumer(manager, 3), BillingManagerConsumer(manager, 4))
                    // The subscription is kept in the manager's disposables so it can be disposed
                    // along with the manager's other work.
                    manager.disposables.add(observer)
                    // Existing purchases are queried only when the client reports ready, and their
                    // results go to a PurchasesListener for this manager.
                    if (manager.billingClient.isReady) {
                        manager.billingClient.queryPurchasesAsync("inapp", PurchasesListener(manager))
                    }
                }
            }
            4 -> {
                val adapter = target as StoreAdapter
                val item = payload as SkuDetails
                val manager = adapter.billingManager
                // Kind 4 starts the purchase of the tapped item: the kind 8 instance takes the
                // billing branch of the Completable subscribe, and subscribeOn keeps
                // launchBillingFlow on the main thread. Completion is ignored and errors go to the
                // store consumer.
                val purchaseFlow = Completable.create(ActionTask(manager, item, 8)).subscribeOn(AndroidSchedulers.mainThread())
                val observer = purchaseFlow.subscribe(Functions.EMPTY_ACTION, StoreConsumer(adapter, 5))
                adapter.disposables.add(observer)
            }
            5 -> {
                val fragment = target as SearchBarFragment
                val inputBox = payload as EditText
                val event = value as TypedEvent
                // The ordinal of the event type (type - 1).
                when (event.type - 1) {
                    0 -> {
                        val text = event.text
                        val searchInput = fragment.binding2.searchInputField
                        searchInput.setText(text)
                        // Setting the selection to the text length puts the cursor at the end of
                        // the new text.
                        searchInput.setSelection(text!!.length)
                    }
                    1 -> {
                        fragment.binding2.clearButton.visibility = View.INVISIBLE
                        fragment.animateIconTo(3)
                        val activity = fragment.requireActivity()
                        // Handler() binds to the calling thread's looper, whereas type 5 names the
                        // main looper explicitly; both run their task after 500 ms.
                        Handler().postDelayed(TaskRunnable(activity, inputBox, 7), 500L)
                    }
                    // Type 3 changes the icon only when the box already holds text.
                    2 -> if (inputBox.length() > 0) {
                        fragment.animateIconTo(2)
                    }
                    3 -> fragment.animateIconTo(1)
                    4 -> Handler(Looper.getMainLooper()).postDelayed(TaskRunnable(fragment, inputBox, 8), 500L)
                }
            }
            else -> {
                val fragment = target as ParentNotifyFragment
                val adapter = payload as DictCategoryAdapter
                // The default kind ignores the value and passes the removing text, read through
                // the adapter's context, to the parent fragment.
                fragment.notifyParentSelected(adapter.context.getString(R.string.removing))
            }
        }
    }

    override fun subscribe(emitter: MaybeEmitter<Any>) {
        // Kind 5 checks the remote links database version and downloads the database when it is
        // newer; any other kind opens a dialog for a new word list name, whose listener receives
        // the emitter.
        when (kind) {
            5 -> {
                val tempDbFile = target as File
                val loader = payload as DictInfoDownloader
                // A leftover temp file is removed first, so an earlier partial download is never
                // taken for a new one.
                if (tempDbFile.exists()) {
                    tempDbFile.delete()
                }
                // A failed fetch or bad JSON yields -1. With current version 3, a remote version
                // of 4 triggers the download while 3 completes empty; -1 completes empty whenever
                // the current version is -1 or higher.
                val remoteVersion = try {
                    val meta = loader.fetchDictInfo() ?: throw IllegalStateException("failed to retrieve")
                    val version = meta.getInt("ver")
                    loader.logger.debug("*** Remote db ver: $version")
                    version
                } catch (e: JSONException) {
                    e.printStackTrace()
                    -1
                } catch (e: IllegalStateException) {
                    -1
                }
                loader.logger.debug("db ver on server: [" + remoteVersion + "] (current: " + loader.currentVersion + ")")
                if (loader.currentVersion >= remoteVersion) {
                    loader.logger.debug("The server db is older then the local one. ignored.")
                    emitter.onComplete()
                } else {
                    try {
                        val client = OkHttpClient()
                        val request = Request.Builder().url(
                            DictInfoDownloader.catalogUrl(DictInfoDownloader.LINKS_DB_URL_KEY, "https://lexicon-links.example/catalog")
                        ).build()
                        // execute is a blocking network call, which Android rejects on the main
                        // thread, so this Maybe has to be subscribed on a background scheduler.
                        val response = client.newCall(request).execute()
                        if (!response.isSuccessful) {
                            throw IOException("Failed to download file: $response")
                        }
                        // The body is copied to the temp file in 1 KB chunks, and use closes both
                        // streams even when a read or write throws.
                        val input = response.body!!.byteStream().buffered()
                        input.use { stream ->
                            FileOutputStream(tempDbFile).use { output ->
                                val buffer = ByteArray(1024)
                                while (true) {
                                    val read = stream.read(buffer)
                                    if (read == -1) {
                                        break
                                    }
                                    output.write(buffer, 0, read)
                                }
                                output.flush()
                            }
                        }
                        // Success emits the temp file itself, the kind of file the kind 1 consumer
                        // swaps in as the local database.
                        emitter.onSuccess(tempDbFile)
                        return
                    } catch (e: Exception) {
                        // Any failure, including a non-successful response, ends the Maybe with
                        // that error; a partly written temp file is removed by the delete at the
                        // start of the next run.
                        emitter.onError(e)
                    }
                }
            }
            else -> {
                val context = target as Context
                val dialog = MessageDialog.newInstance(context, null, context.getString(R.string.make_wordlist_dlg_title), "")
                // The Maybe finishes only when the dialog's listener signals through the emitter,
                // and payload is passed on to that listener untouched.
                dialog.buttonListener = WordListDialogListener(emitter, payload, context, 1)
                dialog.show()
            }
        }
    }

    override fun subscribe(emitter: ObservableEmitter<Any>) {
        // Copies each picked file from the returned Intent into the dictionary root, emitting each
        // source URI as a string once its copy succeeds.
        val resultData = target as Intent
        val context = payload as Context
        val uris = ArrayList<Uri>()
        val clipData = resultData.clipData
        // Multiple selections arrive in clipData and a single pick arrives in data; with neither,
        // the Observable just completes.
        if (clipData != null) {
            val itemCount = clipData.itemCount
            for (i in 0 until itemCount) {
                uris.add(clipData.getItemAt(i).uri)
            }
        } else {
            val data = resultData.data
            if (data != null) {
                uris.add(data)
            }
        }
        for (uri in uris) {
            val contentResolver = context.contentResolver
            // Only content and file URIs are accepted; other schemes throw, and Observable.create
            // turns the throw into an error for the subscriber.
            val fileName: String? = when (uri.scheme) {
                "content" -> {
                    var displayName: String? = null
                    val cursor = contentResolver.query(uri, null, null, null, null)
                    cursor?.use {
                        it.moveToFirst()
                        // The display name is read from the first row, and File(name).name keeps
                        // only its last segment, so a name containing slashes cannot place the
                        // copy outside the dictionary root.
                        displayName = it.getString(it.getColumnIndex("_display_name"))
                    }
                    displayName?.let { name -> File(name).name }
                }
                "file" -> uri.path?.let { File(it).name }
                else -> throw IllegalStateException("failed to get the file name")
            }
            // "." and ".." are refused for the same reason, since they would name the root itself
            // or its parent.
            if (fileName == "." || fileName == "..") {
                throw IllegalStateException("failed to get the file name")
            }
            val file = File(DirSettings.getDictRootPath(), fileName)
            try {
                FileUtils.copyToFile(context.contentResolver, uri, file)
                emitter.onNext(uri.toString())
            } catch (e: Exception) {
                // A failed copy deletes the partial target before the error is emitted.
                file.delete()
                emitter.onError(e)
            }
        }
        emitter.onComplete()
    }
}
