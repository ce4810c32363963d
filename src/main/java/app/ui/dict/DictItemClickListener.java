package app.ui.dict;

import android.view.View;

/* Left out of the build: import of Kotlin's Intrinsics under a name that exists nowhere.
import util.KotlinIntrinsics;
*/

import kotlin.jvm.functions.Function1;

/**
 * Forwards a row click to the adapter's listener with the position captured when the row was
 * bound.
 */
public final class DictItemClickListener implements View.OnClickListener {

    public final DictAdapter adapter;
    public final int position;

    public DictItemClickListener(DictAdapter adapter, int position) {
        super();
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        DictAdapter adapter = this.adapter;
        // The position is fixed when the listener is made, so a row must be rebound after items
        // move or it reports a stale index.
        int position = this.position;
        /* Left out of the build: Kotlin's null check; util.KotlinIntrinsics exists nowhere.
        KotlinIntrinsics.checkNotNullParameter(adapter, "this$0");
        */
        // Only valid in list mode, where the adapter listener is a Function1 taking the position; in
        // result mode the cast would fail.
        Function1 dictSelectionListener = (Function1) adapter.listener;
        dictSelectionListener.invoke(position);
    }
}
