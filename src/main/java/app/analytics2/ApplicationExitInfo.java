/*
 * Immutable value record of one process exit: pid, process name, reason code, importance, two long
 * values, a timestamp and an optional trace file path. equals and hashCode both cover all eight
 * fields, so two records built from the same inputs compare equal and hash alike, and toString
 * prints every field by name.
 */
package app.analytics2;

public final class ApplicationExitInfo extends ExitInfoBase {

    public final int pid;
    public final String processName;
    public final int reasonCode;
    public final int importance;
    public final long pss;
    public final long rss;
    public final long timestamp;
    /**
     * May be null; equals treats two nulls as equal and hashCode counts a null as 0.
     */
    public final String traceFile;

    public ApplicationExitInfo(int pid, String processName, int reasonCode, int importance, long pss, long rss, long timestamp, String traceFile) {
        this.pid = pid;
        this.processName = processName;
        this.reasonCode = reasonCode;
        this.importance = importance;
        this.pss = pss;
        this.rss = rss;
        this.timestamp = timestamp;
        this.traceFile = traceFile;
    }

    @Override
    public final boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        if (o instanceof ExitInfoBase) {
            ExitInfoBase other = (ExitInfoBase) o;
            // All eight fields must match; the long fields are compared with ==, and traceFile is
            // the only one checked for null before equals is called.
            return (pid == ((ApplicationExitInfo) other).pid
                            && processName.equals(((ApplicationExitInfo) other).processName)
                            && reasonCode == ((ApplicationExitInfo) other).reasonCode
                            && importance == ((ApplicationExitInfo) other).importance
                            && pss == ((ApplicationExitInfo) other).pss
                            && rss == ((ApplicationExitInfo) other).rss
                            && timestamp == ((ApplicationExitInfo) other).timestamp
                            && (traceFile == null
                            ? ((ApplicationExitInfo) other).traceFile == null
                            : traceFile.equals(((ApplicationExitInfo) other).traceFile))
            );
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // Each step multiplies the running hash by 1000003 and xors in the next field, since *
        // binds tighter than ^. A long is first folded to an int by xoring its high and low 32
        // bits, e.g. pss = 0x1_00000002 gives 2 ^ 1 = 3.
        return (((((((pid ^ 1000003)
                * 1000003 ^ processName.hashCode())
                * 1000003 ^ reasonCode)
                * 1000003 ^ importance)
                * 1000003 ^ (int) (pss ^ (pss >>> 32)))
                * 1000003 ^ (int) (rss ^ (rss >>> 32)))
                * 1000003 ^ (int) (timestamp ^ (timestamp >>> 32)))
                * 1000003 ^ (traceFile == null ? 0 : traceFile.hashCode());
    }

    @Override
    public final String toString() {
        return "ApplicationExitInfo{"
                + "pid=" + pid
                + ", processName=" + processName
                + ", reasonCode=" + reasonCode
                + ", importance=" + importance
                + ", pss=" + pss
                + ", rss=" + rss
                + ", timestamp=" + timestamp
                + ", traceFile=" + traceFile
                + "}";
    }
}
