/*
 * Applies one color to every menu icon, resolving it once per call from the application context.
 */
package tint;

import android.graphics.drawable.Drawable;
import android.view.Menu;
import android.view.MenuItem;

import androidx.core.content.ContextCompat;
import androidx.core.graphics.drawable.DrawableCompat;

import com.ralmetia.dormeno.DormeNoApp;
import com.ralmetia.dormeno.R;

/** Tints the icons of a menu with the app's image tint. */
public final class MenuTinter {
    private MenuTinter() {
    }

    public static void tint(Menu menu) {
        int color = ContextCompat.getColor(DormeNoApp.appContext, R.color.image_tint);
        for (int i = 0; i < menu.size(); i++) {
            MenuItem item = menu.getItem(i);
            Drawable icon = item.getIcon();
            // Items without an icon are skipped.
            if (icon != null) {
                // mutate gives the icon its own state, so the tint does not spread to other users
                // of the same drawable resource.
                icon = DrawableCompat.wrap(icon).mutate();
                DrawableCompat.setTint(icon, color);
                item.setIcon(icon);
            }
        }
    }
}
