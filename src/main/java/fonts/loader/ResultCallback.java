/*
 * Delivers a FontResult either to one o3_2 target or, by string key, to every callback queued in
 * e.d, chosen by mode; b only casts and forwards to deliver.
 */
package fonts.loader;

import app.measurement.o3_2;

import java.util.ArrayList;

import r.k_2;

public final class ResultCallback implements l0.a_2 {

    public final int mode;
    
    public final Object target;

    public ResultCallback(Object target, int mode) {
        this.mode = mode;
        this.target = target;

    }
    
    // Mode 0 hands the result to the target; otherwise the target is the key of the callbacks waiting for it.
    public final void deliver(FontResult fontResult) {
        switch (this.mode) {
            case 0:
                // A null result is replaced by status -3, so the target never sees null.
                FontResult delivered = fontResult == null ? new FontResult(-3) : fontResult;
                ((o3_2) this.target).n(delivered);
                return;
            default:
                ArrayList pending;
                // The list is fetched and removed under e.c's lock so a key is drained at most
                // once; if no list exists, for example because it was already drained, nothing
                // happens.
                synchronized (e.c) {
                    k_2 pendingByKey = e.d;
                    pending = (ArrayList) pendingByKey.getOrDefault((String) this.target, null);
                    if (pending == null) {
                        return;
                    }
                    pendingByKey.remove((String) this.target);
                }
                // Waiters run after the lock is released, in list order, each with the same
                // FontResult.
                for (int i = 0; i < pending.size(); i++) {
                    ((ResultCallback) pending.get(i)).b(fontResult);
                }
                return;
        }
    }

    public final void b(Object fontResult) {
        switch (this.mode) {
            case 0:
                deliver((FontResult) fontResult);
                return;
            default:
                deliver((FontResult) fontResult);
                return;
        }
    }
}
