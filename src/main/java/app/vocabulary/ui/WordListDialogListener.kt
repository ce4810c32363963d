/*
 * Handles a button press on a text-input message dialog in one of two roles chosen by kind, and
 * each role casts the three untyped fields to its own types. Kind 0 renames a vocabulary book:
 * target is the dialog, owner the book adapter and payload the book's info, and the result is
 * reported by an alert, with a reload of the book list on success. Any other kind creates a new
 * word list for a Maybe: target is the emitter, owner a reference that receives the list and
 * payload a context. That emitter completes on cancel or a blank name, fails when the list can't
 * be made or added, and succeeds otherwise.
 */
package app.vocabulary.ui

import android.content.Context
import android.content.DialogInterface

import app.dialog.MessageDialog

import com.ralmetia.dormeno.DormeNoApp
import com.ralmetia.dormeno.R
import com.ralmetia.dormeno.vocabulary.VocabInfo
import com.ralmetia.dormeno.vocabulary.WordList
import com.ralmetia.dormeno.vocabulary.WordListStore
import com.ralmetia.dormeno.vocabulary.booklist.VocabularyBookListFragment

import app.events.EventBus
import io.reactivex.rxjava3.core.MaybeEmitter

import kotlin.jvm.internal.Ref

class WordListDialogListener(
    val target: Any?,
    val owner: Any?,
    val payload: Any?,
    val kind: Int
) : DialogInterface.OnClickListener {

    override fun onClick(dialog: DialogInterface?, which: Int) {
        when (kind) {
            0 -> {
                val dialog = target as MessageDialog?
                val aAdapter = owner as VocabBookAdapter?
                val aVocab = payload as VocabInfo?
                // button 2 leaves the title as it is
                if (which == 2) {
                    return
                }

                // Trimming drops every char at or below a space, so input made only of whitespace
                // or control chars counts as empty and leaves the title unchanged.
                val inputText = dialog!!.getInputText().trim { it <= ' ' }
                if (inputText.isEmpty()) {
                    return
                }

                val wordBookFilename = aVocab!!.dbFileName
                // The adapter's titleChangeListener must be a VocabularyBookListFragment, and its
                // store renames the book found by its database file name.
                val wordListStore = (aAdapter!!.titleChangeListener as VocabularyBookListFragment).getWordListStore()

                val context: Context?
                val msg: String?
                if (wordListStore.changeTitle(inputText, wordBookFilename)) {
                    context = DormeNoApp.instance
                    msg = context?.getString(R.string.vocab_title_renamed)
                    if (msg != null) {
                        // Success and failure raise alerts with different codes, 3 here and 2
                        // below.
                        EventBus.alert(3, msg)
                    }
                    (aAdapter.titleChangeListener as VocabularyBookListFragment).loadWords(true)
                } else {
                    context = DormeNoApp.instance
                    msg = context?.getString(R.string.vocab_title_rename_failure)
                    if (msg != null) {
                        EventBus.alert(2, msg)
                    }
                }
            }

            else -> {
                val target = target as MaybeEmitter<WordList>?
                val owner = owner as Ref.ObjectRef<WordList?>?
                val payload = payload as Context

                // In this branch the dialog comes from the callback parameter, not from target.
                val dialog = dialog as MessageDialog?
                val text = dialog!!.getInputText()
                // button 2 or an empty name ends without a new list
                if (which == 2 || text.isBlank()) {
                    target!!.onComplete()
                    return
                }

                val store = WordListStore()
                try {
                    // The name is not trimmed, so a name entered as " Verbs" becomes " Verbs.db".
                    val name = "$text.db"
                    val list = store.createNew(name, payload)
                    if (list == null) {
                        val e = Exception(payload.getString(R.string.error_msg_wordlist_make_failure))
                        target!!.onError(e)
                    } else {
                        // The list goes into the shared reference before it is added to the store,
                        // so the reference holds it even when adding fails.
                        owner!!.element = list
                        val result = store.add(name, text)
                        if (result) {
                            // The database is updated only after a successful add.
                            store.updateDB()
                            target!!.onSuccess(owner.element!!)
                        } else {
                            val e = Exception(payload.getString(R.string.error_add_words_failure))
                            target!!.onError(e)
                        }
                    }
                } finally {
                    // The store is released on every path out of the try, including when createNew
                    // or add throws.
                    store.release()
                }

            }
        }
    }
}
