/*
 * Drives StallActivity through the PURCHASES_UPDATED broadcast that the billing client listens
 * for, one response code at a time. After each broadcast it checks two things: the alert message
 * published on the EventBus, and the "support-me" preference that holds the pro state. The last,
 * successful code carries purchase data, so the purchase is acknowledged and the restart dialog
 * appears. Confirming that dialog finishes the stall, schedules the home activity by alarm and
 * kills the process after a short delay.
 */
package com.ralmetia.dormeno.monetise;

import android.app.AlarmManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.os.Process;
import android.view.View;

import androidx.preference.PreferenceManager;

import app.dialog.AlertMessage;
import app.events.EventBus;

import com.ralmetia.dormeno.HomeActivity;
import com.ralmetia.dormeno.R;
import com.ralmetia.dormeno.TestSupport;
import com.ralmetia.dormeno.monetise.stall.StallActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowProcess;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Purchase results reach the store as the billing client delivers them (its PURCHASES_UPDATED
 * broadcast): each code gives its message and pro state; a purchase is acknowledged and ends
 * with the restart prompt.
 */
@RunWith(RobolectricTestRunner.class)
public class PurchaseResultTest {

    @Test
    public void resultCodesGiveMessagesProStateAndRestart() {
        // With no store present the stall first settles in its unavailable state, and purchase
        // broadcasts are still handled after that.
        StallActivity stall = Robolectric.buildActivity(StallActivity.class).setup().get();
        View empty = stall.findViewById(R.id.no_products);
        TestSupport.idleUntil("the unavailable state", () -> empty.getVisibility() == View.VISIBLE);
        List<String> alerts = new ArrayList<>();
        // Alerts are collected in arrival order, so the alert at index i belongs to the broadcast
        // at index i.
        EventBus.ofType(AlertMessage.class).subscribe(a -> alerts.add(a.message));

        // These three arrays line up by index. For example, code 7 must give
        // inapp_purchase_already with pro true, and code 4 gives inapp_purchase_unavailable with
        // pro still false. Once pro is set by code 7 it stays true for the final code 0.
        int[] codes = {1, 4, 6, 7, 0};
        int[] messages = {R.string.inapp_purchase_canceled, R.string.inapp_purchase_unavailable,
                R.string.inapp_purchase_canceled, R.string.inapp_purchase_already, R.string.inapp_purchase_complete};
        boolean[] pro = {false, false, false, true, true};
        for (int i = 0; i < codes.length; i++) {
            Intent result = new Intent("com.android.vending.billing.PURCHASES_UPDATED").putExtra("RESPONSE_CODE", codes[i]);
            // Only the success code carries purchase data and a signature. The JSON describes a
            // purchase that is not yet acknowledged, which is what leads to the acknowledge call
            // checked after the loop.
            if (codes[i] == 0) {
                result.putExtra("INAPP_PURCHASE_DATA", "{\"productId\":\"dormeno.pro\",\"purchaseToken\":\"t\",\"purchaseState\":0,\"acknowledged\":false}")
                        .putExtra("INAPP_DATA_SIGNATURE", "s");
            }
            stall.sendBroadcast(result);
            // The count is copied into an effectively final local for the lambda, and the test
            // waits for exactly one new alert per broadcast.
            int seen = i + 1;
            TestSupport.idleUntil("result " + codes[i], () -> alerts.size() == seen);
            assertEquals(stall.getString(messages[i]), alerts.get(i));
            // The pro state is read straight from the default preferences, with false when the key
            // is absent.
            assertEquals(pro[i], PreferenceManager.getDefaultSharedPreferences(stall).getBoolean("support-me", false));
        }

        // The purchase is acknowledged; with no store the client answers disconnected (-1), logged.
        assertTrue(ShadowLog.getLogs().stream().anyMatch(l -> l.msg.contains("billing response code -1")));

        // This clicks the positive button of the last dialog shown, which is the restart prompt
        // raised by the completed purchase.
        ShadowDialog.getLatestDialog().findViewById(R.id.message_positive).performClick();
        assertTrue(stall.isFinishing());
        AlarmManager alarms = (AlarmManager) stall.getSystemService(Context.ALARM_SERVICE);
        ShadowAlarmManager.ScheduledAlarm alarm = shadowOf(alarms).getNextScheduledAlarm();
        // The alarm's pending intent must point at HomeActivity, so the app comes back once the
        // process is gone.
        assertEquals(HomeActivity.class.getName(),
                shadowOf(alarm.operation).getSavedIntent().getComponent().getClassName());
        // The process kill runs on a delay, so the main looper is advanced by 300 ms before the
        // kill is checked.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));
    }
}
