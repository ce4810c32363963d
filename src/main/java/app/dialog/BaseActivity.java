/*
 * Ties each activity's time in front to the app. On resume it records itself as the current
 * activity and subscribes to AlertMessage events, and on pause it drops that subscription, so only
 * the resumed activity reacts to alerts. Subclasses may override the empty progress hooks.
 */
package app.dialog;

import android.app.Activity;

import androidx.appcompat.app.AppCompatActivity;

import app.events.EventBus;

import com.ralmetia.dormeno.DormeNoApp;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.disposables.Disposable;

import java.lang.ref.WeakReference;

/**
 * Base of the app's activities: while in front it is the app's current activity, and it shows the
 * alert messages posted through EventBus.alert.
 */
public abstract class BaseActivity extends AppCompatActivity {
    private Disposable alerts;

    @Override
    protected void onResume() {
        super.onResume();
        // A WeakReference lets the app point at the activity without keeping it from being garbage
        // collected after it is destroyed.
        DormeNoApp.instance.activityRef = new WeakReference<Activity>(this);
        // The filter and the consumer are separate CallbackDispatcher instances on this activity.
        // Only the consumer is moved to the main thread by observeOn, so the filter runs on
        // whatever thread published the message.
        alerts = EventBus.ofType(AlertMessage.class)
                .filter(new CallbackDispatcher(this, 0))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new CallbackDispatcher(this, 0));
    }

    @Override
    protected void onPause() {
        // This pairs with the subscription made in onResume, since each resume creates a new one;
        // without it a paused activity would keep receiving alerts.
        alerts.dispose();
        super.onPause();
    }

    public void showProgress(String message) {
    }

    public void hideProgress() {
    }
}
