package app.vocabulary.ui2;

import android.content.Context;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.content.res.ResourcesCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.ralmetia.dormeno.R;
import com.ralmetia.dormeno.store.DictStore;
import com.ralmetia.dormeno.vocabulary.Word;
import com.ralmetia.dormeno.vocabulary.WordList;

import app.dialog2.ActionClickListener;
import app.dict.download.ClickHandler;
import app.ui.binding.SettingsFormBinding;

import java.util.ArrayList;

/* Left out of the build: import for the Kotlin null checks left out below; the minified o9.r_2
   exists nowhere.
import o9.r_2;
*/

import selection.SelectionHelper;

import app.settings.AdsSettings;
import app.settings.LanguageUtils;

import kotlin.jvm.functions.Function2;

/**
 * Lists history words; in hinting mode each row shows a definition, otherwise only the word in a
 * shorter row.
 */
public final class HistoryAdapter extends RecyclerView.Adapter<HistoryViewHolder> {
    public final DictStore dictStore;
    public final Function2 onBookmarkChanged;
    public final boolean bookmarkEnabled;
    public final ArrayList<Word> words;
    public boolean hintingMode;
    public final SelectionHelper selectionTracker;
    public final int learnedTitleColor;
    public final int titleColor;
    public final int hintMessageColor;
    public final int normalDefinitionColor;
    public final int learnedDefinitionColor;

    public HistoryAdapter(Context context, DictStore dictStore,
                          boolean bookmarkEnabled,
                          Function2 onBookmarkChanged) {
        /* Left out of the build: Kotlin null check; the minified o9.r_2 exists nowhere.
        r_2.m(dictStore, "dictStore");
        */
        this.dictStore = dictStore;
        this.bookmarkEnabled = bookmarkEnabled;
        this.onBookmarkChanged = onBookmarkChanged;
        this.words = new ArrayList<Word>();
        // Selection state is sized through setItemCount whenever words changes, so the two must
        // stay in step.
        this.selectionTracker = new SelectionHelper(13);

        learnedTitleColor = context.getResources().getColor(R.color.vocab_item_title_learned);
        titleColor = context.getResources().getColor(R.color.vocab_item_title);
        // This colour is read but not kept in any field.
        context.getResources().getColor(R.color.word_item_normal_color);
        hintMessageColor = context.getResources().getColor(R.color.word_item_hint_msg_color);
        normalDefinitionColor = context.getResources().getColor(R.color.vocab_item_normal_def);
        learnedDefinitionColor = context.getResources().getColor(R.color.vocab_item_normal_def_learned);
    }

    @Override
    public final void onBindViewHolder(HistoryViewHolder holder, int position) {
        // Rows past the fifth (position 5 onward) show a limit message unless premium, where
        // Integer.MAX_VALUE means no position reaches the limit.
        HistoryViewHolder viewHolder = holder;
        Object item = words.get(position);
        /* Left out of the build: Kotlin null check; the minified o9.r_2 exists nowhere.
        r_2.l(item, "words[position]");
        */
        Word word = (Word) item;
        SettingsFormBinding binding = viewHolder.binding;
        HistoryAdapter adapter = viewHolder.adapter;
        // Past the limit, a hint message is shown in place of the definition
        boolean overLimit = adapter.hintingMode && position >= (AdsSettings.INSTANCE.isSupportMe() ? Integer.MAX_VALUE : 5);
        AppCompatTextView titleView;
        if (adapter.hintingMode) {
            // Height is set on every bind because holders are recycled between hinting and plain
            // rows; 150dp here against 80dp below.
            ViewGroup.LayoutParams layoutParams = viewHolder.itemView.getLayoutParams();
            Context context = viewHolder.context;
            /* Left out of the build: Kotlin null check; the minified o9.r_2 exists nowhere.
            r_2.l(context, "context");
            */
            // Unit 1 is dips, so 150 becomes 300 px on a 2.0 density screen.
            layoutParams.height = (int) TypedValue.applyDimension(1, 150.0F, context.getResources().getDisplayMetrics());
            SpannableStringBuilder builder = new SpannableStringBuilder();
            if (overLimit) {
                binding.valueText.setTextColor(adapter.hintMessageColor);
                Context hintContext = viewHolder.context;
                /* Left out of the build: Kotlin null check; the minified o9.r_2 exists nowhere.
                r_2.l(hintContext, "context");
                */
                String string = hintContext.getString(R.string.ad_dormeno_history_hint_limit);
                /* Left out of the build: Kotlin null check; the minified o9.r_2 exists nowhere.
                r_2.l(string, "context.getString(R.stri\u2026ydict_history_hint_limit)");
                */
                builder.append(string);
            } else {
                // Up to 600 characters of the first matching entry, rendered from HTML; null or
                // empty falls back to the not-found message.
                String firstMatchedWord = adapter.dictStore.getFirstMatchedWord(word.getName(), true, 600);
                if (firstMatchedWord != null && firstMatchedWord.length() > 0) {
                    builder.append(Html.fromHtml(firstMatchedWord));
                    if (word.getLearned()) {
                        binding.valueText.setTextColor(adapter.learnedDefinitionColor);
                    } else {
                        binding.valueText.setTextColor(adapter.normalDefinitionColor);
                    }
                } else {
                    binding.valueText.setTextColor(adapter.hintMessageColor);
                    builder.append(viewHolder.context.getString(R.string.error_keyword_not_found));
                }
            }
            // Hinting rows use title plus definition and hide singleTitle; plain rows do the
            // reverse, so both branches must set both views.
            View singleTitle = binding.captionText;
            /* Left out of the build: Kotlin null check; the minified o9.r_2 exists nowhere.
            r_2.l(singleTitle, "singleTitle");
            */
            singleTitle.setVisibility(View.GONE);
            binding.valueText.setText(builder);
            View definition = binding.valueText;
            /* Left out of the build: Kotlin null check; the minified o9.r_2 exists nowhere.
            r_2.l(definition, "definition");
            */
            definition.setVisibility(View.VISIBLE);
            titleView = binding.hintText;
        } else {
            View title = binding.hintText;
            /* Left out of the build: Kotlin null check; the minified o9.r_2 exists nowhere.
            r_2.l(title, "title");
            */
            title.setVisibility(View.GONE);
            View definition = binding.valueText;
            /* Left out of the build: Kotlin null check; the minified o9.r_2 exists nowhere.
            r_2.l(definition, "definition");
            */
            definition.setVisibility(View.GONE);
            ViewGroup.LayoutParams layoutParams = viewHolder.itemView.getLayoutParams();
            Context context = viewHolder.context;
            /* Left out of the build: Kotlin null check; the minified o9.r_2 exists nowhere.
            r_2.l(context, "context");
            */
            layoutParams.height = (int) TypedValue.applyDimension(1, 80.0F, context.getResources().getDisplayMetrics());
            titleView = binding.captionText;
        }
        /* Left out of the build: Kotlin null check; the minified o9.r_2 exists nowhere.
        r_2.l(titleView, "if (hintingMode)\n       \u2026singleTitle\n            }");
        */
        titleView.setText(word.getName());
        // Script code 2 gets a dedicated title font; other scripts keep whatever typeface the
        // recycled view already had.
        if (LanguageUtils.detectLanguage(word.getName()) == 2) {
            titleView.setTypeface(ResourcesCompat.getFont(titleView.getContext(), R.font.vocab_title_ko));
        }
        titleView.setVisibility(View.VISIBLE);
        binding.labelText.setText(String.valueOf(word.getAccessCount()));
        ((ImageView) binding.trailingView).setOnClickListener(new ActionClickListener(adapter, word, binding, 3));
        // Alpha 255 is opaque and 50 dims the icon, so unbookmarked words still show a faint
        // bookmark.
        if (word.getBookmarked()) {
            ((ImageView) binding.trailingView).setAlpha(255);
        } else {
            ((ImageView) binding.trailingView).setAlpha(50);
        }
        // 0x10 is the strike-through paint flag used for learned words
        int paintFlags = titleView.getPaintFlags();
        // The flag is set or cleared explicitly each bind so a recycled row never keeps a stale
        // strike-through.
        if (word.getLearned()) {
            ((ImageView) viewHolder.binding.spinnerTwo).setVisibility(View.VISIBLE);
            titleView.setPaintFlags(paintFlags | 0x10);
            titleView.setTextColor(adapter.learnedTitleColor);
        } else {
            ((ImageView) viewHolder.binding.spinnerTwo).setVisibility(View.GONE);
            titleView.setPaintFlags(paintFlags & ~0x10);
            titleView.setTextColor(adapter.titleColor);
        }
        // Count is shown only above 1; 4 (INVISIBLE) keeps its space so rows stay aligned.
        viewHolder.binding.labelText.setVisibility(word.getAccessCount() > 1 ? 0 : 4);
        SelectionHelper selection = adapter.selectionTracker;
        AppCompatCheckBox checkBox = (AppCompatCheckBox) viewHolder.binding.spinnerOne;
        /* Left out of the build: Kotlin null check; the minified o9.r_2 exists nowhere.
        r_2.l(checkBox, "binding.checkBox");
        */
        selection.bindCheckBox(checkBox, position);
        // Bookmark toggling is hidden during multi-select and when the adapter was built with
        // bookmarks disabled.
        if (!adapter.selectionTracker.flag && adapter.bookmarkEnabled) {
            ((ImageView) binding.trailingView).setVisibility(View.VISIBLE);
        } else {
            ((ImageView) binding.trailingView).setVisibility(View.GONE);
        }
        viewHolder.itemView.setOnClickListener(new ClickHandler(viewHolder, word, 5));
    }

    @Override
    public final HistoryViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        /* Left out of the build: Kotlin null check; the minified o9.r_2 exists nowhere.
        r_2.m(parent, "parent");
        */
        return new HistoryViewHolder(this, parent);
    }

    @Override
    public final int getItemCount() {
        return words.size();
    }

    /**
     * Stores the selected words in the given book and returns how many were stored.
     */
    public final Integer copySelectedWordsToWordList(WordList wordList) {
        int stored = 0;
        for (int i = 0; i < words.size(); i++) {
            if (selectionTracker.isChecked(i) && wordList.store(words.get(i).getName())) {
                stored++;
            }
        }
        return stored;
    }
}
