/*
 * Publishes a TitleUpdate on every navigation destination change, using the destination's label as
 * the title and an empty subtitle.
 */
package app.events;

import android.os.Bundle;

import androidx.navigation.NavController;
import androidx.navigation.NavDestination;

public final class NavDestinationListener implements NavController.OnDestinationChangedListener {
    /**
     * Holds no state, so this one shared instance can be registered on any number of controllers.
     */
    public static final NavDestinationListener INSTANCE = new NavDestinationListener();

    @Override
    public final void onDestinationChanged(NavController navController, NavDestination navDestination, Bundle arguments) {
        EventBus eventBus = EventBus.instance;
        // String.valueOf turns a null label into the text null rather than throwing.
        EventBus.publish(new TitleUpdate(String.valueOf(navDestination.getLabel()), ""));
    }
}
