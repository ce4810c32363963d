/*
 * Implementations receive one finished line and its level per call and decide where the line goes.
 */
package output;

import logging.LogLevel;

/** A destination for the lines a Logger writes. */
public interface LogOutput {
    void write(LogLevel level, String line);
}
