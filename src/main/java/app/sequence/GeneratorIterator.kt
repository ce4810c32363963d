package app.sequence

import java.util.NoSuchElementException

private class GeneratorIterator<T: Any>(private val sequence: GeneratorSequence<T>) : Iterator<T> {
    private var nextValue: T? = null
    /**
     * States below zero mean the next value is still to be computed, so both hasNext and next
     * compute lazily, and the initial value only once.
     */
    private var nextState = -2 // -2 for "initial value not computed" / -1 for "next value not computed" / 0 for "computed, done" / 1 for "computed, has next"

    private fun calcNext() {
        // After the first value, each value is derived from the previous one, and a null result
        // ends the sequence.
        nextValue = if (nextState == -2) sequence.initial() else sequence.next(nextValue!!)
        nextState = if (nextValue == null) 0 else 1
    }

    override fun next(): T {
        if (nextState < 0)
            calcNext()

        if (nextState == 0)
            throw NoSuchElementException()

        val result = nextValue as T
        nextState = -1
        return result
    }

    override fun hasNext(): Boolean {
        if (nextState < 0)
            calcNext()
        return nextState == 1
    }
}
