/*
 * Queued call on a MeasurementClient's MeasurementDynamiteService, where type picks the call and
 * the three Object fields carry its inputs. Each constructor fixes the type and how target,
 * argument and extra are filled. execute casts them back by type, takes the service from the
 * client directly or through the listener's owner, and throws NullPointerException if the service
 * is null. onError answers the receiver with a null bundle for types 1 and 2 only.
 */
package app.measurement;

import android.app.Activity;
import android.os.Bundle;

import app.dynamic.ObjectWrapper;

import java.util.Objects;

public final class ServiceTask extends MeasurementTask
{
    // Selects which service call this task makes.
    public final int type;
    public final Object argument;
    public final Object extra;
    public final Object target;
    
    /**
     * Type 3, activity created: argument is the saved state and extra the activity.
     */
    public ServiceTask(final ActivityLifecycleListener listener, final Bundle savedState, final Activity activity) {
        super((MeasurementClient)listener.owner, true);
        this.type = 3;
        this.target = listener;
        this.argument = savedState;
        this.extra = activity;
    }
    
    /**
     * Type 4, save instance state: argument is the activity and extra the receiver.
     */
    public ServiceTask(final ActivityLifecycleListener listener, final Activity activity, final BundleReceiver receiver) {
        super((MeasurementClient)listener.owner, true);
        this.type = 4;
        this.target = listener;
        this.argument = activity;
        this.extra = receiver;
    }
    
    /**
     * Used for type 1 with a Bundle argument and type 2 with a String argument; the target is the
     * client itself rather than a listener.
     */
    public ServiceTask(final MeasurementClient client, final Object argument, final BundleReceiver receiver, final int type) {
        super(client, true);
        this.type = type;
        this.target = client;
        this.argument = argument;
        this.extra = receiver;
    }
    
    /**
     * Type 0: reports a fixed message along with data, and is the only constructor passing false
     * to the superclass.
     */
    public ServiceTask(final MeasurementClient client, final Object data) {
        super(client, false);
        this.type = 0;
        this.target = client;
        this.argument = "Error with data collection. Data lost.";
        this.extra = data;
    }

  @Override
  public final void execute() {
    switch (this.type) {
      case 0:
        MeasurementDynamiteService service = ((MeasurementClient)target).service;
        Objects.requireNonNull(service, "null reference");
        String str = (String)argument;
        Object data = extra;
        // The message goes with the data wrapped in ObjectWrapper; the two remaining slots get
        // wrappers of null.
        service.logHealthData(5, str, new ObjectWrapper(data), new ObjectWrapper(null), new ObjectWrapper(null));
        return;
      case 1:
        MeasurementDynamiteService actionService = ((MeasurementClient)target).service;
        Objects.requireNonNull(actionService, "null reference");
        // Passes the inherited timestamp along with the bundle and receiver.
        actionService.performAction((Bundle)argument, (BundleReceiver)extra, timestamp);
        break;
      case 2:
        MeasurementDynamiteService propertiesService = ((MeasurementClient)target).service;
        Objects.requireNonNull(propertiesService, "null reference");
        propertiesService.getMaxUserProperties((String)argument, (BundleReceiver)extra);
        break;
      case 3: {
            // A null saved state stays null; otherwise a fresh bundle is built, so the caller's
            // bundle itself is never passed on. For example, a state with keys a and the screen
            // service bundle becomes a bundle with only the screen service key.
            Bundle bundle = null;
            if (argument != null) {
                final Bundle bundle2 = new Bundle();
                // Only the screen service entry is passed on.
                if (((Bundle)argument).containsKey("com.google.app_measurement.screen_service")) {
                    final Object value = ((Bundle)argument).get("com.google.app_measurement.screen_service");
                    // A value under that key that is not a Bundle is dropped, leaving an empty
                    // bundle.
                    if (value instanceof Bundle) {
                        bundle2.putBundle("com.google.app_measurement.screen_service", (Bundle)value);
                    }
                }

                bundle = bundle2;
            }
            final MeasurementDynamiteService createdService = ((MeasurementClient)((ActivityLifecycleListener)target).owner).service;
            Objects.requireNonNull(createdService, "null reference");
            createdService.onActivityCreated(new ObjectWrapper((Activity)extra), bundle, elapsedRealtime);
            break;
        }

      // Reached for type 4; here target must be an ActivityLifecycleListener for the cast to
      // succeed.
      default:
        MeasurementDynamiteService savedStateService = ((MeasurementClient)((ActivityLifecycleListener)target).owner).service;
        Objects.requireNonNull(savedStateService, "null reference");
        savedStateService.onActivitySaveInstanceState(new ObjectWrapper((Activity)argument), (BundleReceiver)extra, elapsedRealtime);
        break;
    }
  }

  @Override
  public final void onError() {
    // Types 1 and 2 keep a BundleReceiver in extra, which is answered with null; the other types
    // have no receiver to notify.
    int i = this.type;
    if (i != 1) {
      if (i != 2) {
        return;
      }
    } 
    ((BundleReceiver)extra).onBundleReceived(null);
  }
}
