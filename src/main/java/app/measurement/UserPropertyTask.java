/*
 * Queued call that reads or sets one user property on the client's MeasurementDynamiteService. The
 * value field is shared: for a set it holds the property value, for a read it holds the
 * BundleReceiver for the result. onError answers that receiver with null for reads only.
 */
package app.measurement;

import app.dynamic.ObjectWrapper;

import java.util.Objects;

public final class UserPropertyTask extends MeasurementTask {
  // 0 reads user properties, anything else sets one.
  public final int type;
  public final MeasurementClient client;
  public final String origin;
  public final String name;
  public final Object value;
  public final boolean flag;

  /**
   * Set constructor: flag is always true here.
   */
  public UserPropertyTask(MeasurementClient client, String origin, String name, Object value) {
    super(client, true);
    this.type = 1;
    this.client = client;
    this.origin = origin;
    this.name = name;
    this.value = value;
    this.flag = true;
  }

  /**
   * Read constructor: the receiver is stored in value and cast back in execute and onError.
   */
  public UserPropertyTask(MeasurementClient client, String origin, String name, boolean flag, BundleReceiver bundleReceiver) {
    super(client, true);
    this.type = 0;
    this.client = client;
    this.origin = origin;
    this.name = name;
    this.flag = flag;
    this.value = bundleReceiver;
  }

  @Override
  public final void execute() {
    switch (this.type) {
      case 0:
        // Throws NullPointerException with the message null reference if the client has no service
        // yet.
        Objects.requireNonNull(this.client.service, "null reference").getUserProperties(this.origin, this.name, this.flag, (BundleReceiver) this.value);
        return;
      default:
        MeasurementDynamiteService service = this.client.service;
        Objects.requireNonNull(service, "null reference");
        // The value is wrapped in ObjectWrapper and sent with flag and the inherited timestamp.
        service.setUserProperty(this.origin, this.name, new ObjectWrapper(this.value), this.flag, timestamp);
        return;
    }
  }

  @Override
  public final void onError() {
    if (this.type != 0) {
      return;
    }
    ((BundleReceiver) this.value).onBundleReceived(null);
  }
}
