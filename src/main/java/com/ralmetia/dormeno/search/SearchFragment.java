/*
 * Hosts the search layout and its options menu. The menu is inflated, tinted and set to show
 * icons. Of its items, the flashcard entry opens FlashcardActivity, titled with the item's own
 * label, and the settings entry opens SettingsActivity.
 */
package com.ralmetia.dormeno.search;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;

import androidx.appcompat.view.menu.MenuBuilder;

import app.search.ui.SearchLayoutBindingFactory;

import com.ralmetia.dormeno.R;
import com.ralmetia.dormeno.settings.SettingsActivity;
import com.ralmetia.dormeno.vocabulary.flashcard.FlashcardActivity;

import app.dialog.ParentNotifyFragment;

import tint.MenuTinter;

import com.ralmetia.dormeno.common.ktx.ContextColors;

/* Left out of the build: import of Kotlin's Intrinsics under a name that exists nowhere.
import intrinsics.KotlinIntrinsics;
*/

public final class SearchFragment extends ParentNotifyFragment {

    public SearchFragment() {
        super(R.layout.fragment_search);
        ContextColors.viewBinding(this, SearchLayoutBindingFactory.INSTANCE);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without this, onCreateOptionsMenu is never called for this fragment.
        setHasOptionsMenu(true);
    }

    @Override
    public final void onCreateOptionsMenu(Menu menu, MenuInflater menuInflater) {
        /* Left out of the build: Kotlin's null checks; intrinsics.KotlinIntrinsics exists nowhere.
        KotlinIntrinsics.checkNotNullParameter(menu, "menu");
        KotlinIntrinsics.checkNotNullParameter(menuInflater, "inflater");
        */

        menuInflater.inflate(R.menu.menu_search_view, menu);
        // Runs after inflation, so the inflated items exist to be tinted.
        MenuTinter.tint(menu);

        MenuBuilder menuBuilder = null;
        // Only AppCompat's MenuBuilder offers setOptionalIconsVisible; with any other Menu this
        // step is skipped.
        if (menu instanceof MenuBuilder) {
            menuBuilder = (MenuBuilder) menu;
        }

        if (menuBuilder != null) {
            MenuBuilder builder = menuBuilder;
            builder.setOptionalIconsVisible(true);
        }
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem menuItem) {
        /* Left out of the build: Kotlin's null check; intrinsics.KotlinIntrinsics exists nowhere.
        KotlinIntrinsics.checkNotNullParameter(menuItem, "item");
        */

        switch (menuItem.getItemId()) {
            case R.id.menu_history_flashcard: {
                Intent intent = new Intent(requireContext(), FlashcardActivity.class);
                // The flashcard screen gets its title through this extra, here the menu item's own
                // label.
                intent.putExtra("WORDBOOK_TITLE", getString(R.string.menu_history_flashcard));
                startActivity(intent);
                break;
            }
            case R.id.menu_settings: {
                Intent intent = new Intent(requireContext(), SettingsActivity.class);
                startActivity(intent);
                break;
            }
        }

        // Returns false for every item, handled or not, so the selection still goes on to other
        // handlers such as the host activity.
        return false;
    }
}
