/*
 * Receives a status list and routes it by callbackType, which the chosen constructor fixes. Type 0
 * wraps a zzee and notifies each OnInitializationCompleteListener queued in zzee.zzf().a, then
 * empties that list. Type 1 wraps a StatusListener and hands it the list unchanged. adExecutor
 * holds whichever object was passed, so its cast depends on callbackType.
 */
package app.ads.loader;

import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.google.android.gms.ads.internal.client.zzee;

import java.util.ArrayList;
import java.util.List;

import app.ads2.BaseInitializationCallback;
import app.ads2.StatusListener;

public final class InitializationCallback extends BaseInitializationCallback {
    public final int callbackType;
    public final Object adExecutor;

    @Override
    public final void onStatusChanged(List list) {
        switch (this.callbackType) {
            case 0:
                zzee zzee = (zzee) this.adExecutor;
                // d and e change before any listener runs, so they are set even if a listener
                // throws.
                zzee.d = false;
                zzee.e = true;
                InitializationStatus status = zzee.a(list);
                // Listeners come from the zzee returned by zzf(), not from adExecutor.
                ArrayList arrayList = zzee.zzf().a;
                int size = arrayList.size();
                for (int i = 0; i < size; i++) {
                    ((OnInitializationCompleteListener) arrayList.get(i)).onInitializationComplete(status);
                }
                // The clear runs only after every listener returns. If one throws, the queue is
                // kept.
                zzee.zzf().a.clear();
                return;
            default:
                ((StatusListener) this.adExecutor).onStatusList(list);
                return;
        }
    }

    public InitializationCallback(zzee zzee) {
        this.callbackType = 0;
        this.adExecutor = zzee;
    }

    public InitializationCallback(

        StatusListener statusListener) {
        this.callbackType = 1;
        this.adExecutor = statusListener;
    }

}
