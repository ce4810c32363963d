/*
 * Transforms a data byte array using an aad byte array, possibly throwing
 * GeneralSecurityException.
 */
package app.ads2;

import java.security.GeneralSecurityException;

public interface BytesTransform {
    byte[] transform(byte[] data, byte[] aad)
            throws GeneralSecurityException;
}
