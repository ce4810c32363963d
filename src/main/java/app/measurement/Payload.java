/*
 * Report record holding a count, a timestamp and a payload object. writeTo passes only count to
 * the sink.
 */
package app.measurement;

import app.ads2.Reportable;
import app.ads2.ReportPayload;
import app.ads2.ReportSink;

import java.util.Objects;

public final class Payload implements Reportable {
    public int count;
    public long timestamp;
    public Object payload;

    /**
     * The type argument is kept in count, and count is the value writeTo reports.
     */
    public Payload(ReportPayload payload, int type, long timestamp) {
        this.payload = payload;
        this.count = type;
        this.timestamp = timestamp;
    }

    public Payload(PayloadConfig config) {
        Objects.requireNonNull(config);
    }

    public Payload() {
    }

    @Override
    public void writeTo(Object writer) {
        ((ReportSink) writer).report(this.count);
    }
}
