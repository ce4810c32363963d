package com.ralmetia.dormeno.popup;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import app.events.EventBus;

import com.ralmetia.dormeno.HomeActivity;
import com.ralmetia.dormeno.DormeNoApp;
import com.ralmetia.dormeno.R;

import com.ralmetia.dormeno.common.ktx.ContextColors;

import kotlin.jvm.internal.Intrinsics;

/**
 * Popup activity that takes search intents, shows a definition or falls back to the home screen,
 * then always finishes.
 */
public final class SearchIntentHandler extends Activity {

    public final boolean searchWord(String keyWord) {
        // A null or empty word skips the lookup and goes straight to the not-found fallback.
        if (keyWord != null && keyWord.length() > 0) {
            /* Left out of the build: Kotlin's null check; intrinsics.KotlinIntrinsics exists nowhere.
            KotlinIntrinsics.checkNotNullParameter(keyWord, "word");
            */
            if (ContextColors.showDefinition(this, keyWord, -1, true)) {
                return true;
            }
        }
        // The toast needs the application context; it is skipped while that is not yet set. It is
        // a plain toast, as no screen of the app may be in front to show an alert.
        Context context = DormeNoApp.appContext;
        if (context != null) {
            String message = context.getString(R.string.error_keyword_not_found);
            if (message != null) {
                Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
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
        /* Left out of the build: Kotlin's null check; intrinsics.KotlinIntrinsics exists nowhere.
        KotlinIntrinsics.checkNotNullExpressionValue(intent, "intent");
        */
        // The launch intent is handled the same way as later intents.
        onNewIntent(intent);
    }

    @Override
    public final void onNewIntent(Intent callingIntent) {

        boolean flag;

        /* Left out of the build: Kotlin's null check; intrinsics.KotlinIntrinsics exists nowhere.
        KotlinIntrinsics.checkNotNullParameter(callingIntent, "intent");
        */
        String action = callingIntent.getAction();

        if (action != null) {
            if (Intrinsics.areEqual(action, "colordict.intent.action.SEARCH")) {
                searchWord(callingIntent.getStringExtra("EXTRA_QUERY"));
                flag = true;
            } else if (Intrinsics.areEqual(action, "colordict.intent.action.PICK_RESULT")) {
                EventBus eventBus = EventBus.instance;
                EventBus.alert(2, "-- Fetch mode is not supported for now --");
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
            if (type != null && Intrinsics.areEqual(type, "text/plain")) {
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
