/*
 * Fans each message out to every registered output while holding one global lock, so log's use of
 * the shared static buffers is serialized. The log entry point applies Kotlin-style default
 * arguments through a bit mask and drops over-long messages with a warning. It pretty-prints
 * JSON-looking text through unescapeJson and reformatJson. Then, for each output, it picks a
 * formatter, runs the interceptors and writes the text one line per call. The level helpers and
 * logThrowable all route through log.
 */
package logging;

import app.html.HtmlTag;
import app.speech.SoundPlayerState;

import com.google.gson.GsonBuilder;
import com.google.gson.JsonParser;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.locks.ReentrantLock;
import java.util.regex.Pattern;

import formatter.DefaultLogFormatter;
import formatter.LogFormatter;

import kotlin.jvm.internal.Intrinsics;
import kotlin.text.Regex;
import kotlin.text.StringsKt;

import output.LogOutput;
import output.LogWriter;

public final class Logger {
	public static final SoundPlayerState soundPlayerState = new SoundPlayerState();
	/**
	 * Scratch buffers reused for every message; log clears and fills them per output only while
	 * holding lock.
	 */
	public static final StringBuilder messageBuffer = new StringBuilder(200);
	public static final StringBuilder prefixBuffer = new StringBuilder(40);
	public static final StringBuilder suffixBuffer = new StringBuilder(40);
	/**
	 * Reentrant, so logThrowable can hold it while its nested log calls acquire it again.
	 */
	public static final ReentrantLock lock = new ReentrantLock();
	/**
	 * Mask 4 resets only noInterceptors to false; the explicit maxLen of 0 is kept, so no length
	 * limit applies.
	 */
	public static void verbose(Logger $this$verbose, String msg) {
		Intrinsics.checkNotNullParameter(msg, "msg");
		log($this$verbose, LogLevel.VERBOSE, msg, false, 0, 4);
	}

	/**
	 * Returns the same logger for chaining. Example: mask 12 is 4|8, so both defaults apply; mask
	 * 8 keeps a caller's noInterceptors=true, as logThrowable's trace call does.
	 */
	public static Logger log(Logger $this$log, LogLevel level, String msg, boolean noInterceptors, int maxLen, int $mask) {
		// set bits in $mask mark the arguments left at their default values
		if (($mask & 4) != 0) {
			noInterceptors = false;
		}

		if (($mask & 8) != 0) {
			maxLen = 0;
		}

		Intrinsics.checkNotNullParameter(msg, "msg");
		ReentrantLock lock = Logger.lock;
		lock.lock();

		try {
			// A maxLen of 0 or less disables the check. With maxLen 100 and a 150-character
			// message, each listener gets only the warning, the early return skips trimLogBuffers,
			// and finally still unlocks.
			if (maxLen > 0 && msg.length() > maxLen) {
				String warn = "The message longer than " + maxLen + " is ignored.";
				for (LogOutput logger : (ArrayList<LogOutput>) $this$log.listeners) {
					((LogWriter) logger).write(level, warn);
				}
				return $this$log;
			}

			// messages that look like JSON are pretty-printed; if that fails the raw message is logged
			String formatted;
			// A top-level array passes this test, but reformatJson's getAsJsonObject rejects it,
			// so the raw message is logged instead.
			if (StringsKt.startsWith(msg, '{', false) && StringsKt.endsWith(msg, '}', false)
					|| StringsKt.startsWith(msg, '[', false) && StringsKt.endsWith(msg, ']', false)
					|| StringsKt.startsWith(msg, "\"{", false) && msg.endsWith("}\"")) {
				try {
					formatted = $this$log.reformatJson($this$log.unescapeJson(msg));
				} catch (Exception e) {
					formatted = null;
				}
			} else {
				formatted = null;
			}

			// Each listener is cast to LogWriter for writing, so any other LogOutput type throws
			// ClassCastException.
			for (LogOutput logger : (ArrayList<LogOutput>) $this$log.listeners) {
				// Formatters are keyed by the listener's simple class name; outputs without an
				// entry use defaultFormatter.
				LogFormatter colors = (LogFormatter) $this$log.formatters.get(logger.getClass().getSimpleName());
				if (colors == null) {
					colors = $this$log.defaultFormatter;
				}

				StringBuilder buffer = messageBuffer;
				StringsKt.clear(buffer);
				StringsKt.clear(prefixBuffer);
				StringsKt.clear(suffixBuffer);
				if (formatted != null) {
					// The leading newline starts the JSON on its own line, so the first line
					// written is empty.
					buffer.append('\n').append(formatted);
				} else {
					buffer.append(msg);
				}

				// All open tags are appended before any close tags, in list order both times.
				if (!noInterceptors) {
					for (HtmlTag interceptor : (ArrayList<HtmlTag>) $this$log.interceptors) {
						interceptor.tagClass = colors == null ? null : colors.getClass();
						interceptor.appendOpenTag();
					}
					for (HtmlTag interceptor : (ArrayList<HtmlTag>) $this$log.interceptors) {
						interceptor.tagClass = colors == null ? null : colors.getClass();
						interceptor.appendCloseTag();
					}
				}

				if (colors != null) {
					String prefix = prefixBuffer.toString();
					Intrinsics.checkNotNullExpressionValue(prefix, "prefixBuffer.toString()");
					String suffix = suffixBuffer.toString();
					Intrinsics.checkNotNullExpressionValue(suffix, "suffixBuffer.toString()");
					colors.format(level, prefix, suffix);
				}

				// Kotlin's split keeps empty pieces, so each line becomes its own write, and an
				// empty message still produces one empty write.
				for (String x : (List<String>) new Regex("\n").split(buffer, 0)) {
					((LogWriter) logger).write(level, x);
				}
			}

			SoundPlayerState.trimLogBuffers();
		} finally {
			lock.unlock();
		}

		return $this$log;
	}

	/**
	 * Parses json and pretty-prints it; malformed input surfaces as a Gson exception.
	 */
	public final String reformatJson(String json) {
		String result = new GsonBuilder().setPrettyPrinting().create().toJson(JsonParser.parseString(json).getAsJsonObject());
		Intrinsics.checkNotNullExpressionValue(result, "GsonBuilder()\n          \u2026tring(json).asJsonObject)");
		return result;
	}

	/**
	 * Removes every backslash, including ones inside string values, then unwraps quoted braces:
	 * "{\"a\":1}" becomes "{"a":1}" and then {"a":1}.
	 */
	public final String unescapeJson(String json) {
		Intrinsics.checkNotNullParameter(json, "json");
		Pattern backslashPattern = Pattern.compile("\\\\");
		Intrinsics.checkNotNullExpressionValue(backslashPattern, "compile(pattern)");
		String withoutBackslashes = backslashPattern.matcher(json).replaceAll("");
		Intrinsics.checkNotNullExpressionValue(withoutBackslashes, "nativePattern.matcher(in\u2026).replaceAll(replacement)");
		Pattern quotedOpenPattern = Pattern.compile("\"\\{");
		Intrinsics.checkNotNullExpressionValue(quotedOpenPattern, "compile(pattern)");
		String openUnquoted = quotedOpenPattern.matcher(withoutBackslashes).replaceAll("{");
		Intrinsics.checkNotNullExpressionValue(openUnquoted, "nativePattern.matcher(in\u2026).replaceAll(replacement)");
		Pattern quotedClosePattern = Pattern.compile("\\}\"");
		Intrinsics.checkNotNullExpressionValue(quotedClosePattern, "compile(pattern)");
		String result = quotedClosePattern.matcher(openUnquoted).replaceAll("}");
		Intrinsics.checkNotNullExpressionValue(result, "nativePattern.matcher(in\u2026).replaceAll(replacement)");
		return result;
	}

	public final void debug(String msg) {
		Intrinsics.checkNotNullParameter(msg, "msg");
		log(this, LogLevel.DEBUG, msg, false, 0, 12);
	}

	public final void warn(String msg) {
		Intrinsics.checkNotNullParameter(msg, "msg");
		log(this, LogLevel.WARNING, msg, false, 0, 12);
	}

	public final void error(String msg) {
		Intrinsics.checkNotNullParameter(msg, "msg");
		log(this, LogLevel.ERROR, msg, false, 0, 12);
	}

	public final void info(String msg) {
		Intrinsics.checkNotNullParameter(msg, "msg");
		log(this, LogLevel.INFO, msg, false, 0, 12);
	}

	public final ArrayList listeners = new ArrayList();

	public final HashMap formatters = new HashMap();

	public final ArrayList interceptors = new ArrayList();
	public LogFormatter defaultFormatter = new DefaultLogFormatter();

	/**
	 * Writes an empty error line, then the stack trace one line per write, skipping interceptors
	 * for the trace.
	 */
	public final void logThrowable(Throwable throwable) {
		Intrinsics.checkNotNullParameter(throwable, "throwable");
		StringWriter sw = new StringWriter();
		PrintWriter pw = new PrintWriter(sw);
		throwable.printStackTrace(pw);
		pw.flush();
		ReentrantLock lock = Logger.lock;
		// Holding the lock across both calls keeps other threads' messages out from between the
		// blank line and the trace.
		lock.lock();

		try {
			LogLevel errLevel = LogLevel.ERROR;
			log(this, errLevel, "", false, 0, 12);
			String trace = sw.toString();
			Intrinsics.checkNotNullExpressionValue(trace, "sw.toString()");
			log(this, errLevel, trace, true, 0, 8);
		} finally {
			lock.unlock();
		}
	}
}
