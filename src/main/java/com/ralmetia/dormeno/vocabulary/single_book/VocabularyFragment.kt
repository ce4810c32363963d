/*
 * Shows one vocabulary book's words in a RecyclerView grid and runs the options menu that acts on
 * them: selection, copying into a new book, import, export, sorting, hint mode, bulk removal and
 * learned marks. The arguments read in onCreate choose the book and its filters. onViewCreated
 * builds the adapter and swipe handling, then starts reloadWords. Most menu handlers chain Rx jobs
 * whose disposables are added to a lifecycle-bound container, and several handlers call
 * reloadWords afterwards to refresh the list. Hint mode and scroll position go to the default
 * shared preferences in onPause and are read back in onResume.
 */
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
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView
import androidx.transition.TransitionManager
import app.dialog2.ActivityDialogListener
import app.dict.list.DialogClickHandler
import app.dormeno.tasks.ActionTask
import app.events.EventBus
import app.events.RunnableTask
import app.startup.ServiceFactory
import app.ui.binding.FragmentSingleVocabBinding
import app.vocabulary.ui2.BookmarkToggleHandler
import app.vocabulary.ui2.VocabularyActionListener
import app.vocabulary.ui2.VocabularyRunnable
import com.ralmetia.dormeno.DormeNoApp
import com.ralmetia.dormeno.R
import com.ralmetia.dormeno.common.DirectoryPicker
import com.ralmetia.dormeno.common.ktx.LifecycleAwareDisposable
import com.ralmetia.dormeno.common.ktx.addTo
import com.ralmetia.dormeno.common.ktx.createLogger
import com.ralmetia.dormeno.common.ktx.putScrollPosition
import com.ralmetia.dormeno.common.ktx.viewBinding
import com.ralmetia.dormeno.settings.DirSettings
import com.ralmetia.dormeno.store.DictStore
import com.ralmetia.dormeno.vocabulary.WordList
import com.ralmetia.dormeno.vocabulary.WordListSorter
import com.ralmetia.dormeno.vocabulary.flashcard.FlashcardActivity
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Maybe
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.schedulers.Schedulers
import kotlin.jvm.internal.Ref
import logging.Logger
import tint.MenuTinter
import app.dialog.MessageDialog
import app.dialog.ParentNotifyFragment
import app.events.ErrorLogHandler
import app.vocabulary.ui2.HistoryAdapter
import java.lang.ref.WeakReference

/**
 * The layout id is passed to the base constructor, so the base inflates the view and binding only
 * wraps it.
 */
class VocabularyFragment : ParentNotifyFragment(R.layout.fragment_single_vocab) {
    /**
     * @return TRUE if it is the default vocabulary book
     * (not a separate word list storing in a separate database file)
     */
    val isDefaultWordBook: Boolean
        get() = dbFilename == null

    val log: Logger = createLogger("SingleVocabFragment").target as Logger
    lateinit var mWordBook: WordList
    lateinit var adapter: HistoryAdapter
    /**
     * Taken from the WORDBOOK_DB_FILENAME argument; null selects the default book, which
     * isDefaultWordBook reports.
     */
    @JvmField var dbFilename: String? = null
    /**
     * Read from arguments; it defaults to false when the key is absent.
     */
    @JvmField var includeBookmarkedOnly = false
    /** The learned-only filter (the extra keeps its old name). */
    @JvmField var lastSlidePosition = false
    @JvmField var excludeLearned = false
    /**
     * Held weakly, so updateHintIcon quietly skips the icon when the menu has not been created or
     * the item is gone.
     */
    private var hintMenuItem: WeakReference<MenuItem>? = null
    /**
     * Kept so the selection handlers can enable or disable the group_selection items.
     */
    private var menu: Menu? = null
    /**
     * confirmSort is asked with 0 for date order and 1 for word order before either sort is
     * applied.
     */
    @JvmField val sorter = WordListSorter()
    val binding by viewBinding(FragmentSingleVocabBinding::bind)
    /**
     * Created on first use by addTo, so every chained Rx job shares one container.
     */
    val disposable by lazy { LifecycleAwareDisposable(this) }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // Any other request code, or a cancelled picker, falls through and imports nothing.
        if (requestCode == REQ_CODE_CHOOSE_FILE && resultCode == Activity.RESULT_OK) {
            val filename = data?.getStringExtra("chosenDir")!!
            // Runs after the file picker returns. The chosen path comes from the "chosenDir" extra
            // and the import runs off the main thread. The host's progress is shown while it runs,
            // and the list reloads only on success.
            Single.create(ActionTask(this, filename, 15))
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .doOnSubscribe(VocabularyActionListener(this, 4))
                    .doFinally(VocabularyRunnable(this, 0))
                    .subscribe(VocabularyActionListener(this, 5), ErrorLogHandler.ARRIVED)
                    .addTo(disposable)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // With no arguments every field keeps its default: the default book, with no filters.
        arguments?.apply {
            includeBookmarkedOnly = getBoolean("INCLUDE_BOOKMARKED_ONLY", false)
            getString("WORDBOOK_TITLE")
            dbFilename = getString("WORDBOOK_DB_FILENAME")
            // A missing key reads as false, the same as an explicit false.
            lastSlidePosition = getBoolean("LAST_SLIDE_POSITION")
            excludeLearned = getBoolean("EXCLUDE_LEARNED")
        }

        // Without this call the fragment's onCreateOptionsMenu and onOptionsItemSelected would not
        // be invoked.
        setHasOptionsMenu(true)
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(R.menu.menu_word_list, menu)
        MenuTinter.tint(menu)
        (menu as? MenuBuilder)?.setOptionalIconsVisible(true)
        hintMenuItem = WeakReference(menu.findItem(R.id.show_hint))
        // Brings the eye icon in line with the adapter's current hinting mode as soon as the menu
        // exists.
        updateHintIcon()

        // Separate books hide the flashcard entry, so flashcards start only from the default book.
        if (!isDefaultWordBook) {
            val item = menu.findItem(R.id.menu_history_flashcard)
            item?.isVisible = false
        }
        this.menu = menu
    }

    /**
     * Every branch returns false, so the item is still passed on for normal processing after it is
     * handled here.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.enter_selection -> {
                with(adapter) {
                    val selectionTracker = selectionTracker
                    // The item works as a toggle: a second tap leaves selection mode through
                    // exitSelectionMode instead of entering it again.
                    if (selectionTracker.flag) {
                        exitSelectionMode()
                        return false
                    }
                    with(selectionTracker) {
                        flag = true
                        setAllChecked(false)
                    }
                    // A full rebind is used because the mode change affects every visible row.
                    notifyDataSetChanged()
                }
                menu?.setGroupEnabled(R.id.group_selection, true)
                return false
            }
            R.id.make_wordlist -> {
                // Asks for a new book's name, creates it and copies the selected words into it;
                // the new book is released afterwards.
                val newWordList = Ref.ObjectRef<WordList?>()
                // newWordList is shared by the creating task and the RunnableTask run in
                // doFinally. If the Maybe completes empty, the map and the success consumer are
                // skipped, but both doFinally steps still run.
                Maybe.create(ActionTask(requireContext(), newWordList, 14))
                        .map { adapter.copySelectedWordsToWordList(it as WordList) }
                        .doOnSubscribe(VocabularyActionListener(this, 0))
                        .doFinally(VocabularyRunnable(this, 0))
                        .doFinally(RunnableTask(newWordList, 7))
                        .subscribe(VocabularyActionListener(this, 1), VocabularyActionListener(this, 2))
                        .addTo(disposable)
                return false
            }
            R.id.import_file -> {
                startActivityForResult(Intent(requireContext(), DirectoryPicker::class.java)
                        .putExtra(DirectoryPicker.ONLY_DIRS, false), REQ_CODE_CHOOSE_FILE)
                return false
            }
            R.id.export_file -> {
                mWordBook.apply {
                    // An empty book raises an alert instead of the dialog; if appContext or the
                    // string is null, nothing is shown.
                    if (count == 0) {
                        DormeNoApp.appContext?.getString(R.string.vocabulary_empty)?.let { EventBus.alert(2, it) }
                        return false
                    }
                    // The suggested path joins the configured export directory and the default
                    // file name; the user can edit it in the input dialog.
                    val filename = ServiceFactory.WORDLIST_FILE_NAME.invoke() as String
                    val sp = PreferenceManager.getDefaultSharedPreferences(requireContext())
                    val exportedPath = DirSettings.getExportPath(requireContext(), sp)
                    MessageDialog.createInput(requireContext(),
                                           null,
                                           getString(R.string.dlg_input_export_filename),
                                           "$exportedPath/$filename")
                            .also {
                                // Inside apply, this is mWordBook, so the handler gets both the
                                // fragment and the book to export, with code 2.
                                it.buttonListener = DialogClickHandler(this@VocabularyFragment, this, 2)
                            }
                            .show()
                }
                return false
            }
            R.id.sort_by_date -> {
                // If the user declines, the book's order is left as it was and nothing reloads.
                if (!sorter.confirmSort(requireContext(), mWordBook, 0)) {
                    return false
                }
                mWordBook.setSortByDate()
                // Sorting only changes the book's setting; the reload is what shows the new order
                // in the adapter.
                reloadWords()
                return false
            }
            R.id.sort_by_word -> {
                if (!sorter.confirmSort(requireContext(), mWordBook, 1)) {
                    return false
                }
                mWordBook.setSortByWord()
                reloadWords()
                return false
            }
            R.id.show_hint -> {
                // Passes the opposite of the current mode, so repeated taps switch hint mode on
                // and off.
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
                            // The confirmation's button presses go to ActivityDialogListener with
                            // code 5, which acts on the answer.
                            it.buttonListener = ActivityDialogListener(this, 5)
                            it
                        }
                        .show()
                return false
            }
            R.id.remove_selected -> {
                // Removal runs on the main thread, as it changes the adapter's rows. The selection
                // mode is left and the list reloaded only after it completes.
                Completable.create(VocabularyActionListener(this, 1))
                        .doOnSubscribe(VocabularyActionListener(this, 3))
                        .doFinally(VocabularyRunnable(this, 0))
                        .subscribe(VocabularyRunnable(this, 7))
                        .addTo(disposable)
                return false
            }
            R.id.select_all -> {
                adapter.apply {
                    // Checks every row but leaves the selection-mode flag as it is.
                    selectionTracker.setAllChecked(true)
                    notifyDataSetChanged()
                }
                return false
            }
            R.id.mark_as_learned -> {
                // Both learned actions end by leaving selection mode inside markSelectedLearned.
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
        // setHintMode returns at once when the stored mode equals the adapter's, so resuming in
        // the same mode does no relayout.
        setHintMode(sp.getBoolean(PREF_HINTING_MODE, false))
        val rv = binding.historyListView ?: return
        // The key carries the "HTA" prefix, the same prefix onPause passes to putScrollPosition; 0
        // means the top, so no scroll is needed.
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
            putScrollPosition(binding.historyListView, "HTA")
            // Saved together with the scroll position, and restored through setHintMode in
            // onResume.
            putBoolean(PREF_HINTING_MODE, adapter.hintingMode)
            apply()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val rv = binding.historyListView
        // Two columns by default; setHintMode switches the grid to one column while hinting.
        val layoutManager = GridLayoutManager(requireContext(), 2)
        rv.layoutManager = layoutManager
        adapter = HistoryAdapter(
                requireContext(),
                DictStore.Companion.getInstance(),
                isDefaultWordBook,
                BookmarkToggleHandler(this))
        rv.adapter = adapter
        // A row swiped sideways removes its word from the book.
        ItemTouchHelper(object : ItemTouchHelper.SimpleCallback(0, ItemTouchHelper.LEFT or ItemTouchHelper.RIGHT) {
            // Dragging is disabled; only horizontal swipes are handled.
            override fun onMove(rv: RecyclerView, holder: RecyclerView.ViewHolder, target: RecyclerView.ViewHolder) = false

            override fun onSwiped(holder: RecyclerView.ViewHolder, direction: Int) {
                // The word is removed from the book by name, then from the adapter's list. The
                // tracker is rebuilt for the new count so checked indices stay aligned with words.
                // For example, swiping row 2 of 5 leaves 4 rows and a tracker sized 4.
                val pos = holder.adapterPosition
                mWordBook.removeWord(adapter.words[pos].name)
                adapter.words.removeAt(pos)
                adapter.selectionTracker.reset(adapter.words.size)
                adapter.notifyItemRemoved(pos)
            }
        }).attachToRecyclerView(rv)
        // mWordBook is lateinit and is first assigned inside reloadWords. Menu actions that touch
        // it before that load finishes will throw.
        reloadWords()
    }

    /**
     * The adapter is only changed when selection mode is on, but the selection group is disabled
     * on every call.
     */
    fun exitSelectionMode() {
        adapter.apply {
            with(selectionTracker) {
                if (flag) {
                    flag = false
                    setAllChecked(false)
                    notifyDataSetChanged()
                }
            }
        }
        menu?.setGroupEnabled(R.id.group_selection, false)
    }

    fun reloadWords() {
        // The word list is reopened with its filters and sort on an IO thread and handed to the
        // adapter on the main thread. Callers that have just changed the book (import, sort,
        // remove) rely on this to see the new contents. Errors are only logged, and the adapter
        // keeps its old data.
        Completable.create(VocabularyActionListener(this, 0))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(VocabularyRunnable(this, 1), VocabularyActionListener(this, 2))
                .addTo(disposable)
    }

    fun markSelectedLearned(learned: Boolean) {
        adapter.apply {
            mWordBook.let {
                // Only checked rows whose flag differs are written and rebound. For example, with
                // rows 1 and 3 checked, row 3 already learned and learned = true, only row 1
                // changes.
                for (pos in 0 until itemCount) {
                    val item = words[pos]
                    if (selectionTracker.isChecked(pos) && item.learned != learned) {
                        it.markAsLearned(item.name, learned)
                        item.learned = learned
                        notifyItemChanged(pos)
                    }
                }
            }
        }
        // Selection mode is left even when no row changed.
        exitSelectionMode()
    }

    fun setHintMode(hintMode: Boolean) {
        adapter.apply {
            // An unchanged mode returns early, skipping the relayout and the icon update.
            if (this.hintingMode == hintMode) {
                return
            }
            val rv = binding.historyListView
            val layoutManager = rv.layoutManager as GridLayoutManager
            // A negative first position is clamped to 0, and the last position is capped at the
            // final index.
            var firstVisible = layoutManager.findFirstVisibleItemPosition()
            var lastVisible = (rv.layoutManager as GridLayoutManager).findLastVisibleItemPosition()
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
            // The range is rebound on the next layout pass, by which time hintingMode has already
            // been set below, so rows are drawn in the new mode.
            adapter.notifyItemRangeChanged(prefetchFirst, prefetchLast - prefetchFirst + 1, null)
            // Animates the span-count change that follows.
            TransitionManager.beginDelayedTransition(rv, null)
            (binding.historyListView.layoutManager as? GridLayoutManager)?.setSpanCount(if (hintMode) 1 else 2)
            adapter.hintingMode = hintMode
            updateHintIcon()
        }
    }

    fun updateHintIcon() {
        hintMenuItem?.get()?.apply {
            // The open eye marks hinting mode and the closed eye marks the normal grid.
            setIcon(if (adapter.hintingMode) R.drawable.ic_eye_open else R.drawable.ic_eye_closed)
        }
    }

    companion object {
        /**
         * Matched in onActivityResult to pick up the directory picker's result.
         */
        const val REQ_CODE_CHOOSE_FILE = 435
        /**
         * Default shared-preferences key for hint mode, written in onPause and read in onResume.
         */
        const val PREF_HINTING_MODE = "pref_hinting_mode"
    }
}
