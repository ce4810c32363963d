/*
 * Exposes the libcore Memory class object through getMemoryClass; apart from the constant ZERO it
 * holds no state.
 */
package app.measurement;

import libcore.io.Memory;

public abstract class MemoryAccess {

    public static final int ZERO = 0;

    static {
        Class<Memory> cls_class = Memory.class;
    }

    public static Class getMemoryClass() {
        return Memory.class;
    }
}
