/*
 * Receives WebView find-in-page results and shows the match count through the reader's viewer.
 */
package app.webview;

import android.webkit.WebView;

import com.ralmetia.dormeno.DormeNoApp;
import com.ralmetia.dormeno.R;

/**
 * Tells the viewer how many matches a find in the page gave, once the counting is done.
 */
public final class FindListener implements WebView.FindListener {
    public final ContentReaderCommon reader;

    public FindListener(ContentReaderCommon reader) {
        this.reader = reader;
    }

    @Override
    public void onFindResultReceived(int activeMatchOrdinal, int numberOfMatches, boolean isDoneCounting) {
        // Calls made while counting is still running are skipped, and nothing is shown before the
        // app context is set; the count fills the find_matches format string.
        if (isDoneCounting && DormeNoApp.appContext != null) {
            reader.getViewer().onPathPicked(DormeNoApp.appContext.getString(R.string.find_matches, numberOfMatches));
        }
    }
}
