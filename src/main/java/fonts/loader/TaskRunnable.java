/*
 * Packs many unrelated jobs into one Runnable: a constructor stores up to three objects and a
 * kind, and run() switches on kind and casts the fields to whatever that branch needs, so the
 * objects passed must match the chosen kind or a cast fails. Some kinds chain: kind 2 runs a
 * Callable on the current thread and posts a kind 1 TaskRunnable to a Handler to deliver the
 * value, and kind 22 reposts itself while a scroller is moving. The three-argument constructor
 * picks kind 24, which falls to the default branch.
 */
package fonts.loader;

import app.measurement.a0;
import app.measurement.b0_2;
import app.measurement.d0_2;
import app.measurement.h0_2;
import app.measurement.m0_2;
import app.measurement.w0_2;

import android.app.job.JobParameters;
import android.content.ContentValues;
import android.database.sqlite.SQLiteException;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Parcel;
import android.os.RemoteException;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.OverScroller;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.fragment.app.g1;
import androidx.fragment.app.k_2;
import androidx.fragment.app.l_2;
import androidx.fragment.app.o_2;
import androidx.work.impl.WorkDatabase;

import com.google.android.gms.common.api.internal.LifecycleCallback;
import com.google.android.gms.measurement.internal.zzac;
import com.google.android.gms.measurement.internal.zzau;
import com.google.android.gms.measurement.internal.zzaw;
import com.google.android.gms.measurement.internal.zzlo;
import com.google.android.gms.measurement.internal.zzq;

import e4.b4_2;
import e4.c6_2;
import e4.d6_2;
import e4.f3_2;
import e4.f_2;
import e4.g4_2;
import e4.m4_2;
import e4.n3_2;
import e4.o5_2;
import e4.r3_2;
import e4.r5_2;
import e4.w3_2;
import e4.x3_2;

import i2.i_2;

import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.Callable;
import java.util.concurrent.CancellationException;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicReference;

import app.service.connection.f0_2;
import app.service.connection.g0_2;

import app.ads2.na_2;

import app.settings.j_2;

import x.q_2;

import x1.n;

import y1.m_2;

// Runs one of several bundled tasks, chosen by kind.
public final class TaskRunnable implements Runnable {

    /**
     * None of the three fields has a fixed type or role; each case of run() decides what it holds.
     */
    public Object primary;
    public Object secondary;
    public Object owner;
    // Selects the task that run() performs.
    public int kind;

    // Takes its objects in primary, secondary, owner order.
    public TaskRunnable(Object owner, Object primary, Object secondary, int kind, na_2 marker) {
        // marker is never read; it only tells this overload apart from the four-argument one,
        // whose argument order differs.
        this.kind = kind;
        this.primary = owner;
        this.secondary = primary;
        this.owner = secondary;
    }

    public TaskRunnable(Object owner, Object primary, Object secondary, int kind) {
        this.kind = kind;
        // Here each argument is stored in the field of the same name.
        this.owner = owner;
        this.primary = primary;
        this.secondary = secondary;
    }

    public TaskRunnable(b6.b_2 owner, w5.a_2 primary, h4.j_2 secondary) {
        // Kind 24 has no case label in run(), so it runs the default branch.
        this(owner, primary, secondary, 24);
    }

    /**
     * Kind 18: primary is an AtomicReference used as both result slot and monitor; the body runs
     * under its lock and the finally block always calls notify, so a thread waiting on that
     * reference is woken whether the id was fetched, consent was denied, no service was bound or
     * the remote call threw.
     */
    private final void fetchAppInstanceId() {
        synchronized ((AtomicReference) this.primary) {
            try {
                try {
                    // Only with ANALYTICS_STORAGE consent is the service asked; otherwise the
                    // cached id is cleared in t(), r().C and the reference.
                    if (((g4_2) ((o5_2) this.owner).x_3).r().Q0().f(f_2.ANALYTICS_STORAGE)) {
                        o5_2 client = (o5_2) this.owner;
                        f3_2 service = client.A;
                        // With no bound service only a log entry is written, and the reference
                        // keeps its previous value.
                        if (service == null) {
                            ((g4_2) client.x_3).k().C.a("Failed to get app instance id");
                        } else {
                            j_2.n((zzq) this.secondary);
                            ((AtomicReference) this.primary).set(service.c0((zzq) this.secondary));
                            // The id is copied to t() and r().C only when non-null, but a null
                            // from the service still overwrites the reference.
                            String instanceId = (String) ((AtomicReference) this.primary).get();
                            if (instanceId != null) {
                                ((g4_2) ((o5_2) this.owner).x_3).t().U0(instanceId);
                                ((g4_2) ((o5_2) this.owner).x_3).r().C.b(instanceId);
                            }
                            ((o5_2) this.owner).S0();
                        }
                    } else {
                        ((g4_2) ((o5_2) this.owner).x_3).k().H
                                .a("Analytics storage consent denied; will not get app instance id");
                        ((g4_2) ((o5_2) this.owner).x_3).t().U0(null);
                        ((g4_2) ((o5_2) this.owner).x_3).r().C.b(null);
                        ((AtomicReference) this.primary).set(null);
                    }
                } catch (RemoteException e) {
                    ((g4_2) ((o5_2) this.owner).x_3).k().C.b("Failed to get app instance id", e);
                }
            } finally {
                ((AtomicReference) this.primary).notify();
            }
        }
    }

    /**
     * Kind 19: the same fetch as fetchAppInstanceId, but the id goes to the m0_2 in secondary
     * through z().j1 instead of into a shared reference, and the zzq comes from primary.
     */
    private final void fetchAppInstanceIdAndReport() {
        // Starts null so that the finally block reports null after consent denial, a missing
        // service or a RemoteException.
        String instanceId = null;
        try {
            if (((g4_2) ((o5_2) this.owner).x_3).r().Q0().f(f_2.ANALYTICS_STORAGE)) {
                o5_2 client = (o5_2) this.owner;
                f3_2 service = client.A;
                if (service == null) {
                    ((g4_2) client.x_3).k().C.a("Failed to get app instance id");
                } else {
                    j_2.n((zzq) this.primary);
                    instanceId = service.c0((zzq) this.primary);
                    if (instanceId != null) {
                        ((g4_2) ((o5_2) this.owner).x_3).t().U0(instanceId);
                        ((g4_2) ((o5_2) this.owner).x_3).r().C.b(instanceId);
                    }
                    ((o5_2) this.owner).S0();
                }
            } else {
                ((g4_2) ((o5_2) this.owner).x_3).k().H
                        .a("Analytics storage consent denied; will not get app instance id");
                ((g4_2) ((o5_2) this.owner).x_3).t().U0(null);
                ((g4_2) ((o5_2) this.owner).x_3).r().C.b(null);
            }
        } catch (RemoteException e) {
            ((g4_2) ((o5_2) this.owner).x_3).k().C.b("Failed to get app instance id", e);
        } finally {
            ((g4_2) ((o5_2) this.owner).x_3).z().j1((m0_2) this.secondary, instanceId);
        }
    }

    @Override
    public final void run() {
        // Shared default of true: kind 5 keeps it when its future fails, and kind 15 overwrites it
        // with the evaluator's verdict.
        boolean result = true;
        switch (this.kind) {
            case 0:
                o_2 holder = (o_2) this.primary;
                Typeface typeface = (Typeface) this.secondary;
                d.a_2 fontCallback = (d.a_2) holder.x;
                // With no callback on the holder the typeface is dropped without any other effect.
                if (fontCallback != null) {
                    fontCallback.I(typeface);
                    return;
                }
                return;
            case 1:
                ((ResultCallback) this.primary).b(this.secondary);
                return;
            case 2:
                // Any Exception from the Callable is caught and value stays null, yet the Handler
                // still gets the kind 1 task, so the callback always runs; a ResultCallback in
                // mode 0 turns that null into status -3.
                Object value = null;
                try {
                    value = ((Callable) this.primary).call();
                } catch (Exception ignored) {
                }
                ((Handler) this.owner).post(new TaskRunnable(this, (l0.a_2) this.secondary, value, 1));
                return;
            case 3:
                // The contains check means a second run of the same task does nothing: once the
                // entry is removed, later runs skip the view action.
                if (((List) this.primary).contains((g1) this.secondary)) {
                    ((List) this.primary).remove((g1) this.secondary);
                    l_2 controller = (l_2) this.owner;
                    g1 entry = (g1) this.secondary;
                    Objects.requireNonNull(controller);
                    View view = entry.c.d0_3;
                    entry.a.a(view);
                }
                return;
            case 4:
                ((k_2) this.primary).b();
                if (androidx.fragment.app.m0_2.N(2)) {
                    Objects.toString((g1) this.secondary);
                    return;
                }
                return;
            case 5:
                // owner's future is awaited on this thread; on interruption or execution failure
                // result keeps its default, so primary.a reports true for secondary.
                try {
                    result = (Boolean) ((i_2) (k5.a_2) this.owner).get();
                } catch (InterruptedException | ExecutionException ignored) {
                }
                ((y1.a_2) this.primary).a((String) this.secondary, result);
                return;
            case 6:
                // The future in primary must finish first; only then is startWork called, its
                // future stored in owner.O and forwarded through secondary.m. Any Throwable,
                // including a failure of the first future, goes to secondary.l instead.
                try {
                    ((i_2) (k5.a_2) this.primary).get();
                    x1.o_2 logger = x1.o_2.g();
                    String tag = m_2.Q;
                    String.format("Starting work for %s", ((m_2) this.owner).B.c);
                    logger.e();
                    ((m_2) this.owner).O = ((m_2) this.owner).C.startWork();
                    ((i2.k_2) this.secondary).m(((m_2) this.owner).O);
                    return;
                } catch (Throwable th) {
                    ((i2.k_2) this.secondary).l(th);
                    return;
                }
            case 7:
                // owner.c() sits in the finally block, so it runs once on every path: a result
                // stored in owner.E, a null result that is only logged and leaves E unchanged, an
                // execution failure, or cancellation.
                try {
                    try {
                        n workResult = (n) ((i2.k_2) this.primary).get();
                        if (workResult == null) {
                            x1.o_2.g().f(m_2.Q,
                                    String.format("%s returned a null result. Treating it as a failure.",
                                            ((m_2) this.owner).B.c));
                            return;
                        } else {
                            x1.o_2 logger = x1.o_2.g();
                            String tag = m_2.Q;
                            String.format("%s returned a %s result.", ((m_2) this.owner).B.c, workResult);
                            logger.e();
                            ((m_2) this.owner).E = workResult;
                            return;
                        }
                    } catch (InterruptedException | ExecutionException e) {
                        x1.o_2.g().f(m_2.Q,
                                String.format("%s failed because it threw an exception/error",
                                        (String) this.secondary),
                                e);
                        return;
                    }
                } catch (CancellationException e) {
                    // CancellationException is unchecked and matches neither inner catch, so it
                    // reaches this outer handler, which passes it to the logger's h.
                    x1.o_2 logger = x1.o_2.g();
                    String tag = m_2.Q;
                    String.format("%s was cancelled", (String) this.secondary);
                    logger.h(e);
                    return;
                } finally {
                    ((m_2) this.owner).c();
                }
            case 8:
                // The spec is tracked only when found and b() is true; the map entry, the list
                // entry and the F.b call happen together under owner.A, and F.b receives the whole
                // list E rather than the new spec alone.
                g2.j_2 spec = ((WorkDatabase) this.primary).p().i((String) this.secondary);
                if (spec != null && spec.b()) {
                    synchronized (((f2.c_2) this.owner).A) {
                        ((f2.c_2) this.owner).D.put((String) this.secondary, spec);
                        ((f2.c_2) this.owner).E.add(spec);
                        f2.c_2 tracker = (f2.c_2) this.owner;
                        tracker.F.b(tracker.E);
                    }
                    return;
                }
                return;
            case 9:
                ((y1.k_2) this.primary).D.g((String) this.secondary, (f.d_2) this.owner);
                return;
            case 10:
                // x acts as a level: each threshold reached replays one more call in the order c,
                // f, d, g, so with x = 3 the callback receives c, f and d. c gets the Bundle saved
                // in y under secondary's key, or null when y is null.
                if (((f0_2) this.owner).x > 0) {
                    ((LifecycleCallback) this.primary).c(((f0_2) this.owner).y != null ? ((f0_2) this.owner).y.getBundle((String) this.secondary) : null);
                }
                if (((f0_2) this.owner).x >= 2) {
                    ((LifecycleCallback) this.primary).f();
                }
                if (((f0_2) this.owner).x >= 3) {
                    ((LifecycleCallback) this.primary).d();
                }
                if (((f0_2) this.owner).x >= 4) {
                    ((LifecycleCallback) this.primary).g();
                }
                // Level 5 or above adds only a null check on the callback.
                if (((f0_2) this.owner).x >= 5) {
                    Objects.requireNonNull((LifecycleCallback) this.primary);
                    return;
                }
                return;
            case 11:
                // Same replay as kind 10, reading the level from v0 and the saved Bundles from w0
                // of a g0_2 owner.
                if (((g0_2) this.owner).v0 > 0) {
                    ((LifecycleCallback) this.primary).c(((g0_2) this.owner).w0 != null ? ((g0_2) this.owner).w0.getBundle((String) this.secondary) : null);
                }
                if (((g0_2) this.owner).v0 >= 2) {
                    ((LifecycleCallback) this.primary).f();
                }
                if (((g0_2) this.owner).v0 >= 3) {
                    ((LifecycleCallback) this.primary).d();
                }
                if (((g0_2) this.owner).v0 >= 4) {
                    ((LifecycleCallback) this.primary).g();
                }
                if (((g0_2) this.owner).v0 >= 5) {
                    Objects.requireNonNull((LifecycleCallback) this.primary);
                    return;
                }
                return;
            case 12:
                w3_2 referrerTask = (w3_2) this.owner;
                x3_2 referrer = referrerTask.y;
                String packageName = referrerTask.x;
                d0_2 referrerService = (d0_2) this.primary;
                referrer.a.d().G0();
                // The request Bundle carries only the package name; it is written into a Parcel
                // and sent through the binder's Z, and the reply Parcel is recycled once the
                // Bundle is read.
                Bundle bundle = new Bundle();
                bundle.putString("package_name", packageName);
                try {
                    y3.a_2 binder = (b0_2) referrerService;
                    Parcel data = binder.s();
                    a0.c(data, bundle);
                    Parcel reply = binder.Z(1, data);
                    Bundle response = (Bundle) a0.a(reply, Bundle.CREATOR);
                    reply.recycle();
                    // A null response is only logged.
                    if (response == null) {
                        referrer.a.k().C.a("Install Referrer Service returned a null response");
                    }
                } catch (Exception e) {
                    // Any exception in the exchange is logged with its message only, not the
                    // stack.
                    referrer.a.k().C.b("Exception occurred while retrieving the Install Referrer", e.getMessage());
                }
                referrer.a.d().G0();
                g4_2.g();
                throw null;
            case 13:
                m4_2 serviceImpl = (m4_2) this.primary;
                String appId = (String) this.secondary;
                Bundle defaultParams = (Bundle) this.owner;
                // The params are wrapped in an e4.m_2 event so the shared encoder can serialize
                // them; the resulting bytes are what the parameters column stores, and their
                // length is logged.
                e4.j_2 store = serviceImpl.x.z;
                c6_2.G(store);
                store.G0();
                store.y();
                e4.m_2 paramsEvent = new e4.m_2((g4_2) store.x_3, "", appId, "dep", 0L, defaultParams);
                r3_2 encoder = store.y.D;
                c6_2.G(encoder);
                byte[] bytes = encoder.a1(paramsEvent).b();
                ((g4_2) store.x_3).k().K.c("Saving default event parameters, appId, data size",
                        ((g4_2) store.x_3).J.d(appId),
                        Integer.valueOf(bytes.length));
                ContentValues contentValues = new ContentValues();
                contentValues.put("app_id", appId);
                contentValues.put("parameters", bytes);
                try {
                    // Conflict algorithm 5 is SQLiteDatabase.CONFLICT_REPLACE, so a row
                    // conflicting on a unique constraint is replaced instead of failing; -1 still
                    // means the insert failed and is only logged.
                    if (store.Z0().insertWithOnConflict("default_event_params", null, contentValues, 5) == -1L) {
                        ((g4_2) store.x_3).k().C.b("Failed to insert default event parameters (got -1). appId", n3_2.U0(appId));
                        return;
                    }
                    return;
                } catch (SQLiteException e) {
                    ((g4_2) store.x_3).k().C.c("Error storing default event parameters. appId",
                            n3_2.U0(appId),
                            e);
                    return;
                }
            case 14:
                ((m4_2) this.owner).x.a();
                // x.a() runs first; then a null z.m() selects j, anything else o, both with the
                // same zzac and zzq.
                if (((zzac) this.primary).z.m() == null) {
                    ((m4_2) this.owner).x.j((zzac) this.primary, (zzq) this.secondary);
                } else {
                    ((m4_2) this.owner).x.o((zzac) this.primary, (zzq) this.secondary);
                }
                return;
            case 15:
                m4_2 filter = (m4_2) this.owner;
                zzaw event = (zzaw) this.primary;
                Objects.requireNonNull(filter);
                // A _cmp event whose _cis parameter names a referrer broadcast or the referrer API
                // is renamed _cmpx, keeping its other three fields; events without parameters are
                // left as they are.
                if ("_cmp".equals(event.x)) {
                    zzau params = event.y;
                    if (params != null && params.x.size() != 0) {
                        String origin = event.y.q("_cis");
                        if ("referrer broadcast".equals(origin) || "referrer API".equals(origin)) {
                            filter.x.k().I.b("Event has been filtered ", event.toString());
                            event = new zzaw("_cmpx", event.y, event.z, event.A);
                        }
                    }
                }
                m4_2 handler = (m4_2) this.owner;
                zzq metadata = (zzq) this.secondary;
                b4_2 configs = handler.x.x_3;
                c6_2.G(configs);
                // With no config for this app id, the possibly renamed event goes straight to s
                // and nothing below runs.
                if (!configs.U0(metadata.x)) {
                    handler.s(event, metadata);
                    return;
                }
                handler.x.k().K.b("EES config found for", metadata.x);
                b4_2 configCache = handler.x.x_3;
                c6_2.G(configCache);
                String targetAppId = metadata.x;
                // An empty app id skips the cache lookup and gives a null evaluator, ending in the
                // plain send at the bottom.
                h0_2 evaluator = TextUtils.isEmpty(targetAppId) ? null : (h0_2) configCache.G.b(targetAppId);
                if (evaluator != null) {
                    try {
                        r3_2 converter = handler.x.D;
                        c6_2.G(converter);
                        Map eventParams = converter.g1(event.y.m(), true);
                        String eventName = event.x;
                        // A null from q_2.v keeps the original name.
                        String mappedName = q_2.v(eventName);
                        if (mappedName != null) {
                            eventName = mappedName;
                        }
                        result = evaluator.c(new a4.b_2(eventName, event.A, eventParams));
                    } catch (w0_2 e) {
                        // An evaluator error is logged with the app id in y and the raw name, and
                        // is treated like a false verdict.
                        handler.x.k().C.c("EES error. appId, eventName", metadata.y, event.x);
                        result = false;
                    }
                    // On success the event is sent here exactly once, edited or not, and the
                    // method returns before the fallback send at the end; a false verdict or an
                    // error falls through to that send instead.
                    if (result) {
                        f.d_2 state = evaluator.c;
                        // Differing z and y mark an edit, and the event rebuilt from z replaces
                        // the original.
                        if (!((a4.b_2) state.z).equals((a4.b_2) state.y)) {
                            handler.x.k().K.b("EES edited event", event.x);
                            r3_2 converter = handler.x.D;
                            c6_2.G(converter);
                            handler.s(converter.Z0((a4.b_2) evaluator.c.z), metadata);
                        } else {
                            handler.s(event, metadata);
                        }
                        // Created events are sent after the main one, each with the same metadata.
                        if (!((List) evaluator.c.A).isEmpty()) {
                            for (a4.b_2 created : (List<a4.b_2>) evaluator.c.A) {
                                handler.x.k().K.b("EES logging created event", created.a);
                                r3_2 converter = handler.x.D;
                                c6_2.G(converter);
                                handler.s(converter.Z0(created), metadata);
                            }
                            return;
                        }
                        return;
                    }
                    handler.x.k().K.b("EES was not applied to event", event.x);
                } else {
                    handler.x.k().K.b("EES not loaded for", metadata.x);
                }
                handler.s(event, metadata);
                return;
            case 16:
                ((m4_2) this.owner).x.a();
                ((m4_2) this.owner).x.f((zzaw) this.primary, (String) this.secondary);
                return;
            case 17:
                ((m4_2) this.owner).x.a();
                // Same shape as kind 14: after x.a(), a null m() selects l and anything else q.
                if (((zzlo) this.primary).m() == null) {
                    ((m4_2) this.owner).x.l((zzlo) this.primary, (zzq) this.secondary);
                } else {
                    ((m4_2) this.owner).x.q((zzlo) this.primary, (zzq) this.secondary);
                }
                return;
            case 18:
                fetchAppInstanceId();
                return;
            case 19:
                fetchAppInstanceIdAndReport();
                return;
            case 20:
                o5_2 serviceClient = (o5_2) this.owner;
                f3_2 remoteService = serviceClient.A;
                // Without a bound service the params are logged as not sent and dropped; nothing
                // retries them here.
                if (remoteService == null) {
                    ((g4_2) serviceClient.x_3).k().C.a("Failed to send default event parameters to service");
                    return;
                }
                try {
                    j_2.n((zzq) this.primary);
                    remoteService.J((Bundle) this.secondary, (zzq) this.primary);
                    return;
                } catch (RemoteException e) {
                    ((g4_2) ((o5_2) this.owner).x_3).k().C.b("Failed to send default event parameters to service", e);
                    return;
                }
            case 21:
                d6_2 jobRunner = (d6_2) this.primary;
                n3_2 log = (n3_2) this.secondary;
                JobParameters jobParameters = (JobParameters) this.owner;
                Objects.requireNonNull(jobRunner);
                log.K.a("AppMeasurementJobService processed last upload request.");
                ((r5_2) jobRunner.a).c(jobParameters);
                return;
            case 22:
                // A null child or scroller stops the repost loop without calling v.
                if (((View) this.secondary) == null) {
                    return;
                }
                OverScroller overScroller = ((k4.e) this.owner).d;
                if (overScroller != null) {
                    // While computeScrollOffset reports more movement, the child is moved to the
                    // current Y and this same task is reposted through m0.b0_2.m; the first false
                    // result calls v once and ends the loop.
                    if (overScroller.computeScrollOffset()) {
                        ((k4.e) this.owner).x((CoordinatorLayout) this.primary, (View) this.secondary, ((k4.e) this.owner).d.getCurrY());
                        m0.b0_2.m((View) this.secondary, this);
                        return;
                    }
                    ((k4.e) this.owner).v((CoordinatorLayout) this.primary, (View) this.secondary);
                    return;
                }
                return;
            case 23:
                ((l4.a_2) this.owner).g((View) this.primary, (FrameLayout) this.secondary);
                return;
            default:
                ((b6.b_2) this.owner).b((w5.a_2) this.primary, (h4.j_2) this.secondary);
                ((AtomicInteger) ((b6.b_2) this.owner).h.z).set(0);
                b6.b_2 queue = (b6.b_2) this.owner;
                // The delay is 60000 / a ms scaled by b raised to a(), capped at 3600000 ms: with
                // a = 10, b = 2 and a() = 3 it is 6000 × 8 = 48000 ms. With a of 0 and a positive
                // power the interval is infinite, so the cap applies.
                double interval = 60000.0d / queue.a;
                double min = Math.min(3600000.0d, Math.pow(queue.b, queue.a()) * interval);
                String.format(Locale.US, "%.2f", Double.valueOf(min / 1000.0d));
                String label = ((w5.a_2) this.primary).b;
                long sleepMillis = (long) min;
                try {
                    // The sleep blocks the thread running this task; an interrupt only ends it
                    // early, and run returns normally.
                    Thread.sleep(sleepMillis);
                    return;
                } catch (InterruptedException ignored) {
                    return;
                }
        }
    }
}
