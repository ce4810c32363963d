/*
 * Progress hooks an activity implements so that dictionary probing and start-up tasks can show and
 * hide an indicator.
 */
package app.events;

public interface ActivityCallbacks {

    void hideProgress();

    /**
     * The dictionary probe calls this with null, so implementations must accept a missing
     * notification text.
     */
    void showProgress(String notification);

}
