/*
 * Callback receiving one ResultEvent per onResult call.
 */
package app.ads2;

public interface ResultCallback {
    void onResult(ResultEvent result);
}
