/*
 * Runs as a sticky started service that watches the clipboard. onCreate sets up the low-importance
 * notification channel, subscribes ClipboardSearchConsumer to the history changes of its
 * ClipboardMonitor on the IO scheduler, and registers the monitor's listener on the shared
 * clipboard manager; onDestroy undoes both. applySetting is the switch the rest of the app calls
 * to bring the service in line with its setting.
 */
package com.ralmetia.dormeno.clipboard;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.IBinder;

import androidx.preference.PreferenceManager;

import com.ralmetia.dormeno.R;

import io.reactivex.rxjava3.disposables.CompositeDisposable;
import io.reactivex.rxjava3.schedulers.Schedulers;

/**
 * While running, looks up each word copied to the clipboard and posts its definition as a
 * notification (ClipboardSearchConsumer).
 */
public final class ClipboardAutoSearchService extends Service {
    public static final int LOOKUP_ID = 4806450;
    public static final String CHANNEL_ID = "dormeno_lookup_0";
    public static final String PREF_KEY = "pref_key_clipboard_auto_search";

    public NotificationManager notificationManager;
    /** Switches between the two notification icons on each posted look-up. */
    public boolean alternate;
    private final ClipboardMonitor monitor = new ClipboardMonitor();
    private final CompositeDisposable disposables = new CompositeDisposable();

    /** Starts or stops the service as its setting says; call it from a screen in front. */
    public static void applySetting(Context context) {
        Intent intent = new Intent(context, ClipboardAutoSearchService.class);
        // The default is false, so the service stays off until the setting is turned on.
        if (PreferenceManager.getDefaultSharedPreferences(context).getBoolean(PREF_KEY, false)) {
            context.startService(intent);
        } else {
            context.stopService(intent);
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        // Notification channels exist only from API 26; earlier notifications need none.
        if (Build.VERSION.SDK_INT >= 26) {
            notificationManager.createNotificationChannel(new NotificationChannel(CHANNEL_ID,
                    getString(R.string.clipboard_channel_name), NotificationManager.IMPORTANCE_LOW));
        }
        // The monitor's listener puts each new clip into its history; each one is looked up off
        // the main thread.
        disposables.add(monitor.history.getChanges()
                .observeOn(Schedulers.io())
                .subscribe(new ClipboardSearchConsumer(this)));
        ClipboardMonitor.companion.getClipboardManager().addPrimaryClipChangedListener(monitor.listener);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // START_STICKY asks the system to recreate the service after it is killed, so watching
        // resumes without a new start call.
        return START_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Returning null means the service cannot be bound, only started and stopped.
        return null;
    }

    @Override
    public void onDestroy() {
        // The listener is removed before the subscription is disposed, so the clipboard stops
        // feeding the monitor before its consumer is released.
        ClipboardMonitor.companion.getClipboardManager().removePrimaryClipChangedListener(monitor.listener);
        disposables.dispose();
        super.onDestroy();
    }
}
