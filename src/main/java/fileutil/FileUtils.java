/*
 * Streams a content Uri's bytes into a file through the resolver in 8192-byte chunks. Both streams
 * are closed whether the copy succeeds or fails.
 */
package fileutil;

import android.content.ContentResolver;
import android.net.Uri;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/** Copies a picked document into a file. */
public final class FileUtils {
    private FileUtils() {
    }

    public static void copyToFile(ContentResolver resolver, Uri uri, File file) throws IOException {
        InputStream input = resolver.openInputStream(uri);
        // openInputStream can return null; that case becomes a FileNotFoundException naming the
        // Uri.
        if (input == null) {
            throw new FileNotFoundException(uri.toString());
        }
        try (InputStream in = input; OutputStream out = new FileOutputStream(file)) {
            byte[] buffer = new byte[8192];
            int read;
            while ((read = in.read(buffer)) != -1) {
                // Only the bytes actually read are written, so a short final chunk adds no stale
                // buffer bytes.
                out.write(buffer, 0, read);
            }
        }
    }
}
