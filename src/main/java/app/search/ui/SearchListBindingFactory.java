/*
 * Binds the search-list layout to a FragmentSearchListBinding. invoke checks thirteen child ids in
 * a fixed order and stops at the first one that is missing, so that id goes into the error
 * message. Seven of those views only have to exist. The root, cast to ConstraintLayout, and six
 * found children become the binding's fields. SearchEventHandler later uses that binding to hide
 * dictStatusMsgBox and emptyDictMsgBox and to scroll and animate searchResultListView. The shared
 * INSTANCE holds no fields, so it can be reused for every bind.
 */
package app.search.ui;

import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.ralmetia.dormeno.R;

import app.ui.binding.FragmentSearchListBinding;

import androidx.viewbinding.ViewBindings;

import kotlin.jvm.functions.Function1;

public final class SearchListBindingFactory
        implements Function1<View, FragmentSearchListBinding> {
    /**
     * One shared instance is enough, because invoke keeps all of its state in locals.
     */
    public static final SearchListBindingFactory INSTANCE = new SearchListBindingFactory();

    /* Left out of the build: the constructor that gave Kotlin's function reference base class the bind method; functions.MethodReference exists nowhere.
    public SearchListBindingFactory() {
        super(FragmentSearchListBinding.class, "bind(Landroid/view/View;)Lcom/ralmetia/dormeno/databinding/FragmentSearchListBinding;");
    }
    */

    @Override
    public final FragmentSearchListBinding invoke(View view) {
        /* Left out of the build: Kotlin's null check; runtime.KotlinIntrinsics exists nowhere.
        KotlinIntrinsics.checkNotNullParameter(view, "p0");
        */
        // Tracks the view being looked up so a missing one can be reported by name.
        int id = R.id.activated_dict;
        // Each lookup runs only if the one before it found its view. id is updated just before
        // each lookup, so when the chain fails it names the view that broke it.
        AppCompatTextView activatedDict = (AppCompatTextView) ViewBindings.findChildViewById(view, R.id.activated_dict);
        if (activatedDict != null) {
            id = R.id.dict_image;
            // dict_image is checked for presence only, as are logo and the five text ids near the
            // end; none of them is stored.
            if (ViewBindings.findChildViewById(view, R.id.dict_image) != null) {
                id = R.id.dictStatusMsgBox;
                LinearLayout dictStatusMsgBox = (LinearLayout) ViewBindings.findChildViewById(view, R.id.dictStatusMsgBox);
                if (dictStatusMsgBox != null) {
                    id = R.id.empty_dict_msg_box;
                    LinearLayout emptyDictMsgBox = (LinearLayout) ViewBindings.findChildViewById(view, R.id.empty_dict_msg_box);
                    if (emptyDictMsgBox != null) {
                        id = R.id.installed_dict;
                        AppCompatTextView installedDict = (AppCompatTextView) ViewBindings.findChildViewById(view, R.id.installed_dict);
                        if (installedDict != null) {
                            id = R.id.logo;
                            if (ViewBindings.findChildViewById(view, R.id.logo) != null) {
                                // The root cast comes only after logo is found. A root that is not
                                // a ConstraintLayout throws ClassCastException rather than the
                                // missing-view error.
                                ConstraintLayout root = (ConstraintLayout) view;
                                id = R.id.dormeno_dir;
                                AppCompatTextView dormenoDir = (AppCompatTextView) ViewBindings.findChildViewById(view, R.id.dormeno_dir);
                                if (dormenoDir != null) {
                                    id = R.id.search_result_list_view;
                                    // This RecyclerView is the list that SearchEventHandler fills
                                    // with results and then scrolls back to position 0.
                                    RecyclerView searchResultListView = (RecyclerView) ViewBindings.findChildViewById(view, R.id.search_result_list_view);
                                    if (searchResultListView != null) {
                                        id = R.id.textActivated;
                                        if (ViewBindings.findChildViewById(view, R.id.textActivated) != null) {
                                            id = R.id.textCurDict;
                                            if (ViewBindings.findChildViewById(view, R.id.textCurDict) != null) {
                                                id = R.id.textGetDict;
                                                if (ViewBindings.findChildViewById(view, R.id.textGetDict) != null) {
                                                    id = R.id.textInstallDesc;
                                                    if (ViewBindings.findChildViewById(view, R.id.textInstallDesc) != null) {
                                                        id = R.id.textInstalled;
                                                        if (ViewBindings.findChildViewById(view, R.id.textInstalled) != null) {
                                                            // The binding is reached only when all thirteen
                                                            // lookups succeed. It gets seven values: the root,
                                                            // activatedDict, the two message boxes,
                                                            // installedDict, dormenoDir and the list view.
                                                            return new FragmentSearchListBinding(root, activatedDict,
                                                                    dictStatusMsgBox, emptyDictMsgBox, installedDict,
                                                                    dormenoDir, searchResultListView);
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Example: if textGetDict is absent, the ten lookups before it succeeded and id was last
        // set to R.id.textGetDict. The message therefore ends with that resource's full name.
        String resourceName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
