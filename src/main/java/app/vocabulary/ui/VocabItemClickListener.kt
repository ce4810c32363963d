/*
 * Handles a click on a vocabulary book row, with the action picked by kind, which is fixed at
 * construction: kind 0 opens the book's word screen, 1 and 2 open flashcards, and any other kind
 * shows a dialog for adding a word to the book. The second constructor always sets kind to 3, so
 * it leads to the add-word dialog. Every branch reads the same vocabInfo and owner holder.
 */
package app.vocabulary.ui

import android.content.Intent
import android.os.Bundle
import android.view.View

import androidx.fragment.app.FragmentActivity

import app.vocab.AddWordDialog

import com.ralmetia.dormeno.vocabulary.VocabInfo
import com.ralmetia.dormeno.vocabulary.single_book.VocabularyActivity

class VocabItemClickListener : View.OnClickListener {

    /**
     * Only 0, 1 and 2 have their own branch, and every other value falls through to the add-word
     * dialog.
     */
    val kind: Int
    val vocabInfo: VocabInfo
    val owner: VocabInfoViewHolder

    constructor(vocabInfoViewHolder: VocabInfoViewHolder, aVocab: VocabInfo, kind: Int) {
        this.kind = kind

        owner = vocabInfoViewHolder
        vocabInfo = aVocab
    }

    constructor(aVocab: VocabInfo, vocabInfoViewHolder: VocabInfoViewHolder) {
        kind = 3

        owner = vocabInfoViewHolder
        vocabInfo = aVocab
    }

    override fun onClick(view: View?) {
        when (kind) {
            0 -> {
                val owner = owner
                val vocabInfo = vocabInfo
                val context = owner.context
                val intent = Intent(context, VocabularyActivity::class.java)
                // In bookmarked-history mode the intent asks for bookmarked entries only and
                // carries no database file name; otherwise it carries the book's file name. The
                // title is added in both cases.
                if (vocabInfo.isBookmarkedHistoryMode()) {
                    intent.putExtra(IncludeBookmarkedOnly, true)
                } else {
                    intent.putExtra(WordBookDbFileName, vocabInfo.dbFileName)
                }
                intent.putExtra(WordBookTitle, vocabInfo.title)
                context.startActivity(intent)
            }

            1 -> {
                val owner = owner
                val vocabInfo = vocabInfo
                // Kinds 1 and 2 differ only in the Boolean passed to openFlashcards.
                owner.openFlashcards(vocabInfo, false)
            }

            2 -> {
                val owner = owner
                val vocabInfo = vocabInfo
                owner.openFlashcards(vocabInfo, true)
            }

            else -> {
                val aVocab = vocabInfo
                val title = aVocab.title
                val dbFileName = aVocab.dbFileName

                val fragment = AddWordDialog()
                val args = Bundle()
                // The dialog gets the book's title and database file name under these two keys.
                args.putString("title", title)
                args.putString("db-name", dbFileName)
                fragment.setArguments(args)

                // The holder's context must be a FragmentActivity to reach its support fragment
                // manager, and a null context stops at the !! below.
                val context = owner.context as FragmentActivity?
                fragment.show(context!!.getSupportFragmentManager(), null)
            }
        }
    }

    companion object {
        /**
         * Intent extra keys written by the kind-0 branch.
         */
        val IncludeBookmarkedOnly: String = "INCLUDE_BOOKMARKED_ONLY"
        val WordBookDbFileName: String = "WORDBOOK_DB_FILENAME"
        val WordBookTitle: String = "WORDBOOK_TITLE"
    }
}
