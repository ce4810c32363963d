/*
 * Bundles a URL with a value of type p and a name string, all final and set once by the
 * constructor.
 */
package app.dbquery;

import java.net.URL;

import q2.p;

public final class UrlEntry {
    public final URL url;

    public final p source;

    public final String name;

    public UrlEntry(URL url, p source, String str) {
        this.url = url;
        this.source = source;
        name = str;
    }
}
