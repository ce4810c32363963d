package app.dict.list;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import app.dialog.ParentNotifyFragment;
import app.dict.adapter.CategoryToggleEvent;
import app.dict.adapter.DictCategoryAdapter;
import app.events.DictsChangedEvent;
import app.events.ErrorLogHandler;
import app.events.EventBus;
import app.search.ui.DictListFetcher;
import app.ui.binding.RowLayoutBinding;

import b1.q_2;

import com.ralmetia.dormeno.R;
import com.ralmetia.dormeno.common.ktx.LifecycleAwareDisposable;
import com.ralmetia.dormeno.store.DictStore;

import n8.t;
import n8.u_2;

import o9.r_2;

/**
 * Shows dictionaries grouped by category, reloading whenever a DictsChangedEvent is published.
 */
public final class CategorizedDictListFragment extends ParentNotifyFragment {
    public static final int OWNER_INDEX = 0;
    public DictCategoryAdapter adapter;
    public RowLayoutBinding binding;
    public final n9.g_2 disposable;

    public CategorizedDictListFragment() {
        // The disposable container is created lazily on first use through getDisposable.
        q_2 instantiator = new q_2(this, 8);
        this.disposable = new n9.g_2(instantiator);
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle bundle) {
        r_2.m(inflater, "inflater");
        View inflate = inflater.inflate(R.layout.fragment_dict_categorized_list, container, false);
        int i = R.id.dict_list;
        RecyclerView recyclerView = (RecyclerView) r_2.z(inflate, R.id.dict_list);
        if (recyclerView != null) {
            this.binding = new RowLayoutBinding((LinearLayout) inflate, recyclerView, 1);
            LinearLayout root = this.binding.a();
            r_2.l(root, "binding.root");
            return root;
        }
        // Thrown when the layout lacks the list view, naming the missing id.
        throw new NullPointerException("Missing required view with ID: ".concat(inflate.getResources().getResourceName(i)));
    }

    @Override
    public final void M() {
        this.b0_3 = true;
        // Drops the binding when the view is destroyed so the fragment holds no stale views.
        this.binding = null;
    }

    @Override
    public final void R() {
        this.b0_3 = true;
        DictStore.Companion companion = DictStore.Companion;
        // Persists which categories are expanded, which the rebuild in DictListCallback reads
        // back.
        companion.getInstance().saveCategoryState();
    }

    @Override
    public final void onViewCreated(View view, Bundle bundle) {
        r_2.m(view, "view");
        Class<CategoryToggleEvent> cls = CategoryToggleEvent.class;
        RowLayoutBinding viewBinding = this.binding;
        r_2.j(viewBinding);
        DictCategoryAdapter dictCategoryAdapter = new DictCategoryAdapter(d0(), true);
        this.adapter = dictCategoryAdapter;
        ((RecyclerView) viewBinding.view).setAdapter(dictCategoryAdapter);
        DictCategoryAdapter dictCategoryAdapter2 = this.adapter;
        if (dictCategoryAdapter2 != null) {
            // The adapter must be set before loading, since every callback below dereferences it
            // and throws when it is null.
            loadDicts();
            EventBus instance = EventBus.instance;
            // Both subscriptions deliver on the scheduler from p8.c_2.a and are tied to the
            // fragment's disposable container.
            l5.a_2.v(EventBus.ofType(cls).j(p8.c_2.a()).k(new DictListCallback(this, 0)), getDisposable());
            l5.a_2.v(EventBus.ofType(DictsChangedEvent.class).j(p8.c_2.a()).k(new DictListCallback(this, 1)), getDisposable());
            return;
        }
        r_2.e0("adapter");
        throw null;
    }

    public final void loadDicts() {
        DictListFetcher call2 = DictListFetcher.CATEGORY_LIST;
        // The category list is fetched on j9.e.b, then observed on the p8.c_2 scheduler before the
        // rows are touched.
        u_2 single = new b9.a_2(call2, 0).h(j9.e.b);
        t scheduler = p8.c_2.a();
        b9.h_2 observed = new b9.h_2(single, scheduler, 0);
        DictListCallback nextFunction = new DictListCallback(this, 2);
        u_2 flatMap = new b9.e(observed, nextFunction, 1);
        w8.d_2 sub = new w8.d_2(
                new DictListCallback(this, 3),
                ErrorLogHandler.DICT_IMPORT_FAILED);
        flatMap.f(sub);
        l5.a_2.v(sub, getDisposable());
    }

    public final LifecycleAwareDisposable getDisposable() {
        return (LifecycleAwareDisposable) this.disposable.getValue();
    }
}
