/*
 * Lazily yields the index ranges of `source.input` that lie between separator matches found by
 * `source.finder`. Splitting starts at `startIndex` clamped to the input length. When `limit` is
 * positive, splitting stops after `limit` pieces and the last piece covers the rest of the input.
 */
package app.split

import java.util.NoSuchElementException

private class SplitRangeIterator(private val source: SplitInput) : Iterator<IntRange> {
    private var state = -1 // -1 for not computed, 0 for finished, 1 for computed
    private var counter = 0
    private var currentStart: Int
    private var nextSearchIndex: Int // -1 for finished
    private var nextRange: IntRange? = null

    init {
        nextSearchIndex = source.startIndex.coerceIn(0..source.input.length)
        currentStart = nextSearchIndex
    }

    private fun calcNext() {
        if (nextSearchIndex < 0) {
            nextRange = null
            state = 0
        } else {
            fun finish() {
                // The final range runs to the end of the input, and it is empty when currentStart
                // equals the input length.
                nextRange = currentStart..source.input.lastIndex
                nextSearchIndex = -1
            }

            // Short-circuiting means counter only advances when a limit is set. With limit 2, the
            // first call searches and the second finishes. A search index past the length comes
            // only from a zero-length match at the end.
            if ((source.limit > 0 && ++counter >= source.limit) || nextSearchIndex > source.input.length) {
                finish()
            } else {
                val match = source.finder(source.input, nextSearchIndex)
                if (match == null) {
                    finish()
                } else {
                    val (startIndex, sepLen) = match
                    nextRange = currentStart until startIndex
                    currentStart = startIndex + sepLen
                    // A zero-length match moves the next search one character on, so the finder
                    // cannot match the same spot forever. For example, a match at 3 gives the
                    // range up to 3 and the next search from 4.
                    nextSearchIndex = currentStart + (if (sepLen == 0) 1 else 0)
                }
            }
            state = 1
        }
    }

    override fun hasNext(): Boolean {
        if (state == -1)
            calcNext()
        return state == 1
    }

    override fun next(): IntRange {
        if (state == -1)
            calcNext()
        if (state == 0)
            throw NoSuchElementException()
        val result = nextRange!!
        nextRange = null
        state = -1
        return result
    }
}
