package app.measurement;

/**
 * Empty marker type implemented by ClickFlags and returned by LazyFlagsProvider.
 */
public interface ConfigMarker {
}
