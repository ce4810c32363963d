package app.dormeno.tasks;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.viewpager2.adapter.FragmentStateAdapter;

/* Left out of the build: import for the Kotlin null check left out below; the minified o9.r_2
   exists nowhere.
import o9.r_2;
*/

public final class SectionsPagerAdapter extends FragmentStateAdapter {
  @Override
  public final int getItemCount() {
    // One page per dictionary, so the count follows the reader's dictionary count and reads the
    // reader, which exists only after onCreate() has run.
    return this.fragment.getReader().getDictCount();
  }

  @Override
  public final Fragment createFragment(int pos) {
    Bundle bundle = new Bundle();
    ViewerHorizontalFragment fragment = this.fragment;
    // The page reads this index back in onViewCreated and uses it to index both the dictionary
    // list and the scroll array.
    bundle.putInt("section_number", pos);
    // Every page gets the same array object that the parent owns, so a page's saved scroll offset
    // stays visible to the other pages.
    bundle.putIntArray("scroll_positions", fragment.scrollPositions);
    Fragment fragment2 = new ContentPageFragment();
    fragment2.setArguments(bundle);
    return fragment2;
  }

  public final ViewerHorizontalFragment fragment;

  /**
   * The first argument supplies the reader and the scroll array, and the second hosts the pages;
   * here both are the same fragment.
   */
  public SectionsPagerAdapter(ViewerHorizontalFragment fragment, Fragment fragment2) {
    super(fragment2);
    /* Left out of the build: Kotlin null check; the minified o9.r_2 exists nowhere.
    r_2.m(fragment2, "fragment");
    */
    this.fragment = fragment;
  }
}
