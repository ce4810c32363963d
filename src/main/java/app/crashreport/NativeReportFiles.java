/*
 * Groups the File references for one native crash report; the copy constructor copies all six
 * references, so both instances point at the same File objects, and the no-argument form leaves
 * every field null.
 */
package app.crashreport;

import java.io.File;

public final class NativeReportFiles {
    public File metadataFile;
    public File minidumpFile;
    public File binaryImagesFile;
    public File userLogFile;
    public File keyValuesFile;
    public File sessionLogFile;

    public NativeReportFiles(NativeReportFiles nativeReportFiles) {
        this.metadataFile = nativeReportFiles.metadataFile;
        this.minidumpFile = nativeReportFiles.minidumpFile;
        this.binaryImagesFile = nativeReportFiles.binaryImagesFile;
        this.userLogFile = nativeReportFiles.userLogFile;
        this.keyValuesFile = nativeReportFiles.keyValuesFile;
        this.sessionLogFile = nativeReportFiles.sessionLogFile;
    }

    public NativeReportFiles() {
    }
}
