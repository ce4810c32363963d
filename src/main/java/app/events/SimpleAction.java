/*
 * Shared actions keyed by kind that publish a follow-up event on EventBus when run. Each static
 * constant fixes one kind, and kinds above 3 all publish FlagHolder(false).
 */
package app.events;

import app.settings.ShowImportEvent;

import io.reactivex.rxjava3.functions.Action;

public final class SimpleAction implements Action {

    public static final SimpleAction CREATE_DEFAULT = new SimpleAction(0);

    public static final SimpleAction SHOW_IMPORT = new SimpleAction(1);

    public static final SimpleAction SHOW_CHECK = new SimpleAction(2);

    public static final SimpleAction SHOW_SEARCH = new SimpleAction(3);

    public static final SimpleAction SHOW_RESET = new SimpleAction(4);

    public final int kind;

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                {
                    EventBus bus = EventBus.instance;
                    // Kind 0 announces that the dictionary probe has finished.
                    // DormeNoEventConsumer attaches it with doOnComplete, so it does not fire
                    // after an error.
                    EventBus.publish(new DictsLoadedEvent());
                    return;
                }
            // Kinds 1 and 2 produce no effect.
            case 1:
            case 2:
                return;
            case 3:
                {
                    EventBus bus = EventBus.instance;
                    // ErrorLogHandler kind 1 handles this event type by publishing
                    // FlagHolder(false).
                    EventBus.publish(new ShowImportEvent());
                    return;
                }
            default:
                {
                    EventBus bus = EventBus.instance;
                    // If DormeNoEventConsumer kind 0 handles it, false starts a probe that
                    // refreshes the repository rather than reloading it.
                    EventBus.publish(new FlagHolder(false));
                    return;
                }
        }

    }

    public SimpleAction(int kind) {
        this.kind = kind;
    }

}
