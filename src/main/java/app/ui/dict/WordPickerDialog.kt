/*
 * Shows the available word lists in a grid and, when one is tapped, adds selectedWord to it or
 * removes it, depending on the tapped row's icon tag. onCreateView loads the lists from
 * wordListStore into a VocabListAdapter built with registeredIndices, so that field must be set
 * before the view is created. onItemClick opens the chosen WordList, applies the change, releases
 * it, posts a success or failure alert through EventBus and closes the dialog. On dismissal the
 * store is released before the dismiss listener is told.
 */
package app.ui.dict

import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.GridView
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import com.ralmetia.dormeno.DormeNoApp
import com.ralmetia.dormeno.R
import com.ralmetia.dormeno.common.ktx.LifecycleAwareDisposable
import com.ralmetia.dormeno.vocabulary.VocabInfo
import com.ralmetia.dormeno.vocabulary.WordList
import com.ralmetia.dormeno.vocabulary.WordListStore
import app.events.ClickRouter
import app.events.EventBus

class WordPickerDialog : DialogFragment(), AdapterView.OnItemClickListener {

    @JvmField
    val disposable = lazy { LifecycleAwareDisposable(this) }
    val wordListStore = WordListStore()

    var dismissListener: DialogInterface.OnDismissListener? = null
    var selectedWord: String? = null

    override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)
        setStyle(STYLE_NORMAL, 0)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstance: Bundle?): View {
        val view = inflater.inflate(R.layout.dialog_voca_selector, container, false)
        val gridView = view.findViewById<GridView>(R.id.list_view)
        if (wordListStore != null && gridView != null) {
            gridView.onItemClickListener = this
            val wordBookList = ArrayList<VocabInfo>()
            // The adapter is created only when loading succeeds; otherwise the grid stays empty
            // and adapter stays null.
            if (wordListStore.getWordbookList(wordBookList, false, false)) {
                // Throws if registeredIndices was not assigned before the view is created.
                adapter = VocabListAdapter(view.context, wordBookList, registeredIndices!!)
                gridView.adapter = adapter
            }
        }
        val text = view.findViewById<TextView>(R.id.text_create_new)
        text.setOnClickListener(ClickRouter(this, 2))
        return view
    }

    override fun onDismiss(dialog: DialogInterface) {
        wordListStore?.release()
        dismissListener?.onDismiss(dialog)
        super.onDismiss(dialog)
    }

    var registeredIndices: ArrayList<Int>? = null
    var adapter: VocabListAdapter? = null

    override fun onItemClick(parent: AdapterView<*>?, view: View, position: Int, id: Long) {
        val info = VocabInfo()
        // The grid position is used directly as an index into the store; if the lookup fails, the
        // dialog closes without changes.
        if (!wordListStore.getWordListInfoAt(position, info)) {
            dismiss()
            return
        }

        val wlObj = WordList(info.dbFileName)
        val icon = view.findViewById<View?>(R.id.vocab_icon)
        // The icon's tag is true when the word list already holds the word
        val add = (icon != null && icon.tag as Boolean).not()

        // The result of store or removeWord decides whether the success or the failure message
        // follows.
        val updated = if (add) {
            wlObj.store(selectedWord)
        } else {
            wlObj.removeWord(selectedWord)
        }
        // Released in both branches, before any UI work.
        wlObj.release()

        if (updated) {
            // Redraws the rows so the changed icon state is shown.
            adapter!!.notifyDataSetChanged()
            val resId = if (add) R.string.msg_added_to_vocab_success else R.string.msg_words_remove_success
            // The message is posted only when an application context and string are available.
            DormeNoApp.appContext?.getString(resId)?.let { EventBus.alert(3, it) }
        } else {
            val resId = if (add) R.string.error_add_words_failure else R.string.error_words_remove_failure
            DormeNoApp.appContext?.getString(resId)?.let { EventBus.alert(3, it) }
        }

        // The dialog closes after every tap, whether or not the change succeeded.
        dismiss()
    }

    companion object {
        const val STYLE_NORMAL = 0
    }
}
