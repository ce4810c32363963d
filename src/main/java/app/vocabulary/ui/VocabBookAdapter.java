package app.vocabulary.ui;

import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;

import androidx.core.content.res.ResourcesCompat;
import androidx.recyclerview.widget.RecyclerView;

import app.dialog2.ActionClickListener;
import app.settings.LanguageUtils;
import app.ui.binding.ListItemWordlistBinding;

import com.ralmetia.dormeno.R;
import com.ralmetia.dormeno.vocabulary.VocabInfo;

import java.util.List;

/* Left out of the build: import for the Kotlin null checks left out below; it exists nowhere.
import kotlinsupport.KotlinIntrinsics;
*/

import selection.SelectionHelper;

/**
 * Binds wordbook rows; items may be null until the first load, which counts as zero rows.
 */
public final class VocabBookAdapter extends RecyclerView.Adapter<VocabInfoViewHolder> {

    public List<VocabInfo> items;

    public final SelectionHelper selectionHelper;

    public final TitleChangeListener titleChangeListener;

    public VocabBookAdapter(TitleChangeListener requestVocabularyTitleChange) {
        /* Left out of the build: Kotlin null check; kotlinsupport.KotlinIntrinsics exists nowhere.
        KotlinIntrinsics.checkParameterNotNull(requestVocabularyTitleChange, "requestVocabularyTitleChange");
        */

        titleChangeListener = requestVocabularyTitleChange;
        // The selection size starts at 13 and is resized once items arrive.
        selectionHelper = new SelectionHelper(13);
    }

    @Override
    public final void onBindViewHolder(VocabInfoViewHolder viewHolder, int position) {
        String title;
        VocabInfoViewHolder viewHolder2 = viewHolder;

        List<VocabInfo> list = items;
        /* Left out of the build: Kotlin null check; kotlinsupport.KotlinIntrinsics exists nowhere.
        KotlinIntrinsics.checkNotNull(list);
        */
        VocabInfo vocabInfo = list.get(position);

        /* Left out of the build: Kotlin null check; kotlinsupport.KotlinIntrinsics exists nowhere.
        KotlinIntrinsics.checkParameterNotNull(vocabInfo, "vi");
        */
        ListItemWordlistBinding binding = viewHolder2.binding;
        VocabBookAdapter adapter = viewHolder2.adapter;

        // Counts are recomputed only when flagged, then the flag is cleared so later binds reuse
        // the stored counts; a recycled row shows them on every bind.
        if (vocabInfo.needsUpdate()) {
            vocabInfo.updateWithWordList();

            vocabInfo.markUpdated();
        }

        binding.totalCount.setText(String.valueOf(vocabInfo.totalCount));

        binding.learnedCount.setText(String.valueOf(vocabInfo.learnedCount));

        // Learned percentage is a 0 to 1 fraction; for example 0.456 becomes 46.
        binding.progressBar.setProgress(Math.round(vocabInfo.getLearnedPercentage() * 100));

        title = vocabInfo.title;

        // Return value 2 selects the Korean title font; other titles keep the current typeface.
        if (LanguageUtils.detectLanguage(title) == 2) {
            Typeface typeface = ResourcesCompat.getFont(viewHolder2.context, R.font.vocab_book_title_ko);
            binding.vocabTitle.setTypeface(typeface);
        }

        binding.vocabTitle.setText(title);

        // Only an exact 1.0 shows the filled flag; a recycled row gets the plain book icon back.
        if (vocabInfo.getLearnedPercentage() == 1.0f) {
            binding.wordbookIcon.setImageResource(R.drawable.ic_flag_filled);
        } else {
            binding.wordbookIcon.setImageResource(R.drawable.ic_vocab_list);
        }

        // Fixed entries, such as the bookmarked list, cannot be renamed, selected or added to.
        if (vocabInfo.isFixed()) {

            View checkBox = viewHolder2.binding.checkBox;
            /* Left out of the build: Kotlin null check; kotlinsupport.KotlinIntrinsics exists nowhere.
            KotlinIntrinsics.checkExpressionNotNull(checkBox, "binding.checkBox");
            */
            checkBox.setVisibility(View.GONE);

            viewHolder2.binding.changeTitleButton.setVisibility(View.INVISIBLE);

            View controlManualAdd = viewHolder2.binding.controlManualAdd;
            /* Left out of the build: Kotlin null check; kotlinsupport.KotlinIntrinsics exists nowhere.
            KotlinIntrinsics.checkExpressionNotNull(controlManualAdd, "binding.controlManualAdd");
            */
            controlManualAdd.setVisibility(View.GONE);

        } else {
            View changeTitleButton = viewHolder2.binding.changeTitleButton;
            /* Left out of the build: Kotlin null check; kotlinsupport.KotlinIntrinsics exists nowhere.
            KotlinIntrinsics.checkExpressionNotNull(changeTitleButton, "binding.changeTitleButton");
            */
            // Restores visibility explicitly because recycled rows may have hidden it for a fixed
            // item.
            changeTitleButton.setVisibility(View.VISIBLE);

            View controlManualAdd = viewHolder2.binding.controlManualAdd;
            /* Left out of the build: Kotlin null check; kotlinsupport.KotlinIntrinsics exists nowhere.
            KotlinIntrinsics.checkExpressionNotNull(controlManualAdd, "binding.controlManualAdd");
            */
            controlManualAdd.setVisibility(View.VISIBLE);
        }

        // Fixed rows are never bound to the selection helper, so they cannot be selected.
        if (!vocabInfo.isFixed()) {
            SelectionHelper selectionHelper = adapter.selectionHelper;
            CheckBox checkBox2 = binding.checkBox;
            /* Left out of the build: Kotlin null check; kotlinsupport.KotlinIntrinsics exists nowhere.
            KotlinIntrinsics.checkExpressionNotNull(checkBox2, "checkBox");
            */
            selectionHelper.bindCheckBox(checkBox2, position);
        }

        // Listeners are reset on every bind so a recycled row acts on its current item.
        binding.changeTitleButton.setOnClickListener(new ActionClickListener(viewHolder2, vocabInfo, adapter, 2));

        binding.buttonSeeWords.setOnClickListener(new VocabItemClickListener(viewHolder2, vocabInfo, 0));

        binding.buttonStartSlide.setOnClickListener(new VocabItemClickListener(viewHolder2, vocabInfo, 1));

        binding.buttonReviewSlide.setOnClickListener(new VocabItemClickListener(viewHolder2, vocabInfo, 2));

        binding.buttonManualAdd.setOnClickListener(new VocabItemClickListener(vocabInfo, viewHolder2));
    }

    @Override
    public final VocabInfoViewHolder onCreateViewHolder(ViewGroup parent, int i) {
        /* Left out of the build: Kotlin null check; kotlinsupport.KotlinIntrinsics exists nowhere.
        KotlinIntrinsics.checkParameterNotNull(parent, "parent");
        */
        return new VocabInfoViewHolder(this, parent);
    }

    @Override
    public final int getItemCount() {
        List<VocabInfo> list = items;
        return list != null ? list.size() : 0;
    }
}
