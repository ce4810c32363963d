/*
 * Client task that tells the host's measurement service that an ad unit's exposure has begun or
 * ended. It passes the ad unit id and the timestamp field inherited from ClientTask.
 */
package app.measurement;

import java.util.Objects;

public final class AdUnitExposureTask extends ClientTask {
    public final String adUnitId;
    public final int action;
    public final MeasurementClient host;

    public AdUnitExposureTask(MeasurementClient host, String adUnitId, int action) {
        super(host, true);
        this.action = action;
        this.host = host;
        this.adUnitId = adUnitId;
    }

    @Override
    public final void execute() {
        // Only action 0 begins exposure; any other value ends it. Either branch throws
        // NullPointerException if host.service is still null when the task runs.
        switch (action) {
            case 0: {
                MeasurementService service = this.host.service;
                Objects.requireNonNull(service, "null reference");
                service.beginAdUnitExposure(adUnitId, this.timestamp);
            } break;
            default: {
                MeasurementService service = this.host.service;
                Objects.requireNonNull(service, "null reference");
                service.endAdUnitExposure(adUnitId, this.timestamp);
            }
        }
    }
}
