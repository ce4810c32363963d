/*
 * Holds a single step, INIT_PAGE_LOADED, so any event of this type carries that value.
 */
package app.webview;

/**
 * Load steps of the definition viewer, published on the event bus.
 */
public enum LoadState {
    INIT_PAGE_LOADED
}
