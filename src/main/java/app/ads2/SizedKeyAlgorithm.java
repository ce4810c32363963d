/*
 * Keyed cipher base built from a key and keysize, also storing tagSize.
 */
package app.ads2;

import java.security.InvalidKeyException;

public final class SizedKeyAlgorithm extends KeyedCipherBase {
    public SizedKeyAlgorithm(final byte[] key, int keysize, int tagSize)
            throws InvalidKeyException {
        // An InvalidKeyException here aborts construction before tagSize is stored.
        super(key, keysize);
        this.tagSize = tagSize;
    }

    public final int tagSize;
}
