/*
 * Holds a WeakHashMap whose entries drop once their keys are no longer strongly reachable.
 */
package app.ads2;

import java.util.WeakHashMap;

public final class WeakCache {
    public final WeakHashMap cache = new WeakHashMap<>();
}
