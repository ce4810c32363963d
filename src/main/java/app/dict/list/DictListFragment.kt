/*
 * Shows all dictionaries in a flat DictCategoryAdapter and keeps it in step with the store. It
 * reloads on DictsLoadedEvent, opens the picker on ImportRequestEvent, and reloads explicitly
 * through refreshDicts. Picked files come back in onActivityResult and are copied on the io
 * scheduler, after which finishImport requests a rescan. The adapter and the subscription holder
 * are both created lazily on first use, and every subscription is added to that holder.
 */
package app.dict.list

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import app.dialog.MessageDialog
import app.dialog.ParentNotifyFragment
import app.dict.adapter.DictCategoryAdapter
import app.dormeno.tasks.ActionTask
import app.events.DictsLoadedEvent
import app.events.ErrorLogHandler
import app.events.EventBus
import app.events.FlagHolder
import app.search.ui.DictListFetcher
import com.ralmetia.dormeno.R
import com.ralmetia.dormeno.common.ktx.LifecycleAwareDisposable
import com.ralmetia.dormeno.common.ktx.addTo
import com.ralmetia.dormeno.common.ktx.viewBinding
import com.ralmetia.dormeno.store.DictStore
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.schedulers.Schedulers

/**
 * The flat dictionary list of the dictionaries tab: a tap enables or disables a dictionary, a drag
 * reorders; the menu imports files, sets the category of the checked dictionaries, deletes them,
 * and opens the list by category.
 */
class DictListFragment : ParentNotifyFragment(R.layout.fragment_dict_list) {

    val binding by viewBinding(DictListBinder.BINDER)

    /**
     * Both values come from the same LazyDictProvider class, told apart by the index argument.
     */
    private val adapterLazy = lazy(LazyDictProvider(this, 0))
    private val disposableLazy = lazy(LazyDictProvider(this, 1))

    val adapter: DictCategoryAdapter
        get() = adapterLazy.value as DictCategoryAdapter

    private val disposable: LifecycleAwareDisposable
        get() = disposableLazy.value as LifecycleAwareDisposable

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        setHasOptionsMenu(true)
        // Reading adapter here creates it on first use.
        binding.recyclerView.adapter = adapter
        // observeOn moves both event handlers to the main thread, where the list and its views can
        // be touched.
        EventBus.ofType(DictsLoadedEvent::class.java).observeOn(AndroidSchedulers.mainThread())
            .subscribe(DictImportConsumer(this, 0)).addTo(disposable)
        EventBus.ofType(ImportRequestEvent::class.java).observeOn(AndroidSchedulers.mainThread())
            .subscribe(DictImportConsumer(this, 1)).addTo(disposable)
        // The first load runs at once rather than waiting for an event.
        refreshDicts()
    }

    override fun onPause() {
        super.onPause()
        // Keeps the order and the states changed on this screen.
        DictStore.Companion.getInstance().update()
    }

    /** Reloads the list from the store. */
    fun refreshDicts() {
        // The list is built on the io scheduler and delivered on the main thread. A failure goes
        // to the DICT_IMPORT_FAILED handler instead of ending in an unhandled error.
        Single.create(DictListFetcher.DICT_LIST)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(DictImportConsumer(this, 5), ErrorLogHandler.DICT_IMPORT_FAILED)
            .addTo(disposable)
    }

    /** The picked files are in the dictionary root: scan it again. */
    fun finishImport() {
        EventBus.publish(FlagHolder(false))
    }

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only an OK result of request code 2 that carries data starts the copy; cancelled picks
        // and other requests are ignored.
        if (requestCode != 2 || resultCode != Activity.RESULT_OK || data == null) {
            return
        }
        // Each picked file is copied into the dictionary root on the io scheduler; the scan runs
        // once, after the last one.
        Observable.create(ActionTask(data, requireContext().applicationContext, 12))
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .doOnSubscribe(DictImportConsumer(this, 4))
            .doOnNext(DictImportConsumer(this, 2))
            .doFinally(FragmentRunnable(this, 0))
            .last("")
            .subscribe(DictImportConsumer(this, 3), ErrorLogHandler.DICT_DELETE_FAILED)
            .addTo(disposable)
    }

    @Deprecated("Deprecated in Java")
    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(R.menu.menu_dict_list, menu)
    }

    @Deprecated("Deprecated in Java")
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.menu_dict_import -> EventBus.publish(ImportRequestEvent())
            R.id.menu_dict_select -> {
                // Flipping the flag rebinds every row so each one redraws for the new selection
                // mode.
                adapter.selection.flag = !adapter.selection.flag
                adapter.notifyDataSetChanged()
            }
            R.id.menu_dict_category -> {
                val dialog = MessageDialog.createInput(requireContext(), getString(R.string.dm_set_category), null, null)
                // buttonListener hears both buttons (which = 1 or 2), and the handler is given the
                // dialog, so it can read getInputText().
                dialog.buttonListener = DialogClickHandler(dialog, this, 0)
                dialog.show()
            }
            R.id.menu_dict_delete -> {
                val dialog = MessageDialog.create(requireContext(), getString(R.string.dm_delete_dicts),
                    getString(R.string.dm_delete_dicts_confirm), null)
                // The handler gets the adapter and sees both buttons, with which = 1 for confirm
                // and 2 for cancel.
                dialog.buttonListener = DialogClickHandler(adapter, this, 1)
                dialog.show()
            }
            // The categorized list is added over the activity's content view with no back stack
            // entry.
            R.id.menu_dict_by_category -> requireActivity().supportFragmentManager.beginTransaction()
                .add(android.R.id.content, CategorizedDictListFragment())
                .commit()
            else -> return super.onOptionsItemSelected(item)
        }
        return true
    }
}
