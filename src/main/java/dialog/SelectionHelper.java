/*
 * Puts several unrelated callbacks behind one shared pair of fields, target and flag, whose
 * meaning depends on what target holds. With a boolean[] target it tracks per-row check states for
 * a selection list and shows or hides row checkboxes by flag. With a SparseBooleanArray target it
 * collects ids until build freezes them. As a monitor, tryTrigger and awaitReady form a one-shot
 * latch on flag. Other methods cast target to an ads signal source, an action bar, a bottom sheet
 * behavior, an offline-upload helper or an fz0, so an instance must only get the calls that match
 * the object it was built with.
 */
package dialog;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.os.Build;
import android.os.Bundle;
import android.util.SparseBooleanArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;

import androidx.appcompat.widget.ActionMenuView;
import androidx.appcompat.widget.e3_2;

import com.google.android.gms.ads.internal.client.zzay;
import com.google.android.gms.ads.internal.util.zzg;
import com.google.android.gms.ads.internal.zzt;
import com.google.android.gms.internal.ads.zzcfo;
import com.google.android.material.bottomsheet.BottomSheetBehavior;

import dialog.k0_2;

import h1.u0_2;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.Callable;
import java.util.concurrent.Executor;

import m0.m1_2;

import o9.r_2;

import app.ads2.ah;
import app.ads2.bm1;
import app.ads2.c21;
import app.ads2.cf;
import app.ads2.cz0;
import app.ads2.dz;
import app.ads2.eg;
import app.ads2.fg;
import app.ads2.fz0;
import app.ads2.ga0;
import app.ads2.i21;
import app.ads2.jg;
import app.ads2.jt0;
import app.ads2.lk1;
import app.ads2.mg;
import app.ads2.nk1;
import app.ads2.nw;
import app.ads2.oz0;
import app.ads2.p10;
import app.ads2.pg;
import app.ads2.qi0;
import app.ads2.qk1;
import app.ads2.sf;
import app.ads2.sg;
import app.ads2.t30;
import app.ads2.tg;
import app.ads2.v11;
import app.ads2.vk1;
import app.ads2.w91;
import app.ads2.wz0;
import app.ads2.xt0;
import app.ads2.yf;
import app.ads2.yh;
import app.ads2.yt0;
import app.ads2.zf;

public final class SelectionHelper implements k.a0, c21, jt0, qk1, y4.o_2, v6.b0_2 {

    /**
     * Every method casts this to the type it expects, so a call that does not match a non-null
     * target throws ClassCastException.
     */
    public Object target;
    /**
     * Its meaning varies by use: checkbox visibility, a built or triggered state, a reentrancy
     * guard in b, or an option passed on to other objects.
     */
    public boolean flag;
    /**
     * Within this class only toString reads kind: 1 prints as an Optional and 11 as a Map.
     */
    public int kind;

    /**
     * Always uses kind 5.
     */
    public SelectionHelper(boolean flag, fz0 target) {
        kind = 5;
        this.flag = flag;
        this.target = target;
    }

    public SelectionHelper(int kind) {
        // Picks target and kind from the argument: 7 gets a new SparseBooleanArray and keeps kind
        // 7; 13 keeps kind 13 with a null target; any other value, say 4, becomes kind 1 with a
        // null target.
        this(kind == 7 ? new SparseBooleanArray() : null, false, kind == 7 || kind == 13 ? kind : 1);
    }

    public SelectionHelper(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    public SelectionHelper(Object target, boolean flag, int kind) {
        this.kind = kind;
        this.target = target;
        this.flag = flag;
    }

    @Override
    public void a(Object profilerInfo) {
        Bundle bundle = (Bundle) profilerInfo;
        if (!((qi0) this.target).f.zzP()) {
            // ad_types may be a List or a String[]. Anything else, including a missing key, gives
            // an empty list, and entries that are not Strings are dropped.
            Object adTypes = bundle.get("ad_types");
            List rawTypes;
            if (adTypes instanceof List) {
                rawTypes = (List) adTypes;
            } else if (adTypes instanceof String[]) {
                rawTypes = Arrays.asList((String[]) adTypes);
            } else {
                rawTypes = Collections.emptyList();
            }

            ArrayList stringTypes = new ArrayList(rawTypes.size());
            Iterator rawIterator = rawTypes.iterator();

            while (rawIterator.hasNext()) {
                Object rawType = rawIterator.next();
                if (rawType instanceof String) {
                    stringTypes.add((String) rawType);
                }
            }

            List types = Collections.unmodifiableList(stringTypes);

            ArrayList formats = new ArrayList();
            Iterator typeIterator = types.iterator();

            while (typeIterator.hasNext()) {
                String typeName = (String) typeIterator.next();
                sf format;
                // Unknown names are kept as AD_FORMAT_TYPE_UNSPECIFIED, so formats holds one entry
                // per string type, in the same order.
                switch (typeName) {
                    case "banner":
                        format = sf.BANNER;
                        break;
                    case "interstitial":
                        format = sf.INTERSTITIAL;
                        break;
                    case "native":
                        format = sf.NATIVE_APP_INSTALL;
                        break;
                    case "rewarded":
                        format = sf.REWARD_BASED_VIDEO_AD;
                        break;
                    default:
                        format = sf.AD_FORMAT_TYPE_UNSPECIFIED;
                }

                formats.add(format);
            }

            // Reads the device bundle, then its network bundle, then active_network_state,
            // defaulting to -1. qi0.h maps that value to an sg, with UNSPECIFIED for values it
            // does not map.
            int networkState = u3.g_2.c0(u3.g_2.c0(bundle, "device"), "network").getInt("active_network_state", -1);
            sg networkType = (sg) qi0.h.get(networkState, sg.UNSPECIFIED);
            qi0 signals = (qi0) this.target;
            jg networkBuilder = mg.q();
            int connectionType = bundle.getInt("cnt", -2);
            int cellularType = bundle.getInt("gnt", 0);
            // A cnt of -1 only sets g to 2 and leaves the network builder empty. Any other cnt,
            // including the -2 used when the key is missing, sets g to 1 and fills the connection
            // and cellular fields.
            if (connectionType == -1) {
                signals.g = 2;
            } else {
                signals.g = 1;
                if (connectionType != 0) {
                    // cnt 0 stores 2, cnt 1 stores 3, and any other value, such as -2, stores 1.
                    if (connectionType != 1) {
                        networkBuilder.g(1);
                    } else {
                        networkBuilder.g(3);
                    }
                } else {
                    networkBuilder.g(2);
                }

                int cellularGeneration = 3;
                // gnt defaults to 0, which takes the default branch and gives 1. Code 13 gives 5,
                // the first listed group gives 2, the second group keeps 3, and unlisted values
                // give 1.
                switch (cellularType) {
                    case 1:
                    case 2:
                    case 4:
                    case 7:
                    case 11:
                    case 16:
                        cellularGeneration = 2;
                        break;
                    case 3:
                    case 5:
                    case 6:
                    case 8:
                    case 9:
                    case 10:
                    case 12:
                    case 14:
                    case 15:
                    case 17:
                        break;
                    case 13:
                        cellularGeneration = 5;
                        break;
                    default:
                        cellularGeneration = 1;
                }

                // When z is set, f() is called once and z is cleared before the built message y is
                // changed. Every builder write in this class is guarded the same way.
                if (networkBuilder.z) {
                    networkBuilder.f();
                    networkBuilder.z = false;
                }

                mg.y((mg) networkBuilder.y, cellularGeneration);
            }

            mg networkInfo = (mg) networkBuilder.d();
            ga0 executor = ((qi0) this.target).e;
            boolean currentFlag = this.flag;
            // The current flag is captured here, so later changes to flag do not reach this task.
            executor.h(new o.b_2(this, currentFlag, formats, networkInfo, networkType));
        }
    }

    @Override
    public void b(k.o_2 menu, boolean allMenusAreClosing) {
        if (!this.flag) {
            this.flag = true;
            // Calls a() on the menu view's presenter before the close is reported, and skips it
            // when either the view or the presenter is null.
            ActionMenuView menuView = ((k0_2) this.target).y.a.x_3;
            if (menuView != null) {
                androidx.appcompat.widget.n presenter = menuView.Q;
                if (presenter != null) {
                    presenter.a();
                }
            }

            k0_2 actionBar = (k0_2) this.target;
            actionBar.z.onPanelClosed(108, menu);
            this.flag = false;
        }
    }

    @Override
    public List c(int type, dz classFeatureExtractor, int[] provider) {
        nk1 owner = (nk1) this.target;
        boolean currentFlag = this.flag;
        wz0 constant = vk1.e;
        cz0 builder = fz0.l();
        int index = 0;

        while (true) {
            if (index > 0) {
                return builder.e();
            }

            builder.a(new lk1(type, classFeatureExtractor, index, owner, provider[index], currentFlag));
            ++index;
        }
    }

    /**
     * Writes checked into every slot through setChecked, and does nothing when no array is set.
     * The monitor is reentrant, so the nested synchronized calls do not block.
     */
    public synchronized void setAllChecked(boolean checked) {
        int index = 0;
        boolean[] checks = (boolean[]) this.target;
        if (checks != null) {
            int length = checks.length;

            for (int i = 0; i < length; ++i) {
                this.setChecked(index++, checked);
            }
        }

    }

    /**
     * Counts the true slots and returns 0 when no array is set; for {true, false, true} it returns
     * 2.
     */
    public synchronized int countChecked() {
        boolean[] checks = (boolean[]) this.target;
        int checked = 0;
        if (checks != null) {
            checks = (boolean[]) this.target;
            int length = checks.length;

            int count = 0;
            for (; checked < length; ++checked) {
                if (checks[checked]) {
                    ++count;
                }
            }

            checked = count;
        }

        return checked;
    }

    @Override
    public m1_2 f(View view, m1_2 ignoredInsets, u0_2 initialPadding) {
        // bars holds the insets for type mask 7 and gestureInsets those for mask 32. The top value
        // of bars is always stored in v.
        f0.b_2 bars = ignoredInsets.b(7);
        f0.b_2 gestureInsets = ignoredInsets.b(32);
        boolean rtl = gb.a_2.h0(view);
        int paddingBottom = view.getPaddingBottom();
        int paddingLeft = view.getPaddingLeft();
        int paddingRight = view.getPaddingRight();
        ((BottomSheetBehavior) this.target).v = bars.b;
        boolean changed = false;
        if (((BottomSheetBehavior) this.target).n) {
            ((BottomSheetBehavior) this.target).u = ignoredInsets.c();
            paddingBottom = initialPadding.d + ((BottomSheetBehavior) this.target).u;
        }

        if (((BottomSheetBehavior) this.target).o) {
            // The start side follows the layout direction. In left-to-right, an initial left of 16
            // plus a bar left of 24 gives 40. In right-to-left the initial right padding is used
            // instead.
            paddingLeft = (rtl ? initialPadding.c : initialPadding.a) + bars.a;
        }

        if (((BottomSheetBehavior) this.target).p) {
            paddingRight = (rtl ? initialPadding.a : initialPadding.c) + bars.c;
        }

        ViewGroup.MarginLayoutParams param = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
        // A margin is only written when it differs, and changed limits setLayoutParams to those
        // cases, so unchanged insets cause no new layout request.
        if (((BottomSheetBehavior) this.target).r && param.leftMargin != bars.a) {
            param.leftMargin = bars.a;
            changed = true;
        }

        if (((BottomSheetBehavior) this.target).s && param.rightMargin != bars.c) {
            param.rightMargin = bars.c;
            changed = true;
        }

        if (((BottomSheetBehavior) this.target).t && param.topMargin != bars.b) {
            param.topMargin = bars.b;
            changed = true;
        }

        if (changed) {
            view.setLayoutParams(param);
        }

        // Top padding stays as it was; only left, right and bottom are replaced.
        view.setPadding(paddingLeft, view.getPaddingTop(), paddingRight, paddingBottom);

        // Here flag means the gesture bottom inset is stored in l.
        if (this.flag) {
            ((BottomSheetBehavior) this.target).l = gestureInsets.d;
        }

        // I() runs when n or flag caused u or l to be updated.
        if (((BottomSheetBehavior) this.target).n || this.flag) {
            ((BottomSheetBehavior) this.target).I();
        }

        return ignoredInsets;
    }


    /**
     * Ignored when no array is set. A position outside the array throws
     * ArrayIndexOutOfBoundsException.
     */
    public synchronized void setChecked(int position, boolean checked) {
        boolean[] checks = (boolean[]) this.target;
        if (checks != null) {
            ((boolean[]) this.target)[position] = checked;
        }

    }

    /**
     * Returns false while no array is set. Otherwise it reads the slot, which must be in range.
     */
    public synchronized boolean isChecked(int position) {
        boolean[] checks = (boolean[]) this.target;
        if (checks == null) {
            return false;
        }
        boolean[] local = (boolean[]) this.target;
        r_2.j(local);
        return local[position];
    }

    /**
     * The listener is attached before the box is set, so the setChecked below reports to it
     * whenever the stored state differs from the box's current state. When flag is false the box
     * is hidden and its checked state is left alone.
     */
    public void bindCheckBox(final CheckBox checkbox, final int id) {
        checkbox.setOnCheckedChangeListener(new c8.c_2(this, id));
        if (this.flag) {
            checkbox.setVisibility(View.VISIBLE);
            checkbox.setChecked(this.isChecked(id));
        } else {
            checkbox.setVisibility(View.GONE);
        }

    }

    /**
     * Replaces the array with pos false entries and clears flag, which hides checkboxes on the
     * next bindCheckBox. A pos of 0 gives an empty array, and a negative pos throws
     * NegativeArraySizeException.
     */
    public synchronized void reset(int pos) {
        flag = false;
        target = new boolean[pos];
        setAllChecked(false);
    }

    /**
     * Adds id as true to the SparseBooleanArray and returns this for chaining. It first passes
     * !flag to p10.k, and flag is set by build.
     */
    public SelectionHelper addId(int id) {
        p10.k(!this.flag);
        (((SparseBooleanArray) this.target)).append(id, true);
        return this;
    }

    /**
     * Blocks until tryTrigger sets flag. The loop checks again after each wake-up, so a spurious
     * wake-up keeps waiting. An interrupt does not end the wait; it is recorded and restored on
     * the thread afterwards.
     */
    public synchronized void awaitReady() {
        boolean interrupted = false;

        while (!this.flag) {
            try {
                this.wait();
            } catch (InterruptedException ignore) {
                interrupted = true;
            }
        }

        if (interrupted)
            Thread.currentThread().interrupt();
    }

    @Override
    public String toString() {
        switch (this.kind) {
            case 1:
                return (this.flag) ? String.format("Optional.of(%s)", target) : "Optional.absent";
            case 11:
                return ((Map) target).toString();
            default:
                return super.toString();
        }
    }

    @Override
    public Object zza_4(Object dbObject) {
        e3_2 obj = (e3_2) this.target;
        boolean boo = this.flag;
        SQLiteDatabase db = (SQLiteDatabase) dbObject;
        Objects.requireNonNull(obj);

        if (boo) {
            ((Context) obj.x).deleteDatabase("OfflineUpload.db");
        } else {
            // The yh.x6 setting picks the reporting path: one event per record through yt0, or one
            // combined stats message through the cf logger.
            if ((Boolean) zzay.zzc().a(yh.x6)) {
                xt0 uploadEvent = xt0.b("oa_upload");
                // b0 with 0 and with 1 supplies the failed and total request counts, and t0
                // supplies the last successful time.
                uploadEvent.a("oa_failed_reqs", String.valueOf(u3.g_2.b0(db, 0)));
                uploadEvent.a("oa_total_reqs", String.valueOf(u3.g_2.b0(db, 1)));
                r3.b_2 clock = (r3.b_2) zzt.zzA();
                uploadEvent.a("oa_upload_time", String.valueOf(System.currentTimeMillis()));
                uploadEvent.a("oa_last_successful_time", String.valueOf(u3.g_2.t0(db)));
                // The session id is sent as an empty string whenever D.zzP() returns true.
                uploadEvent.a("oa_session_id", ((zzg) obj.D).zzP() ? "" : (String) obj.B);
                ((yt0) obj.C).a(uploadEvent);
                ArrayList signalList = u3.g_2.G0(db);
                e3_2.c(db, signalList);
                int size = signalList.size();
                for (int index = 0; index < size; index++) {
                    pg signal = (pg) signalList.get(index);
                    xt0 signalEvent = xt0.b("oa_signals");
                    signalEvent.a("oa_session_id", ((zzg) obj.D).zzP() ? "" : (String) obj.B);
                    mg networkInfo = signal.w();
                    // Several fields are reported as their value minus one. The network type falls
                    // back to -1 when u() is false.
                    String networkType = networkInfo.u() ? String.valueOf(networkInfo.w() - 1) : "-1";
                    List formats = signal.B();
                    String formatText = new oz0(formats).toString();
                    signalEvent.a("oa_sig_ts", String.valueOf(signal.v()));
                    signalEvent.a("oa_sig_status", String.valueOf(signal.M() - 1));
                    signalEvent.a("oa_sig_resp_lat", String.valueOf(signal.u()));
                    signalEvent.a("oa_sig_render_lat", String.valueOf(signal.t()));
                    signalEvent.a("oa_sig_formats", formatText);
                    signalEvent.a("oa_sig_nw_type", networkType);
                    signalEvent.a("oa_sig_wifi", String.valueOf(signal.N() - 1));
                    signalEvent.a("oa_sig_airplane", String.valueOf(signal.J() - 1));
                    signalEvent.a("oa_sig_data", String.valueOf(signal.K() - 1));
                    signalEvent.a("oa_sig_nw_resp", String.valueOf(signal.s()));
                    signalEvent.a("oa_sig_offline", String.valueOf(signal.L() - 1));
                    signalEvent.a("oa_sig_nw_state", String.valueOf(signal.A().x));
                    // The cell type is added only when t() and u() hold and w() equals 2.
                    if (networkInfo.t() && networkInfo.u() && networkInfo.w() == 2) {
                        signalEvent.a("oa_sig_cell_type", String.valueOf(networkInfo.v() - 1));
                    }
                    ((yt0) obj.C).a(signalEvent);
                }
            } else {
                // Builds a tg message from the package name, the request counts, the stored
                // signals and the two times, then logs it wrapped in a t30 with 27.
                ArrayList registeredNuggets = u3.g_2.G0(db);
                w91 builder = tg.q();
                String packageName = ((Context) obj.x).getPackageName();
                if (builder.z) {
                    builder.f();
                    builder.z = false;
                }

                tg.w((tg) builder.y, packageName);
                String model = Build.MODEL;
                if (builder.z) {
                    builder.f();
                    builder.z = false;
                }

                tg.x((tg) builder.y);
                int failedRequests = u3.g_2.b0(db, 0);
                if (builder.z) {
                    builder.f();
                    builder.z = false;
                }

                tg.t((tg) builder.y, failedRequests);
                if (builder.z) {
                    builder.f();
                    builder.z = false;
                }

                tg.s((tg) builder.y, registeredNuggets);
                int totalRequests = u3.g_2.b0(db, 1);
                if (builder.z) {
                    builder.f();
                    builder.z = false;
                }

                tg.u((tg) builder.y, totalRequests);
                r3.b_2 clock = (r3.b_2) zzt.zzA();
                long uploadTime = System.currentTimeMillis();
                if (builder.z) {
                    builder.f();
                    builder.z = false;
                }

                tg.v((tg) builder.y, uploadTime);
                long lastSuccessfulTime = u3.g_2.t0(db);
                if (builder.z) {
                    builder.f();
                    builder.z = false;
                }

                tg.y((tg) builder.y, lastSuccessfulTime);
                tg stats = (tg) builder.d();
                e3_2.c(db, registeredNuggets);
                cf logger = (cf) obj.y;

                t30 event = new t30(stats, 27);

                logger.a(event);
                // The builder variable is reused for an ah message that holds the app and SDK
                // versions from A, with app type 0 when A.A is true and 2 otherwise.
                builder = ah.q();
                int appVersion = ((zzcfo) obj.A).y;
                if (builder.z) {
                    builder.f();
                    builder.z = false;
                }

                ah.s((ah) builder.y, appVersion);
                int sdkVersion = ((zzcfo) obj.A).z;
                if (builder.z) {
                    builder.f();
                    builder.z = false;
                }

                ah.t((ah) builder.y, sdkVersion);
                int appType = ((zzcfo) obj.A).A ? 0 : 2;
                if (builder.z) {
                    builder.f();
                    builder.z = false;
                }

                ah.u((ah) builder.y, appType);
                ah appInfo = (ah) builder.d();
                cf clear = (cf) obj.y;
                // The cf logger is locked while its log builder b is changed, and this only
                // happens when c is set. A NullPointerException there is reported through
                // zzt.zzo() instead of being thrown.
                synchronized (clear) {
                    if (clear.c) {
                        try {
                            eg clearLog = clear.b;
                            yf logBuilder = (yf) ((fg) clearLog.y).r().m();
                            if (logBuilder.z) {
                                logBuilder.f();
                                logBuilder.z = false;
                            }
                            zf.t((zf) logBuilder.y, appInfo);
                            clearLog.j(logBuilder);
                        } catch (NullPointerException e) {
                            zzt.zzo().g(e, "AdMobClearcutLogger.modify");
                        }
                    }
                }
                ((cf) obj.y).b(10004);
            }

            // Runs after both reporting paths. All stored signal rows are deleted and the
            // failed_requests and total_requests statistics are set to 0, so the next upload
            // counts from zero.
            db.delete("offline_signal_contents", null, null);
            Integer zero = 0;
            ContentValues c = new ContentValues();
            c.put("value", zero);
            db.update("offline_signal_statistics", c, "statistic_name = ?", new String[]{"failed_requests"});
            ContentValues c2 = new ContentValues();
            c2.put("value", zero);
            db.update("offline_signal_statistics", c2, "statistic_name = ?", new String[]{"total_requests"});
        }
        return null;
    }

    @Override
    public void x(Throwable throwable) {
        nw.zzg("Failed to get signals bundle");
    }

    @Override
    public boolean k(k.o_2 menu) {
        ((k0_2) this.target).z.onMenuOpened(108, menu);
        return true;
    }

    /**
     * Hands target, flag, the executor and the callable to a new v11 and returns it.
     */
    public i21 submit(Callable callable, Executor executor) {
        return new v11((fz0) this.target, this.flag, executor, callable);
    }

    /**
     * Returns flag and clears it in one synchronized step, so each time it is set only one caller
     * sees true.
     */
    public synchronized boolean consumeFlag() {
        boolean previous = this.flag;
        this.flag = false;
        return previous;
    }

    /**
     * Passes !flag to p10.k, sets flag, and wraps the same SparseBooleanArray in a new bm1. Any
     * later addId or build call passes false to p10.k.
     */
    public bm1 build() {
        p10.k(!this.flag);
        this.flag = true;
        return new bm1((SparseBooleanArray) this.target);
    }

    /**
     * One-shot trigger: the first call sets flag, wakes every awaitReady waiter and returns true.
     * Later calls return false until consumeFlag or reset clears flag.
     */
    public synchronized boolean tryTrigger() {
        if (this.flag)
            return false;
        else {
            this.flag = true;
            this.notifyAll();
            return true;
        }
    }
}
