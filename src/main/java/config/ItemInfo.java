/*
 * Immutable record of an item's identifiers, descriptive text, url, a source value, a checksum and
 * an integer size, all set once by the constructor in argument order.
 */
package config;

import w5.v_2;

public final class ItemInfo {
    public final String key;
    public final String name;
    public final String url;
    public final String description;
    public final v_2 source;
    public final String author;
    public final String version;
    public final String checksum;
    /**
     * Stored as an int, so values above Integer.MAX_VALUE cannot be held.
     */
    public final int size;

    public ItemInfo(String key, String name, String url, String description, v_2 source, String author, String version, String checksum, int size) {
        this.key = key;
        this.name = name;
        this.url = url;
        this.description = description;
        this.source = source;
        this.author = author;
        this.version = version;
        this.checksum = checksum;
        this.size = size;
    }
}
