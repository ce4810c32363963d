package com.ralmetia.dormeno.definition

import android.os.Bundle
import android.view.View
import app.ads.BannerAdManager
import app.dialog.BaseActivity
import app.events.EventBus
import com.ralmetia.dormeno.R
import com.ralmetia.dormeno.clipboard.ClipboardMonitor
import com.ralmetia.dormeno.common.ktx.LifecycleAwareDisposable
import com.ralmetia.dormeno.vocabulary.WordList
import com.ralmetia.dormeno.vocabulary.WordListStore
import app.ui.binding.PlayerControlsBinding
import app.webview.LoadState
import events.ViewerEvent
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.schedulers.Schedulers
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.runBlocking
import logging.Logger
import app.settings.AdsSettings
import app.html.HtmlTag
import util.addTo
import util.logBuilder
import java.util.ArrayList

class DefinitionViewerActivity : BaseActivity() {

    @JvmField
    var adController: BannerAdManager? = null
    private lateinit var binding: PlayerControlsBinding

    private val vocabIndexes = ArrayList<Int>()
    /**
     * Lazy, so the container is only created when the first subscription is added to it.
     */
    private val disposables by lazy { LifecycleAwareDisposable(this) }
    private val logger = logBuilder("DefinitionViewerActivity")
            .apply { add(HtmlTag("definition")) }
            .logger as Logger
    private var pendingCount = 0
    /**
     * Lazy with a non-null assertion: the first read throws if the launching intent has no "word"
     * extra.
     */
    val word by lazy { intent.getStringExtra("word")!! }
    private val clipboardWatcher = ClipboardMonitor()

    override fun finish() {
        overridePendingTransition(R.anim.fade_in, R.anim.fade_out)
        // Blocks the calling thread until the scope returns; with no child coroutines it returns
        // at once.
        runBlocking { awaitPendingWork() }
        super.finish()
    }

    override fun onBackPressed() {
        super.onBackPressed()
        overridePendingTransition(R.anim.in_from_left, R.anim.out_to_right)
        runBlocking { awaitPendingWork() }
    }

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        logger.d("DefinitionViewerActivity created.")

        val v = layoutInflater.inflate(R.layout.activity_definition_viewer, null, false)
        binding = PlayerControlsBinding.bind(v)
        setContentView(binding.root)

        // When ads are disabled, adController stays null and the container is left empty.
        if (!AdsSettings.disableAds) {
            adController = BannerAdManager(this)
            adController?.attachTo(binding.adContainer.root)
        }

        // On recreation the subscriptions and click listeners below are not set up again; only the
        // views and the ad are rebuilt.
        if (savedInstanceState != null) return

        // The lookup runs on the io scheduler, then loadVocabIndexes runs on the main thread once
        // it completes.
        Completable.fromAction { WordListStore().use { it.getVocabIndexesContainingKeyword(word) } }
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe { loadVocabIndexes() }
                .addTo(disposables)

        EventBus.listen(LoadState::class.java)
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext { logger.d(it.toString()) }
                .subscribe { binding.loadProgress.visibility = View.GONE }
                .addTo(disposables)

        EventBus.listen(ViewerEvent::class.java)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe { loadVocabIndexes() }
                .addTo(disposables)

        with(binding) {
            // Buttons that are shown or hidden together by the menu button
            val menuButtons = arrayOf(buttonFindIn, buttonSwitching, buttonJump)
            // Starts true because the menu buttons are visible when the layout is first shown.
            var menuExpanded = true
            val expandMenu = {
                menuButtons.forEach { it.visibility = View.VISIBLE }
                buttonMenu.isSelected = true
                menuExpanded = true
            }
            val collapseMenu = {
                menuButtons.forEach { it.visibility = View.GONE }
                buttonMenu.isSelected = false
                menuExpanded = false
            }
            buttonMenu.setOnClickListener { if (menuExpanded) collapseMenu() else expandMenu() }
            buttonFindIn.setOnClickListener { collapseMenu() }
            buttonSwitching.setOnClickListener { collapseMenu() }
            buttonJump.setOnClickListener { collapseMenu() }
            buttonAddToVocab.setOnClickListener { loadVocabIndexes() }
        }
        binding.bookmark.setOnClickListener { binding.bookmark.animate().translationY(0f).start() }

        clipboardWatcher.clipChanges
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe { loadVocabIndexes() }
                .addTo(disposables)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Nulled after removal so later uses of adController see null and skip the ad.
        adController?.removeFromParent()
        adController = null
    }

    override fun onPause() {
        super.onPause()
        // Removed on pause and re-added in onResume, so clipboard changes are only reported while
        // this screen is in the foreground.
        ClipboardMonitor.clipboard.manager().removePrimaryClipChangedListener(clipboardWatcher.listener)
    }

    override fun onResume() {
        super.onResume()
        ClipboardMonitor.clipboard.manager().addPrimaryClipChangedListener(clipboardWatcher.listener)
    }

    fun loadVocabIndexes() {
        // Cleared first so a lookup that finds nothing leaves the list empty rather than holding
        // the previous result.
        vocabIndexes.clear()
        WordListStore().use {
            val indexes = it.getVocabIndexesContainingKeyword(word)
            // A null or empty result shows the unregistered icon with the tint applied; any hit
            // shows the registered icon with the tint removed.
            if (!indexes.isNullOrEmpty()) {
                vocabIndexes.addAll(indexes.toList())
                binding.buttonAddToVocab.apply {
                    setImageResource(R.drawable.ic_vocab_registered)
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
        // A null list leaves the bookmark where it is.
        if (wordList == null) return
        if (wordList.isBookmarked(word)) {
            binding.bookmark.animate().translationY(0f).start()
        } else {
            // Moves the bookmark up by 20dp when the word is not bookmarked
            val offset = resources.displayMetrics.densityDpi / 160f * -20f
            binding.bookmark.animate().translationY(offset).start()
        }
    }

    private suspend fun awaitPendingWork() {
        coroutineScope { }
    }
}
