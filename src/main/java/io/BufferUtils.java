/*
 * Reads one line from a db.e buffer given the index of its line feed, and holds a lowercase hex
 * digit table.
 */
package io;

import db.e;

import java.io.EOFException;

import o9.r_2;

public abstract class BufferUtils {
   public static final byte[] HEX_DIGITS;

   public static final String readUtf8Line(e buffer, long newlineIndex) throws EOFException {
      r_2.m(buffer, "<this>");
      // For newlineIndex 3 with byte 13 at index 2, H(2) supplies the line and f(2L) is called.
      // Index 0 skips the check, so H(0) and f(1L) are called.
      if (newlineIndex > 0) {
         long lineEnd = newlineIndex - 1;
         // A carriage return before the line feed is dropped together with it.
         if (buffer.x(lineEnd) == 13) {
            String line = buffer.H(lineEnd);
            buffer.f(2L);
            return line;
         }
      }

      String line = buffer.H(newlineIndex);
      buffer.f(1L);
      return line;
   }

   static {
      byte[] digits = "0123456789abcdef".getBytes(fa.a_2.a);
      r_2.l(digits, "this as java.lang.String).getBytes(charset)");
      HEX_DIGITS = digits;
   }
}
