/*
 * Two-argument function whose behaviour is fixed by the kind given at construction, used as a fold
 * step over context elements and as a few small callbacks. Kinds 0 and 2 build an HTML overlay, 1
 * stores a category's expanded flag, 3 joins element texts, 4 merges an element into a context,
 * and 5, 6 and any higher kind return the first argument unchanged. Shared instances exist for
 * every kind but 1.
 */
package app.ads;

import measurement.ContinuationKey;

import com.ralmetia.dormeno.store.DictStore;

import context.ContextElement;
import context.EmptyContext;
import context.ExecutionContext;
import context.Interceptor;
import context.JoinedContext;

import functional.PairFunction;

import jobs.MaybeElement;

import lambdas.LambdaBase;

import results.NoResult;

import runtime.KotlinIntrinsics;

import state.ContextState;

public final class FoldFunction extends LambdaBase implements PairFunction {
    /**
     * OVERLAY_HTML and OVERLAY_HTML_ALT hold different kinds but reach the same overlay branch, so
     * they return equal strings for equal arguments.
     */
    public static final FoldFunction OVERLAY_HTML = new FoldFunction(0);
    public static final FoldFunction OVERLAY_HTML_ALT = new FoldFunction(2);
    public static final FoldFunction JOIN_ELEMENTS = new FoldFunction(3);
    public static final FoldFunction PLUS_CONTEXT = new FoldFunction(4);
    public static final FoldFunction KEEP_ACCUMULATOR = new FoldFunction(5);
    public static final FoldFunction KEEP_JOB = new FoldFunction(6);
    public static final FoldFunction KEEP_STATE = new FoldFunction(7);
    public final int kind;

    /**
     * Returns a div spanning the full width, centred at 40% from the top, with the text in the
     * given colour; the text is placed into the markup as given.
     */
    public final String buildOverlay(String color, String text) {
        KotlinIntrinsics.checkParam(color, "color");
        KotlinIntrinsics.checkParam(text, "text");
        return KotlinIntrinsics.trimIndent("\n            <div style='padding:0.9em;\n                position:absolute;\n                color:"
                + color
                + ";\n                left:0;\n                right:0;\n                top:40%;\n                text-align:center;'>"
                + text + "</div>\n            ");
    }

    @Override
    public final Object invoke(Object first, Object second) {
        // Each branch casts its arguments to its own types, so a mismatched call throws
        // ClassCastException, and a null Boolean in kind 1 throws NullPointerException on
        // unboxing.
        switch (kind) {
            case 0:
                return buildOverlay((String) first, (String) second);
            // Writes the expanded flag for the named category to the shared DictStore and returns
            // NoResult.INSTANCE, since this branch has no value of its own.
            case 1: {
                String categoryName = (String) first;
                boolean expanded = (Boolean) second;
                KotlinIntrinsics.checkParam(categoryName, "categoryName");
                DictStore.Companion.getInstance().setCategoryExpanded(categoryName, expanded);
                return NoResult.INSTANCE;
            }
            case 2:
                return buildOverlay((String) first, (String) second);
            case 3: {
                String acc = (String) first;
                ContextElement element = (ContextElement) second;
                KotlinIntrinsics.checkParam(acc, "acc");
                KotlinIntrinsics.checkParam(element, "element");
                // Builds a comma-separated list: acc "" with element A gives "A", then acc "A"
                // with element B gives "A, B".
                return acc.length() == 0 ? element.toString() : acc + ", " + element;
            }
            case 4: {
                ExecutionContext acc = (ExecutionContext) first;
                ContextElement element = (ContextElement) second;
                ExecutionContext result = element;
                KotlinIntrinsics.checkParam(acc, "acc");
                KotlinIntrinsics.checkParam(result, "element");
                // Any entry under the element's key is removed first, so the new element replaces
                // it instead of appearing twice.
                ExecutionContext remaining = acc.minusKey(element.getKey());
                // If acc was empty or held only an entry under that key, remaining is empty and
                // the element alone is returned.
                EmptyContext empty = EmptyContext.INSTANCE;
                // The interceptor is kept as the outermost entry of the combined context.
                if (remaining != empty) {
                    ContinuationKey key = ContinuationKey.INTERCEPTOR;
                    Interceptor interceptor = (Interceptor) remaining.get(key);
                    if (interceptor == null) {
                        // With no interceptor present, the element is simply joined after
                        // everything that remains.
                        result = new JoinedContext(remaining, element);
                    } else {
                        ExecutionContext rest = remaining.minusKey(key);
                        if (rest == empty) {
                            // If the interceptor was the only other entry, the result is the
                            // element followed by the interceptor.
                            result = new JoinedContext(result, interceptor);
                        } else {
                            result = new JoinedContext(new JoinedContext(rest, element), interceptor);
                        }
                    }
                }
                return result;
            }
            // This branch, kind 6 and the default branch ignore the element and return the first
            // argument as given, null included.
            case 5: {
                ContextElement element = (ContextElement) second;
                return first;
            }
            case 6: {
                MaybeElement job = (MaybeElement) first;
                ContextElement element = (ContextElement) second;
                return job == null ? null : job;
            }
            default: {
                ContextState contextState = (ContextState) first;
                ContextElement element = (ContextElement) second;
                return contextState;
            }
        }
    }

    public FoldFunction(int kind) {
        super(2);
        this.kind = kind;
    }
}
