package app.events;

import b1.b0_2;
import b1.f0_2;

import com.ralmetia.dormeno.HomeActivity;

/**
 * Stateless singleton that republishes every navigation change as a title event.
 */
public final class NavDestinationListener implements b1.o_2 {
    public static final NavDestinationListener INSTANCE = new NavDestinationListener();

    @Override
    public final void a(f0_2 navController, b0_2 navDestination) {
        int i = HomeActivity.EMPTY_FLAG;
        o9.r_2.m(navController, "<anonymous parameter 0>");
        o9.r_2.m(navDestination, "destination");
        EventBus eventBus = EventBus.instance;
        // String.valueOf turns a null label into "null"; the subtitle is always cleared.
        EventBus.publish(new TitleUpdate(String.valueOf(navDestination.A), ""));
    }
}
