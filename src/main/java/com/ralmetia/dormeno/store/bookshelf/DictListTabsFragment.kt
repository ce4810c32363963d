/*
 * Shows the dictionary pages in a pager linked to a tab strip, and keeps the chosen page across
 * visits in the default shared preferences. onViewCreated installs the adapter, labels the tabs,
 * then moves the pager to the stored page. onPause writes the pager's current page back under the
 * same key that onViewCreated reads. The window settings and the title color are applied once the
 * pager is ready.
 */
package com.ralmetia.dormeno.store.bookshelf

import android.os.Bundle
import android.view.View
import androidx.preference.PreferenceManager
import app.dialog.ParentNotifyFragment
import com.google.android.material.tabs.TabLayoutMediator
import com.ralmetia.dormeno.DormeNoApp
import com.ralmetia.dormeno.R
import com.ralmetia.dormeno.common.ktx.viewBinding
import com.ralmetia.dormeno.databinding.FragmentDictTabsHostBinding
import dicttabs.DictTabsAdapter

/**
 * Hosts the dictionary list pages in a tabbed pager and remembers the last
 * selected page.
 */
class DictListTabsFragment : ParentNotifyFragment(R.layout.fragment_dict_tabs_host) {

    private val binding by viewBinding(FragmentDictTabsHostBinding::bind)

    override fun onPause() {
        super.onPause()
        // Saved on each pause, so the page is already stored whenever the fragment leaves the
        // screen; apply queues the write without blocking the UI thread.
        PreferenceManager.getDefaultSharedPreferences(requireContext()).edit()
            .putInt("pref_last_dict_tab", binding.viewPager.currentItem)
            .apply()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        /* Left out of the build: a toolbar set-up call; setupToolbar exists nowhere.
        setupToolbar()
        */

        binding.viewPager.adapter = DictTabsAdapter(this)

        // Falls back to page 0 when nothing has been stored yet.
        val startTab = PreferenceManager.getDefaultSharedPreferences(requireContext())
            .getInt("pref_last_dict_tab", 0)

        // Position 0 gets the dictionary list title and every other position gets the browse
        // title; the mediator is attached only after the adapter is set.
        TabLayoutMediator(binding.tabLayout, binding.viewPager) { tab, position ->
            tab.setText(
                when (position) {
                    0 -> R.string.title_dict_list
                    else -> R.string.title_browse_dicts
                }
            )
        }.attach()

        // Runs after attach and without animation, so the pager opens directly on the stored page;
        // ViewPager2 clamps a stored value that is past the last page.
        binding.viewPager.setCurrentItem(startTab, false)

        DormeNoApp.applyWindowSettings(PreferenceManager.getDefaultSharedPreferences(requireContext()), requireActivity().window)

        // Give the window title's container the accent color.
        val activity = requireActivity()
        val titleView = activity.window.findViewById<View>(android.R.id.title)
        // The title view can be absent from the window, so the color is set only when it is found;
        // the cast throws if its parent is not a View.
        if (titleView != null) {
            (titleView.parent as View).setBackgroundColor(activity.resources.getColor(R.color.accent2))
        }
    }
}
