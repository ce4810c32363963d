package com.ralmetia.dormeno.search;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;

import menu.MenuImpl;
import app.search.ui.SearchLayoutBindingFactory;

import com.ralmetia.dormeno.R;
import com.ralmetia.dormeno.settings.SettingsActivity;
import com.ralmetia.dormeno.vocabulary.flashcard.FlashcardActivity;

import app.dialog.ParentNotifyFragment;

import tint.MenuTinter;

import extensions.ContextColors;

import intrinsics.KotlinIntrinsics;

public final class SearchFragment extends ParentNotifyFragment {

    public SearchFragment() {
        super(R.layout.fragment_search);
        ContextColors.viewBinding(this, SearchLayoutBindingFactory.INSTANCE);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Required for this fragment's menu callbacks to be called.
        enableOptionsMenu();
    }

    @Override
    public final void onCreateOptionsMenu(Menu menu, MenuInflater menuInflater) {
        KotlinIntrinsics.checkNotNullParameter(menu, "menu");
        KotlinIntrinsics.checkNotNullParameter(menuInflater, "inflater");

        menuInflater.inflate(R.menu.menu_search_view, menu);
        MenuTinter.tint(menu);

        MenuImpl menuBuilder = null;
        if (menu instanceof MenuImpl) {
            menuBuilder = (MenuImpl) menu;
        }

        if (menuBuilder != null) {
            MenuImpl builder = menuBuilder;
            // Shows icons beside overflow items; only possible when the menu is the concrete
            // implementation.
            builder.optionalIconsVisible = true;
        }
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem menuItem) {
        KotlinIntrinsics.checkNotNullParameter(menuItem, "item");

        switch (menuItem.getItemId()) {
            case R.id.menu_history_flashcard: {
                Intent intent = new Intent(requireContext(), FlashcardActivity.class);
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

        // Always false, even for handled items, so other handlers are still offered the selection.
        return false;
    }
}
