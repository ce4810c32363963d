/*
 * Feeds a ViewPager2 with two fixed pages.
 */
package dicttabs

import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import app.dict.download.DownloadOfflineListFragment
import app.dict.list.DictListFragment

/** The dictionaries tab's pages: the installed dictionaries, then the download list. */
class DictTabsAdapter(fragment: Fragment) : FragmentStateAdapter(fragment) {
    override fun getItemCount(): Int = 2

    /**
     * Position 0 is the installed list and every other position is the download list. A new
     * fragment is built on each call, since FragmentStateAdapter recreates its pages itself.
     */
    override fun createFragment(position: Int): Fragment =
        if (position == 0) DictListFragment() else DownloadOfflineListFragment()
}
