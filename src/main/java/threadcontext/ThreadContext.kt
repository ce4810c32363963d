/*
 * Saves and restores per-thread state around coroutine execution. updateThreadContext returns a
 * state value that restoreThreadContext later needs, so the two are used as a pair with the same
 * context. Zero elements yield the noThreadElements marker, a single element updates itself, and a
 * count folds the context into a ThreadState. Restoring writes the saved strings back as the
 * current thread's name.
 */
package threadcontext

import app.ads.FoldFunction
import kotlinx.coroutines.ThreadContextElement
import app.billing.BracketedValue
import kotlin.coroutines.CoroutineContext

@JvmField
val noThreadElements: BracketedValue = BracketedValue("NO_THREAD_ELEMENTS")
@JvmField
val countAll: FoldFunction = FoldFunction.MERGE_CONTEXT
@JvmField
val findElement: FoldFunction = FoldFunction.PICK_KEY
@JvmField
val updateElement: FoldFunction = FoldFunction.PICK_ELEMENT

fun restoreThreadContext(context: CoroutineContext, oldState: Any?) {
    // The marker means update changed nothing, so there is nothing to undo.
    if (oldState === noThreadElements) return

    if (oldState is ThreadState) {
        // Restore the saved thread names in reverse order
        var index = oldState.elements.size - 1
        if (index >= 0) do {
            checkNotNull(oldState.elements[index])
            Thread.currentThread().name = oldState.names[index] as String
            index--
        } while (index >= 0)
    } else {
        val element: ThreadContextElement<Any?> = context.fold(null, findElement) as ThreadContextElement<Any?>
        // In the single-element case, the saved state is the string that element returned, which
        // becomes the thread's name again.
        val string: String = oldState as String
        Thread.currentThread().name = string
    }
}

fun updateThreadContext(context: CoroutineContext, countOrElement: Any?): Any? {
    var countOrElement: Any? = countOrElement
    if (countOrElement == null) {
        // A null argument means the caller has not counted yet, so the count is computed here
        // before choosing a case.
        countOrElement = countThreadElements(context)
    }

    return if (countOrElement === 0) {
        noThreadElements
    } else {
        // A non-Int here is a single element, which updates the thread context itself.
        if (countOrElement !is Int) {
            return (countOrElement as ThreadContextElement<Any?>).updateThreadContext(context)
        }

        context.fold<Any?>(ThreadState(context, countOrElement), updateElement)
    }
}

fun countThreadElements(context: CoroutineContext): Any {
    // The fold starts at 0 and merges each element into the running result, and the result is
    // asserted non-null.
    return context.fold<Any?>(0, countAll)!!
}
