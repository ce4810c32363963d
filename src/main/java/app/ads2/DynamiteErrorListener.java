/*
 * Binder stub that handles only transaction code 1. For that code it reports a ReportedException
 * tagged "FlagsAccessedBeforeInitialized" through zzt.zzo().g and writes a no-exception reply. Any
 * other code returns false, so the transaction counts as unhandled.
 */
package app.ads2;

import android.os.Parcel;

import com.google.android.gms.ads.internal.zzt;

import report.ReportDetail;

public final class DynamiteErrorListener extends BaseBinderStub {
    public DynamiteErrorListener() {
        super("com.google.android.gms.ads.internal.report.IDynamiteErrorEventListener");
    }

    @Override
    public final boolean onTransact(int i, Parcel parcel, Parcel parcel2) {
        if (i != 1) {
            return false;
        }
        zzt.zzo().g(new ReportedException((ReportDetail) null), "FlagsAccessedBeforeInitialized");
        parcel2.writeNoException();
        return true;
    }
}
