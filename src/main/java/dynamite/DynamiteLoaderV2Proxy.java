/*
 * Client binder proxy for the second version of the module loader interface. It follows the same
 * pattern of writing arguments, transacting and reading a wrapper from the reply, but uses its own
 * transaction codes.
 */
package dynamite;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import binder.BaseProxy;

import dynamic.RemoteObject;

import parcels.ParcelWriter;

import util.LogUtil;

public final class DynamiteLoaderV2Proxy extends BaseProxy {

    // Client to service call for com.google.android.gms.dynamite.IDynamiteLoaderV2 proxy
    public DynamiteLoaderV2Proxy(IBinder iBinder) {
        super(iBinder, "com.google.android.gms.dynamite.IDynamiteLoaderV2", 1);
    }

    /**
     * Sends the first wrapper, module id, minimum version and second wrapper in that order. Code 2
     * here belongs to the V2 interface and is separate from loadModule's code 2.
     */
    public final RemoteObject loadModuleV2(
            RemoteObject objectWrapper1, String moduleId, int minVer, RemoteObject objectWrapper2)
            throws RemoteException {
        Parcel parcel = obtainParcel();
        ParcelWriter.writeRemoteObject(parcel, objectWrapper1);
        parcel.writeString(moduleId);
        parcel.writeInt(minVer);
        ParcelWriter.writeRemoteObject(parcel, objectWrapper2);
        Parcel parcel2 = transactForReply(2, parcel);
        return LogUtil.readRemoteObject(parcel2);
    }

    /**
     * Same argument layout as loadModuleV2, but sent as transaction 3.
     */
    public final RemoteObject loadModuleV2Fallback(
            RemoteObject context, String name, int minVer, RemoteObject fallback)
            throws RemoteException {
        Parcel parcel = obtainParcel();
        ParcelWriter.writeRemoteObject(parcel, context);
        parcel.writeString(name);
        parcel.writeInt(minVer);
        ParcelWriter.writeRemoteObject(parcel, fallback);
        Parcel parcel2 = transactForReply(3, parcel);
        return LogUtil.readRemoteObject(parcel2);
    }
}
