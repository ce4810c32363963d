/*
 * The exception's message is the name of the state's enum constant, and the state itself stays
 * readable in the state field.
 */
package errors;

import com.ralmetia.dormeno.download.DownloadItem;

/** A failed install, with the state its download item ends in. */
public final class InstallFailure extends Exception {
    public final DownloadItem.State state;

    public InstallFailure(DownloadItem.State state) {
        super(state.name());
        this.state = state;
    }
}
