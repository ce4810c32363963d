/*
 * Client-side binder proxy asking a remote creator for an OfflineUtils object. The call writes
 * both interfaces and a fixed int, then sends transaction 1. The returned binder becomes an
 * OfflineUtils: null stays null, a same-process object implementing OfflineUtils is used directly,
 * and anything else is wrapped in an OfflineUtilsProxy.
 */
package app.ads2;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;

import wrapper.ObjectWrapper;

public final class OfflineUtilsCreatorProxy extends BaseBinderProxy implements OfflineUtilsCreator {
    public OfflineUtilsCreatorProxy(IBinder iBinder) {
        super(iBinder, "com.google.android.gms.ads.internal.offline.IOfflineUtilsCreator");
    }

    public final OfflineUtils createOfflineUtils(ObjectWrapper objectWrapper, AdapterCreator adapterCreator) {
        OfflineUtils offlineUtils;
        Parcel parcel = obtainParcel();
        ParcelCodec.writeStrongInterface(parcel, objectWrapper);
        ParcelCodec.writeStrongInterface(parcel, adapterCreator);
        parcel.writeInt(221310000);
        Parcel reply = transactForReply(1, parcel);
        IBinder readStrongBinder = reply.readStrongBinder();
        if (readStrongBinder == null) {
            offlineUtils = null;
        } else {
            IInterface queryLocalInterface = readStrongBinder.queryLocalInterface("com.google.android.gms.ads.internal.offline.IOfflineUtils");
            if (queryLocalInterface instanceof OfflineUtils) {
                offlineUtils = (OfflineUtils) queryLocalInterface;
            } else {
                offlineUtils = new OfflineUtilsProxy(readStrongBinder);
            }
        }
        // The reply is recycled only after the binder has been read from it, and the result does
        // not refer to the parcel.
        reply.recycle();
        return offlineUtils;
    }
}
