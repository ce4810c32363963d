package crashlytics;

import app.html.HtmlTag;

import logging.Logger;

import java.util.Objects;

import output.LogOutput;

/**
 * Builds a Logger (mode 7): the target holds the Logger, addListener adds an output and
 * addHandler a tag.
 */
public final class LogBuilder {
    /**
     * The Logger being built (mode 7); addListener and addHandler cast it.
     */
    public Object target;
    /**
     * Selects behaviour. With the int constructor, 7 decides what target holds.
     */
    public int mode;

    public LogBuilder(Object obj, int mode) {
        this.mode = mode;
        this.target = obj;
    }

    /**
     * Only mode 7 creates a target, a Logger; any other mode leaves target null until it is
     * assigned.
     */
    public LogBuilder(int mode) {
        this.mode = mode;
        if (mode != 7) {
            return;
        }
        this.target = new Logger();
    }

    /**
     * Requires target to be a Logger, such as one built with mode 7.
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
        if (htmlTag.kind == 1) {
            ((Logger) this.target).interceptors.add(htmlTag);
            Objects.requireNonNull((Logger) this.target);
        } else {
            ((Logger) this.target).interceptors.add(0, htmlTag);
            Objects.requireNonNull((Logger) this.target);
        }
        return this;
    }
}
