/*
 * Thin wrappers over File.delete. Both return false when nothing was deleted, for example when the
 * file is missing.
 */
package files;

import java.io.File;

/** Deletes downloaded files once they are installed or no longer needed. */
public final class FileHelper {
    private FileHelper() {
    }

    public static boolean deleteFile(File file) {
        return file.delete();
    }

    public static boolean deleteFileAt(String path) {
        return deleteFile(new File(path));
    }
}
