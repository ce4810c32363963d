/*
 * Freezes the values of an AdSnapshotBuilder into final fields, turning its start and end times
 * into one duration.
 */
package app.ads2;

public final class AdSnapshot {
    public final int adCountValue;
    public final long durationMs;
    public final boolean succeeded;
    public final int primaryCode;
    public final int secondaryCode;
    public final int statusCode;
    public final String label;
    public final String category;
    public final String detail;
    public final String extra;

    public AdSnapshot(AdSnapshotBuilder builder) {
        this.adCountValue = builder.adCount;
        // Example: start 1000 and end 1500 give 500; a reversed pair gives a negative value.
        this.durationMs = builder.endTime - builder.startTime;
        this.succeeded = builder.succeeded;
        this.primaryCode = builder.primaryCode;
        this.secondaryCode = builder.secondaryCode;
        this.statusCode = builder.statusCode;
        this.label = builder.label;
        this.category = builder.category;
        this.detail = builder.detail;
        this.extra = builder.extra;
    }
}
