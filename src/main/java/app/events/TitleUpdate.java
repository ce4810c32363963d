/*
 * An immutable title and subtitle pair passed through events, with a toString that lists both
 * values.
 */
package app.events;

/** A new title, and subtitle, for the screen's toolbar. */
public final class TitleUpdate {
    public final String title;
    public final String subtitle;

    public TitleUpdate(String title, String subtitle) {
        this.title = title;
        this.subtitle = subtitle;
    }

    @Override
    public String toString() {
        return "TitleUpdate(title=" + title + ", subtitle=" + subtitle + ")";
    }
}
