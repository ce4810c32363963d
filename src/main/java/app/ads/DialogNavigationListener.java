package app.ads;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;

import com.ralmetia.dormeno.monetise.stall.StallActivity;
import com.ralmetia.dormeno.settings.SettingsActivity;

/* Left out of the build: import for the Kotlin null checks left out below; it exists nowhere.
import runtime.KotlinIntrinsics;
*/

/**
 * Dialog button handler: kind 0 opens the stall screen on button value 2, any other kind opens
 * settings on value 1; all other buttons do nothing.
 */
public final class DialogNavigationListener implements DialogInterface.OnClickListener {
    public final int kind;
    public final Context context;

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        switch (kind) {
            case 0:
                /* Left out of the build: Kotlin null check; runtime.KotlinIntrinsics exists nowhere.
                KotlinIntrinsics.checkParam(this.context, "$context");
                */
                if (i == 2) {
                    // The context must be able to start activities; a non-activity context needs a
                    // new-task flag for this to work.
                    this.context.startActivity(new Intent(this.context, StallActivity.class));
                }
                return;
            default:
                /* Left out of the build: Kotlin null check; runtime.KotlinIntrinsics exists nowhere.
                KotlinIntrinsics.checkParam(this.context, "$context");
                */
                if (i == 1) {
                    this.context.startActivity(new Intent(this.context, SettingsActivity.class));
                }
                return;
        }
    }

    public DialogNavigationListener(Context context, int i) {
        this.kind = i;
        this.context = context;
    }
}
