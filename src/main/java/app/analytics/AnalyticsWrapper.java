/*
 * Implements b5_2 by forwarding every call to one h1_2 delegate. Methods that return a value pass
 * their arguments straight to a delegate method and return its result unchanged. Every void method
 * instead builds a small object that holds the delegate together with the arguments, and hands it
 * to the delegate's b. Their effect therefore comes from that object rather than from a direct
 * call.
 */
package app.analytics;

import app.measurement.b1_2;
import app.measurement.h1_2;
import app.measurement.s0_2;
import app.measurement.t0_2;
import app.measurement.v0;

import android.os.Bundle;

import e4.b5_2;

import java.util.List;
import java.util.Map;

public final class AnalyticsWrapper implements b5_2 {

    /**
     * Set once in the constructor and never checked, so a null delegate throws
     * NullPointerException on the first call.
     */
    public final h1_2 delegate;

    public AnalyticsWrapper(h1_2 delegate) {
        this.delegate = delegate;
    }

    @Override
    public final List n(String first, String second) {
        return this.delegate.k(first, second);
    }

    @Override
    public final Map o(String first, String second, boolean flag) {
        return this.delegate.l(first, second, flag);
    }

    @Override
    public final void p(Bundle bundle) {
        h1_2 sdk = this.delegate;
        // The delegate is passed into the object as well, so the object can reach it later. Mode 0
        // is fixed here.
        sdk.b(new s0_2(sdk, bundle, 0));
    }

    @Override
    public final void q(String first, String second, Bundle bundle) {
        h1_2 sdk = this.delegate;
        sdk.b(new b1_2(sdk, first, second, bundle));
    }

    @Override
    public final int zza(String value) {
        return this.delegate.c(value);
    }

    @Override
    public final long zzb() {
        return this.delegate.d();
    }

    @Override
    public final String zzh() {
        return this.delegate.g();
    }

    @Override
    public final String zzi() {
        return this.delegate.h();
    }

    @Override
    public final String zzj() {
        return this.delegate.i();
    }

    @Override
    public final String zzk() {
        return this.delegate.j();
    }

    @Override
    public final void k(String value) {
        h1_2 sdk = this.delegate;
        // k and l build the same v0 type. They differ only in its last argument, 0 here and 1 in
        // l.
        sdk.b(new v0(sdk, value, 0));
    }

    @Override
    public final void l(String value) {
        h1_2 sdk = this.delegate;
        sdk.b(new v0(sdk, value, 1));
    }

    @Override
    public final void m(String first, String second, Bundle bundle) {
        h1_2 sdk = this.delegate;
        sdk.b(new t0_2(sdk, first, second, bundle, 0));
    }
}
