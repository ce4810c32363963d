/*
 * Client task that runs one of five queries on the host's measurement service, chosen by
 * actionType, and gives the service the payload listener to answer through. clear answers that
 * same listener with null instead, whatever the actionType.
 */
package app.measurement;

import java.util.Objects;

public final class MeasurementQueryTask extends ClientTask {
    public final int actionType;
    public final MeasurementClient host;
    public final ResultListener payload;

    public MeasurementQueryTask(MeasurementClient host, ResultListener payload, int actionType) {
        super(host, true);
        this.actionType = actionType;
        this.host = host;
        this.payload = payload;
    }

    @Override
    public final void clear() {
        // All five branches are identical, so the listener gets exactly one onResult(null) call
        // per clear, whatever the actionType.
        switch (this.actionType) {
            default: {
                this.payload.onResult(null);
            } break;
            case 3: {
                this.payload.onResult(null);
            } break;
            case 2: {
                this.payload.onResult(null);
            } break;
            case 1: {
                this.payload.onResult(null);
            } break;
            case 0: {
                this.payload.onResult(null);
            }
        }
    }

    @Override
    public final void execute() {
        // 0 asks for the GMP app id, 1 for the cached app instance id, 2 for a new event id, 3 for
        // the current screen name, and any other value for the current screen class. Every branch
        // throws NullPointerException when host.service is null.
        switch (this.actionType) {
            default: {
                MeasurementService service = this.host.service;
                Objects.requireNonNull(service, "null reference");
                service.getCurrentScreenClass(this.payload);
            } break;
            case 3: {
                MeasurementService service = this.host.service;
                Objects.requireNonNull(service, "null reference");
                service.getCurrentScreenName(this.payload);
            } break;
            case 2: {
                MeasurementService service = this.host.service;
                Objects.requireNonNull(service, "null reference");
                service.generateEventId(this.payload);
            } break;
            case 1: {
                MeasurementService service = this.host.service;
                Objects.requireNonNull(service, "null reference");
                service.getCachedAppInstanceId(this.payload);
            } break;
            case 0: {
                MeasurementService service = this.host.service;
                Objects.requireNonNull(service, "null reference");
                service.getGmpAppId(this.payload);
            }
        }
    }
}
