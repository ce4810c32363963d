/*
 * Strips each matching suffix in table order and adds the stem plus its replacement. When the
 * replacement is empty and the stem ends in a doubled consonant, it also adds the stem without the
 * doubled letter. Results are lowercase, unique and kept in the order they were found.
 */
package words

/** Base forms an inflected English word may come from, tried when the word itself is not found. */
object WordVariants {
    private val suffixes = arrayOf(
        "ies" to "y", "ied" to "y", "ier" to "y", "iest" to "y", "ves" to "f",
        "es" to "", "s" to "", "ed" to "", "ed" to "e", "ing" to "", "ing" to "e",
        "er" to "", "est" to "", "ly" to ""
    )

    fun variantsOf(word: String): Array<String> {
        val lower = word.lowercase()
        val variants = LinkedHashSet<String>()
        for ((suffix, replacement) in suffixes) {
            // The length test keeps a stem of at least two letters. "is" is not stripped, while
            // "cries" gives "cry", "cri" and "crie", in that order.
            if (lower.length > suffix.length + 1 && lower.endsWith(suffix)) {
                val stem = lower.substring(0, lower.length - suffix.length)
                variants.add(stem + replacement)
                // stopped -> stop, running -> run
                val n = stem.length
                if (replacement.isEmpty() && n > 2 && stem[n - 1] == stem[n - 2] && stem[n - 1] !in "aeiou") {
                    variants.add(stem.substring(0, n - 1))
                }
            }
        }
        variants.remove(word)
        return variants.toTypedArray()
    }
}
