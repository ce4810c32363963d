package app.vocabulary.ui;

import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import app.ui.binding.FragmentVocabStoreBinding;

import com.ralmetia.dormeno.R;

import functionimpl.ReferenceBase;

import functiontypes.DictSelectionListener;

import kotlinsupport.KotlinIntrinsics;

/**
 * Binds the vocab store fragment layout, failing with the first missing view's name.
 */
public final class VocabStoreBinder extends ReferenceBase implements DictSelectionListener {

    public static final VocabStoreBinder INSTANCE = new VocabStoreBinder();

    @Override
    public final Object invoke(Object p0) {
        View view = (View) p0;

        KotlinIntrinsics.checkParameterNotNull(view, "p0");
        // missingId tracks the view being looked up so the error names the first one missing.
        int missingId = R.id.list_container;
        if ((LinearLayoutCompat) KotlinIntrinsics.findChildViewById(view, R.id.list_container) != null) {
            missingId = R.id.list_view;
            RecyclerView listView = (RecyclerView) KotlinIntrinsics.findChildViewById(view, R.id.list_view);
            if (listView != null) {
                missingId = R.id.lite_version_guide;
                AppCompatTextView liteVersionGuide = (AppCompatTextView) KotlinIntrinsics.findChildViewById(view, R.id.lite_version_guide);
                if (liteVersionGuide != null) {
                    // The root view must be a ConstraintLayout, or the cast fails.
                    return new FragmentVocabStoreBinding((ConstraintLayout) view, listView, liteVersionGuide);
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: "
                .concat(view.getResources().getResourceName(missingId)));
    }

    public VocabStoreBinder() {
        super(FragmentVocabStoreBinding.class,
                "bind(Landroid/view/View;)Lcom/ralmetia/dormeno/databinding/FragmentVocabStoreBinding;");
    }
}
