package app.dict.list;

import app.dict.adapter.DictCategoryAdapter;

import com.ralmetia.dormeno.common.ktx.LifecycleAwareDisposable;

/**
 * Lazily creates what WordListActivity needs: kind 0 builds a flat, uncategorized adapter, and any
 * other kind builds a lifecycle-bound disposable container.
 */
public final class LazyDictProvider extends x9.g_2 implements w9.a_2 {
    public final int kind;
    public final WordListActivity owner;

    @Override
    public final Object b() {
        switch (this.kind) {
            case 0:
                return new DictCategoryAdapter(this.owner.d0(), false);
            default:
                return new LifecycleAwareDisposable(this.owner);
        }
    }

    public LazyDictProvider(WordListActivity wordListActivity, int i) {
        super(0);
        this.kind = i;
        this.owner = wordListActivity;
    }
}
