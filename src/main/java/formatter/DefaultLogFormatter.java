/*
 * Edits Logger's shared message buffer in place rather than returning text. An empty prefix or
 * suffix adds no space.
 */
package formatter;

import logging.LogLevel;
import logging.Logger;

/**
 * Puts the tags' prefix before the message and their suffix after it, e.g. "[DictStore] loaded".
 */
public class DefaultLogFormatter implements LogFormatter {
    @Override
    public void format(LogLevel level, String prefix, String suffix) {
        StringBuilder message = Logger.messageBuffer;
        if (!prefix.isEmpty()) {
            message.insert(0, prefix + " ");
        }
        if (!suffix.isEmpty()) {
            // For example, the buffer "loaded" with an empty prefix and the suffix "(cached)"
            // becomes "loaded (cached)".
            message.append(' ').append(suffix);
        }
    }
}
