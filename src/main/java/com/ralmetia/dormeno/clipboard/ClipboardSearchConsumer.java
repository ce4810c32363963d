/*
 * Receives clipboard text from a reactive stream and asks the dictionary store which dictionaries
 * match it. When a first matched word comes back, it replaces the service's notifications with one
 * that shows the word and opens the search screen for the found text. The service supplies the
 * context, the notification manager, the channel and an alternate flag, which this consumer flips
 * after each posted notification.
 */
package com.ralmetia.dormeno.clipboard;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import language.DictStoreCompanion;
import app.settings.AdsSettings;

import androidx.core.app.NotificationCompat;

import com.ralmetia.dormeno.R;
import com.ralmetia.dormeno.popup.SearchIntentHandler;
import com.ralmetia.dormeno.store.DictStore;

import java.util.ArrayList;

import io.reactivex.rxjava3.functions.Consumer;

/**
 * Looks up clipboard text in the dictionaries and posts a notification with the first match.
 */
public final class ClipboardSearchConsumer implements Consumer<Object> {
    public final ClipboardAutoSearchService service;

    @Override
    public final void accept(Object obj) {
        ClipboardAutoSearchService obj2 = this.service;
        // The stream is expected to emit strings; any other type fails this cast with a
        // ClassCastException.
        String text2 = (String) obj;
        int i = ClipboardAutoSearchService.LOOKUP_ID;

        PendingIntent pendingIntent;
        StringBuilder sb;
        String year;
        String title;
        NotificationCompat.Builder builder;
        int i_icon_id;

        // Filled by getMatchedDictIndexes; its contents, not text2, become the search extra and
        // the notification title.
        StringBuilder sb2 = new StringBuilder();
        DictStoreCompanion dictCompanion = DictStore.Companion;
        DictStore instance = dictCompanion.getInstance();
        Context applicationContext = obj2;

        ArrayList<Integer> matchedDictIndexes = instance.getMatchedDictIndexes(applicationContext,
                                                                      text2,
                                                                      sb2,
                                                                      null,
                                                                      false);

        // A null or empty index list means no dictionary matched, and nothing is posted.
        boolean succeeded = !(matchedDictIndexes == null || matchedDictIndexes.isEmpty());
        if (succeeded) {
            String found = sb2.toString();

            // The next line turns both a null and an empty word into null, so either case skips
            // the notification.
            String matchedWord = dictCompanion.getInstance().getFirstMatchedWord(found, true, 120);
            String valueString = (matchedWord != null) && (matchedWord.length() > 0) ? matchedWord : null;
            boolean succeeded2 = (valueString != null) && (valueString.length() > 0);

            if (succeeded2) {
                NotificationManager notificationManager = obj2.notificationManager;
                // Clearing all of the service's notifications first leaves only the one posted
                // below with id 4806450.
                notificationManager.cancelAll();

                Intent intent = new Intent(obj2, SearchIntentHandler.class);
                intent.setType("text/plain");
                // FLAG_ACTIVITY_NEW_TASK is needed to start an activity from a
                // non-activity context.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.putExtra("android.intent.extra.TEXT", found);
                // Request code 0 with FLAG_UPDATE_CURRENT reuses one PendingIntent and replaces
                // its text extra each time; FLAG_IMMUTABLE is required from Android 12 on.
                pendingIntent = PendingIntent.getActivity(obj2, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

                // Only the title prefix depends on the support setting; for example, found text
                // abc gives the title Dormeno 「abc」 or Dormeno+ 「abc」.
                if (AdsSettings.INSTANCE.isSupportMe()) {
                    sb = new StringBuilder();
                    year = "Dormeno+ 「";
                } else {
                    sb = new StringBuilder();
                    year = "Dormeno 「";
                }
                sb.append(year);
                sb.append(found);
                sb.append("」");
                title = sb.toString();

                builder = new NotificationCompat.Builder(obj2, ClipboardAutoSearchService.CHANNEL_ID);
                // Alternate between two icons on successive lookups
                i_icon_id = obj2.alternate ? R.drawable.ic_notification_icon : R.drawable.ic_notification_icon_2;
                builder.setSmallIcon(i_icon_id);
                builder.setContentTitle(title);
                builder.setContentText(valueString);
                // -1 is the low priority level, which Android versions that honour
                // per-notification priority use to keep it unobtrusive.
                builder.setPriority(-1);
                builder.setContentIntent(pendingIntent);

                NotificationCompat.BigTextStyle marketingStyle = new NotificationCompat.BigTextStyle();
                marketingStyle.bigText(valueString);
                builder.setStyle(marketingStyle);
                builder.setTicker(title);

                NotificationManager notificationManager2 = obj2.notificationManager;
                notificationManager2.notify(4806450, builder.build());
                // Flipping after notify makes the next posted notification use the other icon;
                // lookups that post nothing leave the flag unchanged.
                obj2.alternate ^= true;
            }
        }
    }

    /**
     * @param clipboardAutoSearchService The service that owns the notifications.
     */
    public ClipboardSearchConsumer(ClipboardAutoSearchService clipboardAutoSearchService) {
        this.service = clipboardAutoSearchService;
    }
}
