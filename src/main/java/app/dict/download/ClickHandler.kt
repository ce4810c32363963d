/*
 * Handles clicks for several screens through one View.OnClickListener, choosing an action by an
 * integer code. The actions are: queue user downloads from one dialog or from pipe-separated text,
 * republish a search limited to one dictionary, switch a dictionary category on or off, store
 * vocabulary lines, or show a word's definition. owner and argument are untyped and are cast
 * inside each branch. The objects passed in must therefore match the code, or the click fails with
 * a ClassCastException.
 */
package app.dict.download

import android.view.View

import androidx.appcompat.widget.SwitchCompat

import com.ralmetia.dormeno.DormeNoApp
import com.ralmetia.dormeno.R
import com.ralmetia.dormeno.download.DownloadItem
import com.ralmetia.dormeno.search.model.FoundWordInfo
import com.ralmetia.dormeno.store.DictInfo
import com.ralmetia.dormeno.store.DictStore
import com.ralmetia.dormeno.vocabulary.Word
import com.ralmetia.dormeno.vocabulary.WordList

import dialogs.DownloadItemDialog
import dialogs.ImportTextDialog
import app.dictmanager.DictionaryListFragment
import app.events.EventBus
import app.events.SearchListEvent
import com.ralmetia.dormeno.common.ktx.showDefinition
import app.vocab.AddWordDialog
import app.vocab.VocabularyChangedEvent
import app.vocabulary.ui2.HistoryViewHolder

// Shared click listener; [type] selects which screen's handler runs.
class ClickHandler(
    @JvmField val owner: Any?,
    @JvmField val argument: Any?,
    @JvmField val type: Int
) : View.OnClickListener {

    /**
     * Fixes code 1 and puts the fragment in owner and the dialog in argument, which is the order
     * the casts in branch 1 expect.
     */
    constructor(dialog: ImportTextDialog, fragment: DownloadOfflineListFragment) : this(fragment, dialog, 1)

    override fun onClick(v: View?) {
        when (type) {
            0 -> {
                val fragment = owner as DownloadOfflineListFragment
                val dialog = argument as DownloadItemDialog
                val item = DownloadItem()
                // Both fields are trimmed before queuing; an empty name is not filtered here.
                item.set(dialog.urlInput!!.text.toString().trim(), dialog.nameInput!!.text.toString().trim(), 1)
                // A one-item list is passed because addUserItems takes a list, the same call that
                // branch 1 uses for a batch.
                fragment.adapter.addUserItems(listOf(item))
            }
            1 -> {
                val dialog = argument as ImportTextDialog
                val fragment = owner as DownloadOfflineListFragment
                val input = dialog.textInput!!.text.toString().trim()
                // Blank text adds nothing, but unlike branch 4, no dialog is dismissed here.
                if (!input.isBlank()) {
                    // Entries are separated by '|', each entry is "name,value"
                    val lines = input.split("\\|".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
                    // An entry with no comma yields an item with a null URL, which is not stored.
                    val items = lines.mapNotNull { line ->
                        val data = line.split(",")
                        // For "a,u1|b" the entries are "a,u1", giving name a and URL u1, and "b",
                        // which has one field. An entry with two or more commas also gets a null
                        // URL, because only a size of exactly 2 supplies one.
                        if (data.isEmpty()) null else DownloadItem().apply {
                            set(if (data.size == 2) data[1].trim() else null, data[0].trim(), 1)
                        }
                    }
                    fragment.adapter.addUserItems(items)
                }
            }
            2 -> {
                val info = owner as FoundWordInfo
                val dict = argument as DictInfo
                // A new FoundWordInfo is built with only the keyword and the clicked dictionary's
                // index, so the published event is limited to that one dictionary instead of
                // reusing info's index list.
                val wordInfo = FoundWordInfo()
                wordInfo.keyword = info.keyword
                wordInfo.addDictIndex(dict.getIndex())
                EventBus.publish(SearchListEvent(4, wordInfo))
            }
            3 -> {
                val adapter = this.owner as DictionaryListFragment
                val category = this.argument as String

                // The switch has already toggled when the click reaches this listener, so
                // isChecked is the new state, and that state is saved and reported.
                val checked = (v as SwitchCompat).isChecked
                DictStore.Companion.getInstance().setCategoryActivated(category, checked)
                if (checked) {
                    // The message is the category name directly followed by the localized suffix,
                    // with no separator added.
                    val message = category + adapter.context.getString(R.string.category_search_include)
                    EventBus.alert(3, message)
                } else {
                    val message = category + adapter.context.getString(R.string.category_search_exclude)
                    EventBus.alert(3, message)
                }
            }
            4 -> {
                val dialog = this.owner as AddWordDialog
                val category = this.argument as String?

                val input = dialog.binding.wordsInput.text.toString()
                // With a null category or empty text nothing is stored, yet the dialog is still
                // dismissed below.
                if (category != null && input.isNotEmpty()) {
                    val wl = WordList(category)
                    var succeeded = 0
                    try {
                        input.lines().forEach {
                            val text = it.trim()
                            // Blank lines are skipped, and only lines for which store returns true
                            // are counted.
                            if (!text.isBlank() && wl.store(text)) {
                                ++succeeded
                            }
                        }
                    } finally {
                        // If a store throws, release and the count alert still run, but the
                        // exception then propagates and the dismiss call is never reached.
                        wl.release()
                        EventBus.alert(3, dialog.getString(R.string.vocab_items_added, succeeded.toString()))
                        // Listeners hear of a change only when at least one word was stored.
                        if (succeeded > 0) {
                            EventBus.publish(VocabularyChangedEvent())
                        }
                    }
                }
                dialog.dismiss()
            }
            else -> {
                val holder = this.owner as HistoryViewHolder
                val word = this.argument as Word
                // The alert appears only when showDefinition returns false, and nothing is shown
                // if the app instance is null.
                if (!holder.context.showDefinition(word.name, -1, true)) {
                    DormeNoApp.instance?.getString(R.string.vocab_list_definition_not_found)?.let {
                        EventBus.alert(2, it)
                    }
                }
            }
        }
    }
}
