/*
 * Shows the definition of one word with a toolbar and menu, and keeps that toolbar in step with
 * the vocabulary books and the bookmark list. onCreate sets up the binding, an optional banner ad
 * and the view mode. It then starts a background word lookup, after which refresh marks the
 * buttons, and it subscribes main-thread handlers for load events, menu clicks and clipboard
 * changes. The binding, vocabIndexes and disposables are shared by these paths, so binding must be
 * set before any of them run. The clipboard listener is attached only between onResume and
 * onPause, and finish and back both wait for temporary-folder cleanup.
 */
package com.ralmetia.dormeno.definition

import android.content.ClipboardManager
import android.content.Context
import android.os.Bundle
import app.ads.BannerAdManager
import app.dialog.BaseActivity
import app.dialog.CallbackDispatcher
import app.dialog2.ActionClickListener
import app.dialog2.CleanTempPathRunner
import app.dialog2.MenuClickListener
import app.dialog2.MenuToggleAction
import app.dialog2.ToolbarClickListener
import app.dialog2.ViewerEventListener
import app.dialog2.ViewerLazyValue
import app.events.EventBus
import app.events.RunnableTask
import com.ralmetia.dormeno.R
import com.ralmetia.dormeno.clipboard.ClipboardMonitor
import com.ralmetia.dormeno.common.ktx.LifecycleAwareDisposable
import com.ralmetia.dormeno.common.ktx.addTo
import com.ralmetia.dormeno.common.ktx.createLogger
import com.ralmetia.dormeno.vocabulary.WordList
import com.ralmetia.dormeno.vocabulary.WordListStore
import app.ui.binding.PlayerControlsBinding
import app.webview.DefinitionLoadProgress
import app.webview.LoadState
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.schedulers.Schedulers
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.runBlocking
import kotlin.jvm.internal.Ref
import logging.Logger
import app.settings.AdsSettings
import app.html.HtmlTag
import java.util.ArrayList

class DefinitionViewerActivity : BaseActivity() {

    /**
     * Created in onCreate only when ads are shown, and released and nulled in onDestroy, so every
     * use goes through a null-checked call.
     */
    @JvmField
    var adController: BannerAdManager? = null
    /**
     * Assigned in onCreate before refresh or any listener can touch it; an earlier access throws
     * UninitializedPropertyAccessException.
     */
    lateinit var binding: PlayerControlsBinding

    /**
     * Holds the indexes of the vocabulary books containing the word; loadVocabIndexes rebuilds it
     * on each refresh and leaves it empty when there are none.
     */
    @JvmField
    val vocabIndexes = ArrayList<Int>()
    /**
     * Every Rx subscription made in onCreate is added here through addTo.
     */
    @Suppress("UNCHECKED_CAST")
    private val disposables by lazy(ViewerLazyValue(this, 0) as () -> LifecycleAwareDisposable)
    private val logger = createLogger("DefinitionViewerActivity")
            .apply { addHandler(HtmlTag("definition")) }
            .target as Logger
    /** The viewer shown: 1 the swipe pages, 2 the vertical page (set by CallbackDispatcher 15). */
    @JvmField
    var pendingCount = 0
    /**
     * The word looked up, from the launching intent's "Content" extra.
     */
    @Suppress("UNCHECKED_CAST")
    val word by lazy(ViewerLazyValue(this, 1) as () -> String)
    /**
     * Its listener is registered with the system clipboard in onResume and removed in onPause,
     * while its history stream is subscribed once in onCreate.
     */
    private val clipboardWatcher = ClipboardMonitor()

    override fun finish() {
        overridePendingTransition(R.anim.fade_in, R.anim.fade_out)
        // Blocks the calling thread until the temporary folder is cleaned.
        runBlocking { awaitPendingWork() }
        super.finish()
    }

    /**
     * Unlike finish, the transition is set after super, and the cleanup wait comes last.
     */
    override fun onBackPressed() {
        super.onBackPressed()
        overridePendingTransition(R.anim.in_from_left, R.anim.out_to_right)
        runBlocking { awaitPendingWork() }
    }

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        logger.debug("DefinitionViewerActivity created.")

        // Inflated with no parent and attachToRoot false; setContentView then gives the root its
        // parent.
        val v = layoutInflater.inflate(R.layout.activity_definition_viewer, null, false)
        binding = PlayerControlsBinding.bind(v)
        setContentView(binding.root)

        // With the pro flag, adController stays null and the container is left empty.
        if (!AdsSettings.INSTANCE.isSupportMe()) {
            adController = BannerAdManager(this)
            adController?.attachTo(binding.adContainer.frameLayout)
        }

        // The view mode is read first; the viewer fragment is added once, and restored with the
        // activity on recreation.
        val modeRead = Completable.create(CallbackDispatcher(this, 15))
        // Both branches subscribe, so the mode is read on every creation; only the first creation
        // also runs the task.
        if (savedInstanceState == null) modeRead.subscribe(RunnableTask(this, 1)) else modeRead.subscribe()

        // The lookup runs on the io scheduler, then refresh runs on the main thread once it
        // completes.
        Completable.fromAction { WordListStore().use { it.getVocabIndexesContainingKeyword(word) } }
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe { refresh() }
                .addTo(disposables)

        val progress = EventBus.ofType(DefinitionLoadProgress::class.java)
                .observeOn(AndroidSchedulers.mainThread())
        // Only updates below 100 percent reach handler 1, while handler 2 gets every update, 100
        // included.
        progress.filter { it.percentage < 100 }
                .subscribe(ViewerEventListener(this, 1))
                .addTo(disposables)
        progress.subscribe(ViewerEventListener(this, 2))
                .addTo(disposables)

        EventBus.ofType(LoadState::class.java)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(ViewerEventListener(this, 3))
                .addTo(disposables)

        with(binding) {
            // Buttons that are shown or hidden together by the menu button; hidden at first.
            val menuButtons = arrayOf(buttonFindIn, buttonSwitching, buttonJump)
            // One flag is shared by the menu button and both toggle actions so they agree on the
            // state; it starts true to match the buttons starting hidden.
            val hidden = Ref.BooleanRef().apply { element = true }
            val collapseMenu = MenuToggleAction(binding, menuButtons, hidden, 0)
            val expandMenu = MenuToggleAction(binding, menuButtons, hidden, 1)
            menuButton.setOnClickListener(ActionClickListener(hidden, expandMenu, collapseMenu, 0))
            // Each menu item is handed collapseMenu, so picking one can hide the menu again.
            buttonFindIn.setOnClickListener(MenuClickListener(this@DefinitionViewerActivity, collapseMenu, 0))
            buttonSwitching.setOnClickListener(MenuClickListener(this@DefinitionViewerActivity, collapseMenu, 1))
            buttonJump.setOnClickListener(MenuClickListener(this@DefinitionViewerActivity, collapseMenu, 2))
            bookmark.setOnClickListener(ToolbarClickListener(this@DefinitionViewerActivity, 0))
            buttonAddToVocab.setOnClickListener(ToolbarClickListener(this@DefinitionViewerActivity, 1))
        }

        // A word copied while this screen is in front is looked up.
        clipboardWatcher.history.changes
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(ViewerEventListener(this, 0))
                .addTo(disposables)
    }

    override fun onDestroy() {
        super.onDestroy()
        adController?.removeFromParent()
        adController = null
    }

    override fun onPause() {
        super.onPause()
        clipboard().removePrimaryClipChangedListener(clipboardWatcher.listener)
    }

    override fun onResume() {
        super.onResume()
        clipboard().addPrimaryClipChangedListener(clipboardWatcher.listener)
    }

    /**
     * Looked up anew on each call, so onPause and onResume use the same system service.
     */
    private fun clipboard() = getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager

    /** Shows again whether the word is in a vocabulary book and whether it is bookmarked. */
    fun refresh() {
        // Vocabulary state is shown first, then the bookmark state.
        loadVocabIndexes()
        // getInstance may return null, in which case updateBookmarkButton leaves the bookmark
        // where it is.
        updateBookmarkButton(WordList.Companion.getInstance())
    }

    fun loadVocabIndexes() {
        // Cleared first so indexes from an earlier refresh never remain; a null or empty result
        // leaves the list empty and shows the register icon.
        vocabIndexes.clear()
        WordListStore().use {
            val indexes = it.getVocabIndexesContainingKeyword(word)
            if (indexes != null && indexes.isNotEmpty()) {
                vocabIndexes.addAll(indexes.toList())
                binding.buttonAddToVocab.apply {
                    setImageResource(R.drawable.ic_vocab_registered)
                    // Removes the tint set by the other branch, so the registered icon keeps its
                    // own colors.
                    colorFilter = null
                }
            } else {
                binding.buttonAddToVocab.apply {
                    setImageResource(R.drawable.ic_vocab_register)
                    setColorFilter(resources.getColor(R.color.image_tint))
                }
            }
        }
    }

    fun updateBookmarkButton(wordList: WordList?) {
        if (wordList == null) return
        if (wordList.isBookmarked(word)) {
            // Animates the bookmark back to its resting position.
            binding.bookmark.animate().translationY(0f).start()
        } else {
            // Moves the bookmark up by 20dp when the word is not bookmarked
            val offset = resources.displayMetrics.densityDpi / 160f * -20f
            binding.bookmark.animate().translationY(offset).start()
        }
    }

    /**
     * Casts CleanTempPathRunner to a suspend lambda and invokes it with the runBlocking scope from
     * finish or onBackPressed as its receiver.
     */
    @Suppress("UNCHECKED_CAST")
    private suspend fun CoroutineScope.awaitPendingWork() {
        (CleanTempPathRunner(null) as suspend CoroutineScope.() -> Job).invoke(this)
    }
}
