package app.measurement;

/**
 * Empty marker type returned by LazyMeasurementService.get, with no methods.
 */
public interface ServiceMarker
{
}
