/*
 * Client-side binder proxy for a module loader service. Each method writes its arguments into a
 * parcel in a fixed order, sends a transaction with a method-specific code and reads a remote
 * object from the reply. The interface descriptor passed to the base class names the service
 * interface. Argument order and transaction codes must match the service exactly, or the reply
 * will be misread.
 */
package dynamite;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import binder.BaseProxy;

import dynamic.RemoteObject;

import parcels.ParcelWriter;

import util.LogUtil;

public final class DynamiteLoaderProxy extends BaseProxy {

    // Client to service call for com.google.android.gms.dynamite.IDynamiteLoader proxy
    public DynamiteLoaderProxy(IBinder iBinder) {
        super(iBinder, "com.google.android.gms.dynamite.IDynamiteLoader", 1);
    }

    /**
     * Transaction 2 sends the context, module name and minimum version, and the reply is read back
     * as a remote object wrapper.
     */
    public final RemoteObject loadModule(RemoteObject context, String name, int minVer) throws RemoteException {
        Parcel parcel = obtainParcel();
        ParcelWriter.writeRemoteObject(parcel, context);
        parcel.writeString(name);
        parcel.writeInt(minVer);
        Parcel parcel2 = transactForReply(2, parcel);
        return LogUtil.readRemoteObject(parcel2);
    }

    /**
     * Transaction 8 has the same layout as loadModule, with a fallback wrapper appended after the
     * version.
     */
    public final RemoteObject loadModuleWithFallback(
            RemoteObject context, String name, int minVer, RemoteObject fallback) throws RemoteException {
        Parcel parcel = obtainParcel();
        ParcelWriter.writeRemoteObject(parcel, context);
        parcel.writeString(name);
        parcel.writeInt(minVer);
        ParcelWriter.writeRemoteObject(parcel, fallback);
        Parcel parcel2 = transactForReply(8, parcel);
        return LogUtil.readRemoteObject(parcel2);
    }

    /**
     * Transaction 4 takes the same three arguments in the same order as loadModule, and its reply
     * is also read as a remote object.
     */
    public final RemoteObject getModuleVersion(RemoteObject context, String name, int minVer)
            throws RemoteException {
        Parcel parcel = obtainParcel();
        ParcelWriter.writeRemoteObject(parcel, context);
        parcel.writeString(name);
        parcel.writeInt(minVer);
        Parcel parcel2 = transactForReply(4, parcel);
        return LogUtil.readRemoteObject(parcel2);
    }

    public final RemoteObject loadModuleForced(
            RemoteObject context, String name, boolean useCache, long size) throws RemoteException {
        Parcel parcel = obtainParcel();
        ParcelWriter.writeRemoteObject(parcel, context);
        parcel.writeString(name);
        // The boolean travels as an int, 1 for true and 0 for false, followed by the long, all
        // under transaction 7.
        parcel.writeInt(useCache ? 1 : 0);
        parcel.writeLong(size);
        Parcel parcel2 = transactForReply(7, parcel);
        return LogUtil.readRemoteObject(parcel2);
    }
}
