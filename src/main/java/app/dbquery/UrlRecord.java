/*
 * Pairs a URL with an int id and a long timestamp, all final and set once by the constructor.
 */
package app.dbquery;

import java.net.URL;

public final class UrlRecord {
    public final int id;

    public final URL url;

    public final long timestamp;

    public UrlRecord(int id, URL url, long timestamp) {
        this.id = id;
        this.url = url;
        this.timestamp = timestamp;
    }
}
