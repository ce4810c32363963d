/*
 * Shows the add-words dialog: it inflates the layout, shows the book title taken from the
 * arguments and hands both button clicks to shared handlers that do the work.
 */
package app.vocab

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import app.dict.download.ClickHandler
import app.events.ClickRouter
import app.ui.binding.DialogAddWordsBinding

/**
 * Adds the typed words, one a line, to the book named by the "db-name" argument (titled "title").
 */
class AddWordDialog : DialogFragment() {
    lateinit var binding: DialogAddWordsBinding

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = DialogAddWordsBinding.inflate(inflater, container, false)
        binding.bookTitle.text = requireArguments().getString("title")
        // requireArguments throws if the fragment was created without arguments; the book name
        // goes to the add handler with kind 4, and cancel goes through ClickRouter with kind 8.
        binding.addButton.setOnClickListener(ClickHandler(this, requireArguments().getString("db-name"), 4))
        binding.cancelButton.setOnClickListener(ClickRouter(this, 8))
        return binding.root
    }
}
