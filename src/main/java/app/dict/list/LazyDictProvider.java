package app.dict.list;

import app.dict.adapter.DictCategoryAdapter;

import com.ralmetia.dormeno.common.ktx.LifecycleAwareDisposable;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

/**
 * Lazily creates what DictListFragment needs: kind 0 builds a flat, uncategorized adapter, and any
 * other kind builds a lifecycle-bound disposable container.
 */
public final class LazyDictProvider extends Lambda implements Function0 {
    public final int kind;
    public final DictListFragment owner;

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                return new DictCategoryAdapter(this.owner.requireContext(), false);
            default:
                return new LifecycleAwareDisposable(this.owner);
        }
    }

    public LazyDictProvider(DictListFragment wordListActivity, int i) {
        super(0);
        this.kind = i;
        this.owner = wordListActivity;
    }
}
