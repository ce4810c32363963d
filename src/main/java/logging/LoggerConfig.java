/*
 * Holds one shared TimeRangeDialogHelper, built once in the static initializer.
 */
package logging;

import app.settings.TimeRangeDialogHelper;

public abstract class LoggerConfig {
	public static final TimeRangeDialogHelper defaultOptions;

	static {
		defaultOptions = new TimeRangeDialogHelper(null, 5);
	}
}
