/*
 * Hosts a RecyclerView of download items whose DownloadItemAdapter holds the lists and does the
 * downloading. The fragment creates the adapter once the view exists, detaches it when the view
 * goes, and turns menu choices into dialogs or adapter calls. The add and import dialogs report
 * their OK press through ClickHandler instances bound to this fragment.
 */
package app.dict.download

import android.os.Bundle
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.dialog.ParentNotifyFragment
import app.download.ui.DownloadItemAdapter
import com.ralmetia.dormeno.R
import com.ralmetia.dormeno.common.ktx.viewBinding
import dialogs.DownloadItemDialog
import dialogs.ImportTextDialog

/**
 * The download list of the dictionaries tab: the catalogue's links and the user's own; a tap
 * downloads and installs one. The menu adds links, imports them from text and removes the checked
 * ones of the user.
 */
class DownloadOfflineListFragment : ParentNotifyFragment(R.layout.fragment_download_offline_list) {

    private val binding by viewBinding(FragmentDownloadOfflineListBinder.INSTANCE)

    /**
     * Set in onViewCreated; the remove-links menu item relies on it being set before the menu is
     * used.
     */
    lateinit var adapter: DownloadItemAdapter

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        setHasOptionsMenu(true)
        adapter = DownloadItemAdapter(requireActivity())
        binding.recyclerView.adapter = adapter
    }

    override fun onDestroyView() {
        // Detaching the adapter unregisters its download receiver and closes the link lists.
        requireView().findViewById<RecyclerView>(R.id.list_view).adapter = null
        // super runs after the detach, while requireView() can still return the view.
        super.onDestroyView()
    }

    @Deprecated("Deprecated in Java")
    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(R.menu.menu_download_list, menu)
    }

    @Deprecated("Deprecated in Java")
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.menu_dl_add_link -> {
                val dialog = DownloadItemDialog(requireContext())
                dialog.setOnOkListener(ClickHandler(this, dialog, 0))
                dialog.show()
            }
            R.id.menu_dl_import_links -> {
                val dialog = ImportTextDialog(requireContext())
                dialog.setOnOkListener(ClickHandler(dialog, this))
                dialog.show()
            }
            R.id.menu_dl_remove_links -> adapter.removeSelectedUserItems()
            else -> return super.onOptionsItemSelected(item)
        }
        // Every handled item returns true, and unhandled ones fall through to the superclass.
        return true
    }
}
