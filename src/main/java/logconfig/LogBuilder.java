/*
 * Assembles a Logger step by step. The constructor creates it for mode 7; outputs then go into its
 * listeners, and tags into its interceptor list, where addHandler decides the order.
 */
package logconfig;

import app.html.HtmlTag;

import logging.Logger;

import output.LogOutput;

/**
 * Builds a Logger (mode 7): the target holds the Logger, addListener adds an output and addHandler
 * a tag.
 */
public final class LogBuilder {
    /**
     * The Logger being built; addListener and addHandler cast it.
     */
    public Object target;
    public int mode;

    /**
     * Only mode 7 creates a target, a Logger; any other mode leaves target null until it is
     * assigned.
     */
    public LogBuilder(int mode) {
        this.mode = mode;
        if (mode == 7) {
            this.target = new Logger();
        }
    }

    /**
     * Requires target to hold a Logger. It returns the same builder so calls can chain.
     */
    public static LogBuilder addListener(LogBuilder logBuilder, LogOutput listener) {
        ((Logger) logBuilder.target).listeners.add(listener);
        return logBuilder;
    }

    /**
     * Kind 1 is appended to the interceptors. Any other kind is inserted at the front, so the
     * latest one added runs first.
     */
    public final LogBuilder addHandler(HtmlTag htmlTag) {
        // For example, adding A (kind 2), then B (kind 1), then C (kind 3) gives the list [C, A,
        // B].
        if (htmlTag.kind == 1) {
            ((Logger) this.target).interceptors.add(htmlTag);
        } else {
            ((Logger) this.target).interceptors.add(0, htmlTag);
        }
        return this;
    }
}
