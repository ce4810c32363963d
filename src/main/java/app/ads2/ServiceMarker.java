/*
 * Empty marker interface; implementing it adds no methods.
 */
package app.ads2;

public interface ServiceMarker {}
