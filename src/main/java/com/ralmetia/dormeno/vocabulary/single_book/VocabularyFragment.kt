package com.ralmetia.dormeno.vocabulary.single_book

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import androidx.appcompat.view.menu.MenuBuilder
import androidx.preference.PreferenceManager
import androidx.recyclerview.widget.GridLayoutManager
import androidx.transition.TransitionManager
import com.ralmetia.dormeno.DormeNoApp
import com.ralmetia.dormeno.R
import com.ralmetia.dormeno.common.ktx.LifecycleAwareDisposable
import com.ralmetia.dormeno.databinding.FragmentSingleVocabBinding
import com.ralmetia.dormeno.settings.DirSettings
import com.ralmetia.dormeno.store.DictStore
import com.ralmetia.dormeno.vocabulary.WordList
import com.ralmetia.dormeno.vocabulary.WordListSorter
import com.ralmetia.dormeno.vocabulary.flashcard.FlashcardActivity
import export.ExportFileName
import extensions.addTo
import extensions.createLogger
import extensions.putScrollPosition
import extensions.viewBinding
import files.FileImporter
import io.reactivex.Completable
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import logging.Logger
import menus.applyStyle
import app.dialog.MessageDialog
import app.dialog.ParentNotifyFragment
import app.events.ErrorLogHandler
import util.Toaster
import app.vocabulary.ui2.HistoryAdapter
import wordbook.HistoryItemListener
import wordlists.chooseWordList
import java.lang.ref.WeakReference

class VocabularyFragment : ParentNotifyFragment(R.layout.fragment_single_vocab) {
    /**
     * @return TRUE if it is the default vocabulary book
     * (not a separate word list storing in a separate database file)
     */
    private val isDefaultWordBook: Boolean
        get() = dbFilename == null

    private val log: Logger = createLogger("SingleVocabFragment").second
    private lateinit var wordBook: WordList
    private lateinit var adapter: HistoryAdapter
    private var dbFilename: String? = null
    private var includeBookmarkedOnly = false
    private var lastSlidePosition = false
    private var excludeLearned = false
    private var hintMenuItem: WeakReference<MenuItem>? = null
    private var menu: Menu? = null
    private val sorter = WordListSorter()
    private val binding by viewBinding(FragmentSingleVocabBinding::bind)
    private val disposable by lazy { LifecycleAwareDisposable(lifecycle) }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        if (requestCode == REQ_CODE_CHOOSE_FILE && resultCode == Activity.RESULT_OK) {
            // Throws if the picker returns RESULT_OK without this extra.
            val filename = data?.getStringExtra("chosenDir")!!
            // Runs after the file picker returns. The chosen path comes from the "chosenDir" extra
            // and the import runs off the main thread. The progress bar is shown while it runs,
            // and the list reloads only on success.
            Single.fromCallable { wordBook.importFrom(filename) }
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .doOnSubscribe { binding.progressBar.visibility = View.VISIBLE }
                    .doFinally { binding.progressBar.visibility = View.GONE }
                    .subscribe({ reloadWords() }, ErrorLogHandler.errorTracker)
                    .addTo(disposable)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        arguments?.apply {
            includeBookmarkedOnly = getBoolean("INCLUDE_BOOKMARKED_ONLY", false)
            getString("WORDBOOK_TITLE")
            dbFilename = getString("WORDBOOK_DB_FILENAME")
            lastSlidePosition = getBoolean("LAST_SLIDE_POSITION")
            excludeLearned = getBoolean("EXCLUDE_LEARNED")
        }

        setHasOptionsMenu(true)
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(R.menu.menu_word_list, menu)
        menu.applyStyle()
        (menu as? MenuBuilder)?.setOptionalIconsVisible(true)
        // Held weakly so the fragment does not keep a menu that the host may rebuild.
        // updateHintIcon does nothing once the item is gone.
        hintMenuItem = WeakReference(menu.findItem(R.id.show_hint))
        updateHintIcon()

        // Flashcards are offered only for the default book.
        if (!isDefaultWordBook) {
            val item = menu.findItem(R.id.menu_history_flashcard)
            item?.isVisible = false
        }
        // Kept so selection mode can enable or disable the selection menu group later. The group
        // stays untouched until the menu is created.
        this.menu = menu
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.enter_selection -> {
                with(adapter) {
                    val selectionTracker = selectionTracker
                    // The same menu item toggles selection mode. Choosing it again leaves the mode
                    // and clears the selection.
                    if (selectionTracker.isSelectionMode) {
                        exitSelectionMode()
                        return false
                    }
                    with(selectionTracker) {
                        isSelectionMode = true
                        setAllSelected(false)
                    }
                    notifyDataSetChanged()
                }
                menu?.setGroupEnabled(R.id.group_selection, true)
                return false
            }
            R.id.make_wordlist -> {
                chooseWordList(requireContext())
                        .map(adapter::copySelectedWordsToWordList)
                        .doOnSubscribe { binding.progressBar.visibility = View.VISIBLE }
                        .doFinally { binding.progressBar.visibility = View.GONE }
                        .subscribe { exitSelectionMode() }
                        .addTo(disposable)
                return false
            }
            R.id.import_file -> {
                FileImporter.pickFile(requireActivity(), null)
                return false
            }
            R.id.export_file -> {
                wordBook.apply {
                    // Exporting an empty book is refused with a toast before the dialog is shown.
                    if (count == 0) {
                        DormeNoApp.appContext?.getString(R.string.vocabulary_empty)?.let { Toaster.show(2, it) }
                        return false
                    }
                    val filename = ExportFileName.DEFAULT
                    val sp = PreferenceManager.getDefaultSharedPreferences(requireContext())
                    val exportedPath = DirSettings.getExportPath(requireContext(), sp)
                    MessageDialog.createInput(requireContext(),
                                           null,
                                           getString(R.string.dlg_input_export_filename),
                                           "$exportedPath/$filename")
                            .also {
                                it.listener = { path -> exportTo(requireContext(), path) }
                            }
                            .show()
                }
                return false
            }
            R.id.sort_by_date -> {
                // Sorting goes ahead only if the sorter confirms. The last argument picks the
                // order: 0 is by date and 1 is by word.
                if (!sorter.confirmSort(requireContext(), wordBook, 0)) {
                    return false
                }
                wordBook.setSortByDate()
                reloadWords()
                return false
            }
            R.id.sort_by_word -> {
                if (!sorter.confirmSort(requireContext(), wordBook, 1)) {
                    return false
                }
                wordBook.setSortByWord()
                reloadWords()
                return false
            }
            R.id.show_hint -> {
                setHintMode(!adapter.hintingMode)
                return false
            }
            R.id.menu_history_flashcard -> {
                requireActivity().startActivity(Intent(context, FlashcardActivity::class.java))
                return false
            }
            R.id.remove_non_bookmarked -> {
                MessageDialog.create(requireContext(),
                                            getString(R.string.history_confirm_del_non_bookmarked_words))
                        .let {
                            it.listener = { _ ->
                                wordBook.removeNonBookmarked()
                                reloadWords()
                            }
                            it
                        }
                        .show()
                return false
            }
            R.id.remove_selected -> {
                // Removal runs on an IO thread. The selection mode is left and the list reloaded
                // only after it completes.
                Completable.fromAction { adapter.removeSelected(wordBook) }
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .doOnSubscribe { binding.progressBar.visibility = View.VISIBLE }
                        .doFinally { binding.progressBar.visibility = View.GONE }
                        .subscribe {
                            exitSelectionMode()
                            reloadWords()
                        }
                        .addTo(disposable)
                return false
            }
            R.id.select_all -> {
                adapter.apply {
                    selectionTracker.setAllSelected(true)
                    notifyDataSetChanged()
                }
                return false
            }
            R.id.mark_as_learned -> {
                markSelectedLearned(true)
                return false
            }
            R.id.mark_as_not_learned -> {
                markSelectedLearned(false)
                return false
            }
        }
        return false
    }

    override fun onResume() {
        super.onResume()
        val sp = PreferenceManager.getDefaultSharedPreferences(requireContext())
        // Hint mode is restored from preferences before scrolling, because changing it alters the
        // span count and therefore the positions on screen.
        setHintMode(sp.getBoolean(PREF_HINTING_MODE, false))
        val rv = binding.historyListView ?: return
        // A saved position of 0 is the default, so no scroll is needed.
        val pos = sp.getInt("HTA_pref_last_pos_index", 0)
        if (pos == 0) {
            return
        }
        rv.layoutManager!!.scrollToPosition(pos)
    }

    override fun onPause() {
        super.onPause()
        val sp = PreferenceManager.getDefaultSharedPreferences(requireContext())
        with(sp.edit()) {
            // Saves the scroll position under the "HTA" prefix. onResume reads it back as
            // "HTA_pref_last_pos_index".
            putScrollPosition(binding.historyListView, "HTA")
            putBoolean(PREF_HINTING_MODE, adapter.hintingMode)
            apply()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val rv = binding.historyListView
        val layoutManager = GridLayoutManager(requireContext())
        rv.layoutManager = layoutManager
        adapter = HistoryAdapter(
                requireContext(),
                DictStore.instance(),
                isDefaultWordBook,
                HistoryItemListener(this))
        rv.adapter = adapter
        // wordBook is lateinit and is first assigned inside reloadWords. Menu actions that touch
        // it before that load finishes will throw.
        reloadWords()
    }

    fun exitSelectionMode() {
        adapter.apply {
            with(selectionTracker) {
                // Calling this outside selection mode only disables the menu group.
                if (isSelectionMode) {
                    isSelectionMode = false
                    setAllSelected(false)
                    notifyDataSetChanged()
                }
            }
        }
        menu?.setGroupEnabled(R.id.group_selection, false)
    }

    fun reloadWords() {
        // The word list is reopened on an IO thread and handed to the adapter on the main thread.
        // Callers that have just changed the book (import, sort, remove) rely on this to see the
        // new contents. Errors are only logged, and the adapter keeps its old data.
        Completable.fromAction { wordBook = WordList.open(requireContext(), dbFilename) }
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ adapter.setWordList(wordBook, includeBookmarkedOnly, excludeLearned) },
                           { log.error(it) })
                .addTo(disposable)
    }

    fun markSelectedLearned(learned: Boolean) {
        adapter.apply {
            wordBook.let {
                // Only selected items whose state actually differs are written and redrawn. The
                // in-memory item is updated as well, so the list stays correct without a reload.
                for (pos in 0 until itemCount) {
                    val item = words[pos]
                    if (selectionTracker.isSelected(pos) && item.learned != learned) {
                        it.markAsLearned(item.name, learned)
                        item.learned = learned
                        notifyItemChanged(pos)
                    }
                }
            }
        }
        exitSelectionMode()
    }

    fun setHintMode(hintMode: Boolean) {
        adapter.apply {
            // Returns early when the mode is unchanged. This keeps onResume from triggering a
            // refresh and transition on every resume when the stored preference already matches.
            if (this.hintingMode == hintMode) {
                return
            }
            val rv = binding.historyListView
            val layoutManager = rv.layoutManager as GridLayoutManager
            var firstVisible = layoutManager.findFirstVisibleItemPosition()
            // Computes the window to refresh. Example: visible rows 10..14 with 40 items gives a
            // window of 5, so rows 5..19 are refreshed. Both ends are clamped to 0 and itemCount -
            // 1. With an empty list lastElement is -1 and the count passed below can be zero.
            var lastVisible = (rv.layoutManager as GridLayoutManager).findLastVisibleItemPosition()
            // findFirstVisibleItemPosition returns -1 (NO_POSITION) when nothing is laid out, so
            // it is clamped to 0 before the range maths.
            if (firstVisible < 0) {
                firstVisible = 0
            }
            val lastElement = adapter.itemCount - 1
            if (lastVisible > lastElement) {
                lastVisible = lastElement
            }
            // refresh the visible items plus one screen before and after them
            val visibleItems = lastVisible - firstVisible + 1
            var prefetchFirst = firstVisible - visibleItems
            if (prefetchFirst < 0) {
                prefetchFirst = 0
            }
            var prefetchLast = lastVisible + visibleItems
            if (prefetchLast > adapter.itemCount - 1) {
                prefetchLast = adapter.itemCount - 1
            }
            adapter.notifyItemRangeChanged(prefetchFirst, prefetchLast - prefetchFirst + 1, null)
            // The transition has to begin before the span count changes, so that the switch
            // between one column (hint mode) and two columns is animated rather than jumping.
            TransitionManager.beginDelayedTransition(rv, null)
            (binding.historyListView.layoutManager as? GridLayoutManager)?.setSpanCount(if (hintMode) 1 else 2)
            // The flag is set after the refresh and span change. updateHintIcon reads it, so the
            // icon always matches the new mode.
            adapter.hintingMode = hintMode
            updateHintIcon()
        }
    }

    fun updateHintIcon() {
        hintMenuItem?.get()?.apply {
            setIcon(if (adapter.hintingMode) R.drawable.ic_eye_open else R.drawable.ic_eye_closed)
        }
    }

    companion object {
        const val REQ_CODE_CHOOSE_FILE = 435
        const val PREF_HINTING_MODE = "pref_hinting_mode"
    }
}
