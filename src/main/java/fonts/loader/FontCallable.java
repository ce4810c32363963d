/*
 * Wraps one font-loading request as a Callable for an executor: the constructor captures the
 * request, call() forwards to load(), and load() passes name, context, style set and weight to e.b
 * and returns its FontResult.
 */
package fonts.loader;

import android.content.Context;

import androidx.appcompat.widget.s_2;

import java.util.concurrent.Callable;

public final class FontCallable implements Callable {
    public final int kind;
    public final Context context;
    public final String name;
    public final s_2 styleSet;
    public final int weight;

    public FontCallable(String name, Context context, s_2 styleSet, int weight, int kind) {
        this.name = name;
        this.context = context;
        this.styleSet = styleSet;
        this.weight = weight;
        this.kind = kind;
    }

    // Kind 0 lets failures propagate; other kinds report them as status -3.
    public final FontResult load() {
        switch (this.kind) {
            case 0:
                return e.b(this.name, this.context, this.styleSet, this.weight);
            default:
                try {
                    return e.b(this.name, this.context, this.styleSet, this.weight);
                } catch (Throwable error) {
                    // Status -3 matches what ResultCallback substitutes for a null result, so
                    // waiters see one failure code in both cases.
                    return new FontResult(-3);
                }
        }
    }

    @Override
    public final Object call() {
        // Both branches run load(); kind only matters inside it.
        switch (this.kind) {
            case 0:
                return load();
            default:
                return load();
        }
    }
}
