package com.ralmetia.dormeno.popup;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import app.events.EventBus;

import com.ralmetia.dormeno.HomeActivity;
import com.ralmetia.dormeno.DormeNoApp;
import com.ralmetia.dormeno.R;

import logging.LogUtil;

import notify.MessageToast;

import extensions.ContextColors;

import intrinsics.KotlinIntrinsics;

/**
 * Popup activity that takes search intents, shows a definition or falls back to the home screen,
 * then always finishes.
 */
public final class SearchIntentHandler extends Activity {

    public final boolean searchWord(String keyWord) {
        // A null or empty word skips the lookup and goes straight to the not-found fallback.
        if (keyWord != null && keyWord.length() > 0) {
            KotlinIntrinsics.checkNotNullParameter(keyWord, "word");
            if (ContextColors.showDefinition(this, keyWord, -1, true)) {
                return true;
            }
        }
        // The toast needs the application context; it is skipped while that is not yet set.
        Context context = DormeNoApp.appContext;
        if (context != null) {
            String message = context.getString(R.string.error_keyword_not_found);
            if (message != null) {
                MessageToast.show(message);
            }
        }
        // The home screen receives the word, possibly null, as its "searched-word" extra so the
        // search bar can prefill it.
        Intent activityIntent = new Intent(this, HomeActivity.class);
        activityIntent.putExtra("searched-word", keyWord);
        startActivity(activityIntent);
        return false;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        KotlinIntrinsics.checkNotNullExpressionValue(intent, "intent");
        // The launch intent is handled the same way as later intents.
        onNewIntent(intent);
    }

    @Override
    public final void onNewIntent(Intent callingIntent) {

        boolean flag;

        KotlinIntrinsics.checkNotNullParameter(callingIntent, "intent");
        String action = callingIntent.getAction();

        if (action != null) {
            if (KotlinIntrinsics.areEqual(action, "colordict.intent.action.SEARCH")) {
                searchWord(callingIntent.getStringExtra("EXTRA_QUERY"));
                flag = true;
            } else if (KotlinIntrinsics.areEqual(action, "colordict.intent.action.PICK_RESULT")) {
                EventBus eventBus = EventBus.instance;
                LogUtil.log(2, "-- Fetch mode is not supported for now --");
                flag = true;
            } else {
                flag = false;
            }
        } else {
            flag = false;
        }

        // Shared plain text is handled only when no known action was
        if (!flag) {
            String type = callingIntent.getType();
            // Only plain text shares are searched; other types fall through to finish.
            if (type != null && KotlinIntrinsics.areEqual(type, "text/plain")) {
                String extra = callingIntent.getStringExtra("android.intent.extra.TEXT");
                if (extra != null) {
                    searchWord(extra);
                }
            }
        }

        // End popup
        finish();
    }
}
