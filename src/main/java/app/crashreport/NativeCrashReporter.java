/*
 * Records the id of the most recently started crash session and answers report queries by looking
 * up that session's files in a ReportFileStore. A report exists only when the minidump file is set
 * and exists on disk. startSession stores the id first, so hasSession reports on that id
 * afterwards; before any start it returns false. openSession hands a session's file set to a
 * ReportListener.
 */
package app.crashreport;

import crashcomponent.CrashReporter;
import crashcomponent.Listener;

import crashfiles.ReportListener;

import crashsession.SessionInfo;

import java.io.File;

/**
 * A custom crash reporter that performs file management for native crash reports.
 */
public final class NativeCrashReporter implements CrashReporter {
    public final ReportFileStore fileStore;
    public boolean sendImmediately;
    public String sessionId;

    public NativeCrashReporter(
            ReportFileStore fileStore,
            boolean sendImmediately
    ) {
        this.fileStore = fileStore;
        this.sendImmediately = sendImmediately;
    }

    @Override
    public boolean hasReport(String sessionId) {
        // A session has a report when its minidump was written; a missing or null file counts as
        // no report.
        File minidump = fileStore.getReportFiles(sessionId).minidumpFile;
        return minidump != null && minidump.exists();
    }

    @Override
    public synchronized void startSession(
            String sessionId,
            String sessionStartEventDirectoryOnDemand,
            long startedAtSeconds,
            SessionInfo sessionInfo) {

        // Stored first, so hasSession sees the new id even when the follow-up call below is
        // skipped because sendImmediately is false.
        this.sessionId = sessionId;

        com.google.firebase.crashlytics.ndk.a_2 session =
                new com.google.firebase.crashlytics.ndk.a_2(this, sessionId, sessionStartEventDirectoryOnDemand, startedAtSeconds, sessionInfo);

        if(sendImmediately)
            session.a();
    }

    @Override
    public Listener openSession(String sessionId) {
        NativeReportFiles reportfiles = fileStore.getReportFiles(sessionId);
        return new ReportListener(reportfiles);
    }

    @Override
    public boolean hasSession(){
        // Read once into a local because startSession writes the field under the lock while this
        // method does not, so the null check and the lookup use the same id.
        String sessionId = this.sessionId;
        return sessionId != null && hasReport(sessionId);
    }
}
