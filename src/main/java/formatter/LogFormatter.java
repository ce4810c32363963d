/*
 * Implementations change the shared buffer in place and return nothing.
 */
package formatter;

import logging.LogLevel;

/**
 * Shapes one message in Logger.messageBuffer before it is written, given the text the tags left in
 * the prefix and suffix buffers.
 */
public interface LogFormatter {
    void format(LogLevel level, String prefix, String suffix);
}
