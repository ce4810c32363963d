/*
 * Script function named log that writes a message through the LogWriter held in logger.target. A
 * single argument is a plain message. With more arguments, the first is a script level code that
 * is turned into the writer's own level, the second is the message, and up to three more become
 * extra strings. Every argument is evaluated in the calling scope before use.
 */
package app.measurement;

import app.logging.LogWriter;
import app.script.Scope;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class LogFunction extends ScriptFunction {
    /**
     * logFlag and shouldLog are only read to be passed, unchanged, as the last two arguments of
     * every write.
     */
    public final boolean logFlag;
    public final LogContext logger;
    public final boolean shouldLog;

    public LogFunction(LogContext logger, boolean shouldLog, boolean logFlag) {
        super("log");
        this.logger = logger;
        this.shouldLog = shouldLog;
        this.logFlag = logFlag;
    }

    @Override
    public final Value call(Scope context, List args) {
        Util.checkMinArgs("log", 1, args);
        // A lone argument is the message itself and is written at writer level 3 with no extras,
        // the same level that unknown codes get.
        if (args.size() == 1) {
            ((LogWriter) this.logger.target).write(3, context.evaluate((Value) args.get(0)).asString(), Collections.emptyList(), this.shouldLog, this.logFlag);
            return Value.NONE;
        }
        // The first argument is a level code; then come the message and up to three parameters.
        switch (Util.toInt32(context.evaluate((Value) args.get(0)).asNumber())) {
            // Script level 5 keeps writer level 5.
            case 5: {
                LogContext sink = this.logger;
                String message = context.evaluate((Value) args.get(1)).asString();
                if (args.size() == 2) {
                    ((LogWriter) sink.target).write(5, message, Collections.emptyList(), this.shouldLog, this.logFlag);
                } else {
                    // Each extra is converted with asString, so numbers and other values arrive as
                    // their string forms.
                    ArrayList extras = new ArrayList();
                    // Extras come from indexes 2 to 4 only: log(5, "m", a, b, c, d) writes a, b
                    // and c, and d is never evaluated.
                    for (int index = 2; index < Math.min(args.size(), 5); ++index) {
                        extras.add(context.evaluate((Value) args.get(index)).asString());
                    }
                    ((LogWriter) sink.target).write(5, message, extras, this.shouldLog, this.logFlag);
                }

                return Value.NONE;
            }
            // Script level 6 becomes writer level 2.
            case 6: {
                LogContext sink = this.logger;
                String message = context.evaluate((Value) args.get(1)).asString();
                if (args.size() == 2) {
                    ((LogWriter) sink.target).write(2, message, Collections.emptyList(), this.shouldLog, this.logFlag);
                } else {
                    ArrayList extras = new ArrayList();
                    for (int index = 2; index < Math.min(args.size(), 5); ++index) {
                        extras.add(context.evaluate((Value) args.get(index)).asString());
                    }
                    ((LogWriter) sink.target).write(2, message, extras, this.shouldLog, this.logFlag);
                }

                return Value.NONE;
            }
            // Script level 3 becomes writer level 1.
            case 3: {
                LogContext sink = this.logger;
                String message = context.evaluate((Value) args.get(1)).asString();
                if (args.size() == 2) {
                    ((LogWriter) sink.target).write(1, message, Collections.emptyList(), this.shouldLog, this.logFlag);
                } else {
                    ArrayList extras = new ArrayList();
                    for (int index = 2; index < Math.min(args.size(), 5); ++index) {
                        extras.add(context.evaluate((Value) args.get(index)).asString());
                    }
                    ((LogWriter) sink.target).write(1, message, extras, this.shouldLog, this.logFlag);
                }

                return Value.NONE;
            }
            // Script level 2 becomes writer level 4.
            case 2: {
                LogContext sink = this.logger;
                String message = context.evaluate((Value) args.get(1)).asString();
                if (args.size() == 2) {
                    ((LogWriter) sink.target).write(4, message, Collections.emptyList(), this.shouldLog, this.logFlag);
                } else {
                    ArrayList extras = new ArrayList();
                    for (int index = 2; index < Math.min(args.size(), 5); ++index) {
                        extras.add(context.evaluate((Value) args.get(index)).asString());
                    }
                    ((LogWriter) sink.target).write(4, message, extras, this.shouldLog, this.logFlag);
                }

                return Value.NONE;
            }
            // Any other code, including 0, 1 and 4, falls back to writer level 3. args.get(1)
            // exists in every branch, because one-argument calls have already returned and get(0)
            // has already succeeded.
            default: {
                LogContext sink = this.logger;
                String message = context.evaluate((Value) args.get(1)).asString();
                if (args.size() == 2) {
                    ((LogWriter) sink.target).write(3, message, Collections.emptyList(), this.shouldLog, this.logFlag);
                } else {
                    ArrayList extras = new ArrayList();
                    for (int index = 2; index < Math.min(args.size(), 5); ++index) {
                        extras.add(context.evaluate((Value) args.get(index)).asString());
                    }
                    ((LogWriter) sink.target).write(3, message, extras, this.shouldLog, this.logFlag);
                }

                return Value.NONE;
            }
        }
    }
}
