/*
 * Classifies a stream by the standard RIFF/WAVE header layout, reading only its first 22 bytes.
 * Only static use is possible because the constructor is private.
 */
package app.media;

import java.io.IOException;
import java.io.InputStream;

/**
 * Tells sound files apart by their header.
 */
public final class ImageLoader {
    private ImageLoader() {
    }

    /**
     * 1 for a RIFF/WAVE file, 2 for a RIFF/WAVE file whose data is MPEG audio (format tag 0x55,
     * played from offset 44), 0 for anything else.
     */
    public static int detectFormat(InputStream stream) {
        byte[] header = new byte[22];
        int read = 0;
        try {
            // read may return fewer bytes than asked for, so the loop repeats until 22 bytes or
            // end of stream; a shorter stream then yields 0.
            while (read < header.length) {
                int n = stream.read(header, read, header.length - read);
                if (n < 0) {
                    break;
                }
                read += n;
            }
        } catch (IOException e) {
            // On an I/O error the bytes read so far are kept, and a short header still leads to 0
            // below.
            e.printStackTrace();
        }
        if (read < header.length || !new String(header, 0, 4).equals("RIFF") || !new String(header, 8, 4).equals("WAVE")) {
            return 0;
        }
        // The format tag is the little-endian 16-bit value at bytes 20 and 21. & 0xFF keeps each
        // byte unsigned, so the bytes 0x55, 0x00 give 0x55.
        int formatTag = (header[20] & 0xFF) | (header[21] & 0xFF) << 8;
        return formatTag == 0x55 ? 2 : 1;
    }
}
