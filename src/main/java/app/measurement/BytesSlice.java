/*
 * Exposes the first length bytes of a backing array as a byte sequence: byteAt checks the index
 * against length, internalByteAt reads the array directly, and markImmutable does nothing.
 */
package app.measurement;

import app.ads2.ReportContext;
import util.LogUtil;

public final class BytesSlice extends ArrayByteSequence {
    public final int length;

    public BytesSlice(byte[] bArr, int i) {
        super(bArr);
        ByteSequence.checkRange(0, i, bArr.length);
        this.length = i;
    }

    @Override
    public final byte byteAt(int i) {
        int i2 = this.length;
        // One sign test catches both a negative index and an index at or past the length.
        if ((i2 - (i + 1) | i) >= 0) {
            return this.bytes[i];
        }
        // With length 4 and index 4, the sign test computes (4 - 5) | 4 = -1 and fails, so the
        // index reaches the "Index > length" throw.
        if (i < 0) {
            throw new ArrayIndexOutOfBoundsException(LogUtil.concat("Index < 0: ", i));
        }
        throw new ArrayIndexOutOfBoundsException(ReportContext.concat("Index > length: ", i, ", ", i2));
    }

    @Override
    public final byte internalByteAt(int i) {
        // No bounds check here, so callers must pass an index from 0 to length - 1.
        return this.bytes[i];
    }

    @Override
    public final void markImmutable() {
    }

    @Override
    public final int size() {
        return this.length;
    }
}
