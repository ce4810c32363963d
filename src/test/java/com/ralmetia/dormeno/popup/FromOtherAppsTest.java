/*
 * Exercises the ways outside callers reach the app: shared text and colordict search intents
 * through SearchIntentHandler, the clipboard lookup service with its notification, the
 * connectivity broadcast, and the word-of-day widget. Every test first writes a small StarDict
 * dictionary (apple, banana) under the files directory and starts the home screen, so lookups have
 * a known word and an unknown one to tell apart. Handler results are checked through the intent
 * each handler starts.
 */
package com.ralmetia.dormeno.popup;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.appwidget.AppWidgetManager;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.ralmetia.dormeno.HomeActivity;
import com.ralmetia.dormeno.R;
import com.ralmetia.dormeno.TestSupport;
import com.ralmetia.dormeno.clipboard.ClipboardAutoSearchService;
import com.ralmetia.dormeno.common.NetworkChangeReceiver;
import com.ralmetia.dormeno.definition.DefinitionViewerActivity;
import com.ralmetia.dormeno.settings.SettingsActivity;
import com.ralmetia.dormeno.settings.SettingsTest;
import com.ralmetia.dormeno.store.DictStore;
import com.ralmetia.dormeno.widget.WordOfDayWidget;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Other apps, the system and the home screen reaching the app. */
@RunWith(RobolectricTestRunner.class)
public class FromOtherAppsTest {
    /**
     * This controller is kept so a test can hand the running home screen a new intent.
     */
    private ActivityController<HomeActivity> home;

    /**
     * The dictionary is written before the home screen starts, so its scan can find it. The
     * application is returned for access to system services.
     */
    private Application start() throws Exception {
        TestSupport.writeStarDict(new File(RuntimeEnvironment.getApplication().getFilesDir(), "DormeNo/fruits"),
                "fruits", new String[][]{{"apple", "a fruit"}, {"banana", "yellow"}});
        home = TestSupport.startHome();
        return RuntimeEnvironment.getApplication();
    }

    /** Runs SearchIntentHandler with the intent; returns the activity it starts. */
    private static Intent handle(Intent intent) {
        // The handler must finish at once. The intent it started is returned, or null if it
        // started none.
        SearchIntentHandler handler = Robolectric.buildActivity(SearchIntentHandler.class, intent).setup().get();
        assertTrue(handler.isFinishing());
        return shadowOf(handler).getNextStartedActivity();
    }

    /**
     * Builds a plain-text SEND intent, as a share from another app would.
     */
    private static Intent send(String text) {
        return new Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, text);
    }

    @Test
    public void sendOfKnownWordOpensItsDefinition() throws Exception {
        start();
        Intent next = handle(send("apple"));
        assertEquals(DefinitionViewerActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("apple", next.getStringExtra("Content"));
        DefinitionViewerActivity viewer = Robolectric.buildActivity(DefinitionViewerActivity.class, next).setup().get();
        // For a word the dictionary holds, the viewer stays open.
        assertFalse(viewer.isFinishing());
    }

    /** SEND and colordict SEARCH of a word no dictionary has: the search opens with it filled in. */
    @Test
    public void unknownWordOpensSearchWithIt() throws Exception {
        start();
        Intent next = handle(send("zzyzx"));
        // An unknown word first shows the not-found toast and then routes to the home screen.
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.error_keyword_not_found),
                ShadowToast.getTextOfLatestToast());
        assertEquals(HomeActivity.class.getName(), next.getComponent().getClassName());
        // The running home (singleTask) gets the intent as it comes back to the front.
        home.pause().stop().newIntent(next).restart().resume();
        EditText field = home.get().findViewById(R.id.search_input_field);
        TestSupport.idleUntil("the word in the search field", () -> field.getText().toString().equals("zzyzx"));

        // A colordict SEARCH for a known word gives the Content extra used for the viewer. An
        // unknown one, qwxz, gives the searched-word extra used by the home screen.
        next = handle(new Intent("colordict.intent.action.SEARCH").putExtra("EXTRA_QUERY", "banana"));
        assertEquals("banana", next.getStringExtra("Content"));
        next = handle(new Intent("colordict.intent.action.SEARCH").putExtra("EXTRA_QUERY", "qwxz"));
        assertEquals("qwxz", next.getStringExtra("searched-word"));
    }

    @Test
    public void copiedWordPostsNotificationThatOpensTheDefinition() throws Exception {
        Application app = start();
        // The setting, switched on in the settings screen, starts the service.
        SettingsActivity settings = SettingsTest.openSettings(home.get());
        // Switching the preference on makes the app start the service. Robolectric only records
        // this, so the service is created and started by hand with flags 0 and start id 1.
        SettingsTest.click(settings, ClipboardAutoSearchService.PREF_KEY);
        Intent service = shadowOf(app).getNextStartedService();
        assertEquals(ClipboardAutoSearchService.class.getName(), service.getComponent().getClassName());
        Robolectric.buildService(ClipboardAutoSearchService.class, service).create().startCommand(0, 1);

        ClipboardManager clipboard = (ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE);
        // Copying banana should make the service post its lookup notification, whose text includes
        // the definition "yellow".
        clipboard.setPrimaryClip(ClipData.newPlainText("text", "banana"));
        NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        TestSupport.idleUntil("the notification", () -> shadowOf(notifications).getNotification(ClipboardAutoSearchService.LOOKUP_ID) != null);
        Notification notification = shadowOf(notifications).getNotification(ClipboardAutoSearchService.LOOKUP_ID);
        assertEquals(ClipboardAutoSearchService.CHANNEL_ID, notification.getChannelId());
        assertTrue(shadowOf(notification).getContentText().toString().contains("yellow"));

        // The notification's saved intent is run through the handler, as a tap would be, and must
        // lead to banana.
        Intent tapped = shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals("banana", handle(tapped).getStringExtra("Content"));
    }

    @Test
    public void networkChangeReceiverFollowsConnectivity() throws Exception {
        Application app = start();
        ConnectivityManager connectivity = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network must read as disconnected. The main looper is idled so the
        // broadcast reaches the receiver before the check.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(NetworkChangeReceiver.isConnected());
        // A connected Wi-Fi network then switches the receiver's state back to connected.
        shadowOf(connectivity).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(NetworkChangeReceiver.isConnected());
    }

    @Test
    public void widgetUpdateShowsWordFromInstalledDictionary() throws Exception {
        Application app = start();
        // Creating the widget runs its update, so the word and definition shown come from the
        // installed dictionaries. The word must then be findable in the store, and the definition
        // must not be empty.
        int id = shadowOf(AppWidgetManager.getInstance(app)).createWidget(WordOfDayWidget.class, R.layout.widget_word_of_day);
        View view = shadowOf(AppWidgetManager.getInstance(app)).getViewFor(id);
        String word = ((TextView) view.findViewById(R.id.widget_word)).getText().toString();
        String definition = ((TextView) view.findViewById(R.id.widget_definition)).getText().toString();
        int[] found = DictStore.Companion.getInstance().findWord(word, false);
        // The word is passed as the assertion message, so a failure names the word that was shown.
        assertNotNull(word, found);
        assertTrue(word, found.length > 0 && !definition.isEmpty());
    }
}
