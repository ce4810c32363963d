/*
 * Fills every instance of the widget on each update. onUpdate takes the dictionary path from the
 * setting named by dictKey, or picks a random enabled offline dictionary. It then asks PolyLookup
 * for a random headword and a short plain definition, and pushes one RemoteViews built from layout
 * to all the given widget ids. dictKey and layout are protected so a subclass can use another
 * setting and layout with the same logic.
 */
package com.ralmetia.dormeno.widget;

import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.util.TypedValue;
import android.widget.RemoteViews;

import androidx.preference.PreferenceManager;

import com.ralmetia.dormeno.R;
import com.ralmetia.dormeno.search.PolyLookup;
import com.ralmetia.dormeno.store.DictInfo;
import com.ralmetia.dormeno.store.DictStore;

import java.util.ArrayList;
import java.util.Random;

/**
 * Home-screen widget with a random word and the start of its definition, from the dictionary its
 * setting names or else from one of the enabled offline dictionaries; refreshed on each update and
 * on the REFRESH action that SettingsActivity sends when a widget setting changes.
 */
public class WordOfDayWidget extends AppWidgetProvider {
    public static final String ACTION_REFRESH = "com.ralmetia.intent.action.REFRESH";
    private static final Random random = new Random();

    protected String dictKey() {
        return "pref_word_of_day_dict";
    }

    protected int layout() {
        return R.layout.widget_word_of_day;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // The base class still handles the standard widget broadcasts, such as APPWIDGET_UPDATE,
        // before the refresh check.
        super.onReceive(context, intent);
        if (ACTION_REFRESH.equals(intent.getAction())) {
            AppWidgetManager manager = AppWidgetManager.getInstance(context);
            // getClass gives the running class, so a subclass refreshes its own widgets, not this
            // class's.
            onUpdate(context, manager, manager.getAppWidgetIds(new ComponentName(context, getClass())));
        }
    }

    @Override
    public void onUpdate(Context context, AppWidgetManager manager, int[] appWidgetIds) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        String path = prefs.getString(dictKey(), null);
        // Without the setting, a new random pick is made on every update, so the dictionary can
        // change from one refresh to the next.
        if (path == null) {
            ArrayList<DictInfo> dicts = new ArrayList<>();
            DictStore.Companion.getInstance().getDictList(dicts);
            ArrayList<String> paths = new ArrayList<>();
            for (DictInfo dict : dicts) {
                if (dict.enabled && !dict.isOnlineDict()) {
                    paths.add(dict.path);
                }
            }
            if (!paths.isEmpty()) {
                path = paths.get(random.nextInt(paths.size()));
            }
        }
        String word = null;
        StringBuilder definition = new StringBuilder();
        // With no path (no setting and no enabled offline dictionary), word stays null and the
        // widget shows widget_no_word with an empty definition.
        if (path != null) {
            PolyLookup lookup = new PolyLookup();
            if (lookup.open(path)) {
                // The headword comes back; the definition goes into the builder as plain text of
                // at most 120 characters.
                word = lookup.getRandomWord(definition, true, 120);
            }
            // release runs whether or not open succeeded.
            lookup.release();
        }
        // The setting is stored as a string; the default "16" gives 18 sp for the word and 16 sp
        // for the definition.
        float fontSize = Float.parseFloat(prefs.getString("pref_widget_font_size", "16"));
        RemoteViews views = new RemoteViews(context.getPackageName(), layout());
        views.setTextViewText(R.id.widget_word, word != null && word.length() > 0 ? word : context.getString(R.string.widget_no_word));
        views.setTextViewText(R.id.widget_definition, definition.toString().trim());
        views.setTextViewTextSize(R.id.widget_word, TypedValue.COMPLEX_UNIT_SP, fontSize + 2);
        views.setTextViewTextSize(R.id.widget_definition, TypedValue.COMPLEX_UNIT_SP, fontSize);
        manager.updateAppWidget(appWidgetIds, views);
    }
}
