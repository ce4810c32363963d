package app.dict.list;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.activity.OnBackPressedCallback;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import app.dialog.ParentNotifyFragment;
import app.dict.adapter.DictCategoryAdapter;
import app.dictmanager.CategoryExpandEvent;
import app.events.DictsLoadedEvent;
import app.events.ErrorLogHandler;
import app.events.EventBus;
import app.search.ui.DictListFetcher;
import app.ui.binding.RowLayoutBinding;

import com.ralmetia.dormeno.R;
import com.ralmetia.dormeno.common.ktx.ContextColors;
import com.ralmetia.dormeno.common.ktx.LifecycleAwareDisposable;
import com.ralmetia.dormeno.store.DictStore;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.schedulers.Schedulers;

import kotlin.Lazy;
import kotlin.LazyKt;

/* Left out of the build: import for the Kotlin null checks left out below; the minified o9.r_2
   exists nowhere.
import o9.r_2;
*/

/**
 * Shows dictionaries grouped by category, reloading whenever a DictsLoadedEvent is published.
 */
public final class CategorizedDictListFragment extends ParentNotifyFragment {
    public static final int OWNER_INDEX = 0;
    public DictCategoryAdapter adapter;
    public RowLayoutBinding binding;
    public final Lazy disposable;

    public CategorizedDictListFragment() {
        // The disposable container is created lazily on first use through getDisposable.
        this.disposable = LazyKt.lazy(() -> new LifecycleAwareDisposable(this));
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle bundle) {
        /* Left out of the build: Kotlin null check; the minified o9.r_2 exists nowhere.
        r_2.m(inflater, "inflater");
        */
        View inflate = inflater.inflate(R.layout.fragment_dict_categorized_list, container, false);
        int i = R.id.dict_list;
        RecyclerView recyclerView = ViewBindings.findChildViewById(inflate, R.id.dict_list);
        if (recyclerView != null) {
            this.binding = new RowLayoutBinding((LinearLayout) inflate, recyclerView, 1);
            return this.binding.getLayout();
        }
        // Thrown when the layout lacks the list view, naming the missing id.
        throw new NullPointerException("Missing required view with ID: ".concat(inflate.getResources().getResourceName(i)));
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        // Drops the binding when the view is destroyed so the fragment holds no stale views.
        this.binding = null;
    }

    @Override
    public final void onPause() {
        super.onPause();
        // Persists which categories are expanded, which the rebuild in DictListCallback reads
        // back.
        DictStore.Companion.getInstance().saveCategoryState();
    }

    @Override
    public final void onViewCreated(View view, Bundle bundle) {
        /* Left out of the build: Kotlin null check; the minified o9.r_2 exists nowhere.
        r_2.m(view, "view");
        */
        RowLayoutBinding viewBinding = this.binding;
        /* Left out of the build: Kotlin null check; the minified o9.r_2 exists nowhere.
        r_2.j(viewBinding);
        */
        DictCategoryAdapter dictCategoryAdapter = new DictCategoryAdapter(requireContext(), true);
        this.adapter = dictCategoryAdapter;
        ((RecyclerView) viewBinding.view).setAdapter(dictCategoryAdapter);
        // The adapter must be set before loading, since every callback below dereferences it.
        loadDicts();
        // Both subscriptions deliver on the main thread and are tied to the fragment's disposable
        // container.
        ContextColors.addTo(EventBus.ofType(CategoryExpandEvent.class).observeOn(AndroidSchedulers.mainThread()).subscribe(new DictListCallback(this, 0)), getDisposable());
        ContextColors.addTo(EventBus.ofType(DictsLoadedEvent.class).observeOn(AndroidSchedulers.mainThread()).subscribe(new DictListCallback(this, 1)), getDisposable());
        // Back closes this list before the navigation leaves the dictionaries tab.
        requireActivity().getOnBackPressedDispatcher().addCallback(getViewLifecycleOwner(), new OnBackPressedCallback(true) {
            @Override
            public void handleOnBackPressed() {
                getParentFragmentManager().beginTransaction().remove(CategorizedDictListFragment.this).commit();
            }
        });
    }

    public final void loadDicts() {
        // The category list is fetched on the io scheduler, then observed on the main thread before
        // the rows are touched.
        ContextColors.addTo(Single.create(DictListFetcher.CATEGORY_LIST)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(new DictListCallback(this, 2))
                .subscribe(new DictListCallback(this, 3), ErrorLogHandler.DICT_IMPORT_FAILED), getDisposable());
    }

    public final LifecycleAwareDisposable getDisposable() {
        return (LifecycleAwareDisposable) this.disposable.getValue();
    }
}
