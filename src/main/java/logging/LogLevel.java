/*
 * Declares the five severity levels that Logger passes to every output and formatter.
 */
package logging;

public enum LogLevel {
	ERROR,
	WARNING,
	INFO,
	DEBUG,
	VERBOSE;
}
