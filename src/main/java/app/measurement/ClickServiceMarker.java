package app.measurement;

/**
 * Empty marker type returned by LazyClickService.get, with no methods.
 */
public interface ClickServiceMarker
{
}
