package app.ads;

import com.ralmetia.dormeno.store.DictStore;

import kotlin.Unit;
import kotlin.coroutines.CombinedContext;
import kotlin.coroutines.ContinuationInterceptor;
import kotlin.coroutines.CoroutineContext;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;
import kotlin.text.StringsKt;

import kotlinx.coroutines.ThreadContextElement;

/**
 * Two-argument function whose behaviour is fixed by kind, used as a fold step; kinds 0 and 2 build
 * the same overlay, 1 stores a category's expanded state.
 */
public final class FoldFunction extends Lambda implements Function2 {
    public static final FoldFunction OVERLAY_HTML = new FoldFunction(0);
    public static final FoldFunction OVERLAY_HTML_ALT = new FoldFunction(2);
    public static final FoldFunction JOIN_ELEMENTS = new FoldFunction(3);
    public static final FoldFunction PLUS_CONTEXT = new FoldFunction(4);
    public static final FoldFunction KEEP_ACCUMULATOR = new FoldFunction(5);
    public static final FoldFunction KEEP_JOB = new FoldFunction(6);
    public static final FoldFunction KEEP_STATE = new FoldFunction(7);
    public final int kind;

    /**
     * Returns an absolutely positioned div at 40% from the top holding text in the given color;
     * color and text are inserted without escaping.
     */
    public final String buildOverlay(String color, String text) {
        return StringsKt.trimIndent("\n            <div style='padding:0.9em;\n                position:absolute;\n                color:"
                + color
                + ";\n                left:0;\n                right:0;\n                top:40%;\n                text-align:center;'>"
                + text + "</div>\n            ");
    }

    @Override
    public final Object invoke(Object first, Object second) {
        switch (kind) {
            case 0:
                return buildOverlay((String) first, (String) second);
            case 1: {
                String categoryName = (String) first;
                boolean expanded = (Boolean) second;
                DictStore.Companion.getInstance().setCategoryExpanded(categoryName, expanded);
                return Unit.INSTANCE;
            }
            case 2:
                return buildOverlay((String) first, (String) second);
            case 3: {
                String acc = (String) first;
                CoroutineContext.Element element = (CoroutineContext.Element) second;
                // Joins elements with ", ", e.g. "" then A then B gives "A, B".
                return acc.length() == 0 ? element.toString() : acc + ", " + element;
            }
            case 4: {
                CoroutineContext acc = (CoroutineContext) first;
                CoroutineContext.Element element = (CoroutineContext.Element) second;
                CoroutineContext result = element;
                // Removing the element's key first means a newer element replaces an older one
                // with the same key instead of appearing twice.
                CoroutineContext remaining = acc.minusKey(element.getKey());
                EmptyCoroutineContext empty = EmptyCoroutineContext.INSTANCE;
                // The interceptor is kept as the outermost entry of the combined context.
                if (remaining != empty) {
                    ContinuationInterceptor.Key key = ContinuationInterceptor.Key;
                    ContinuationInterceptor interceptor = (ContinuationInterceptor) remaining.get(key);
                    if (interceptor == null) {
                        result = new CombinedContext(remaining, element);
                    } else {
                        CoroutineContext rest = remaining.minusKey(key);
                        if (rest == empty) {
                            result = new CombinedContext(result, interceptor);
                        } else {
                            result = new CombinedContext(new CombinedContext(rest, element), interceptor);
                        }
                    }
                }
                return result;
            }
            // Kinds 5, 6 and the default ignore the element and return the accumulator unchanged.
            case 5: {
                CoroutineContext.Element element = (CoroutineContext.Element) second;
                return first;
            }
            case 6: {
                ThreadContextElement job = (ThreadContextElement) first;
                CoroutineContext.Element element = (CoroutineContext.Element) second;
                return job == null ? null : job;
            }
            default: {
                Object contextState = first;
                CoroutineContext.Element element = (CoroutineContext.Element) second;
                return contextState;
            }
        }
    }

    public FoldFunction(int kind) {
        super(2);
        this.kind = kind;
    }
}
