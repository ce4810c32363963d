/*
 * Binds one found-word row: inflate creates list_item_search_word, and bind locates the ad
 * container, the dictLang label and the keyword text, failing with the first missing id.
 * WordResultViewHolder inflates it unattached and keeps the result for adapter code to fill.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralmetia.dormeno.R;

/** Views of list_item_search_word, a found word in the search results. */
public final class ListItemSearchWordBinding implements ViewBinding {
    public final LinearLayout rootView;

    public final FrameLayout adContainer;

    public final AppCompatTextView dictLang;

    public final TextView keywordView;

    public ListItemSearchWordBinding(LinearLayout rootView, FrameLayout adContainer, AppCompatTextView dictLang,
                                     TextView keywordView) {
        this.rootView = rootView;
        this.adContainer = adContainer;
        this.dictLang = dictLang;
        this.keywordView = keywordView;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static ListItemSearchWordBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // attachToParent is handed to LayoutInflater as is; with false, as WordResultViewHolder
        // passes, the returned view is the row root that bind expects.
        return bind(inflater.inflate(R.layout.list_item_search_word, parent, attachToParent));
    }

    public static ListItemSearchWordBinding bind(View rootView) {
        // Lookups run ad_container, dict_lang, keyword_view, and id holds the one being tried, so
        // with dict_lang absent the message names dict_lang even if keyword_view is also gone.
        int id = R.id.ad_container;
        FrameLayout adContainer = ViewBindings.findChildViewById(rootView, id);
        if (adContainer != null) {
            id = R.id.dict_lang;
            AppCompatTextView dictLang = ViewBindings.findChildViewById(rootView, id);
            if (dictLang != null) {
                id = R.id.keyword_view;
                TextView keywordView = ViewBindings.findChildViewById(rootView, id);
                if (keywordView != null) {
                    return new ListItemSearchWordBinding((LinearLayout) rootView, adContainer, dictLang, keywordView);
                }
            }
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
