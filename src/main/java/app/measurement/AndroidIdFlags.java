/*
 * Empty marker interface; AndroidIdFlagsHolder is its implementation here.
 */
package app.measurement;

public interface AndroidIdFlags {
}
