package app.dict.download;

import app.events.EventBus;

import app.events.FlagHolder;

import com.ralmetia.dormeno.download.DownloadItem;

/* Left out of the build: import for the Kotlin null check left out below; it exists nowhere.
import kotlinsupport.KotlinIntrinsics;
*/

import io.reactivex.rxjava3.functions.Action;

public final class DownloadItemTask implements Action {

    public final DownloadItem downloadItem;
    public final int taskType;

    @Override
    public final void run() {
        // Type 0 resets the item; any other type marks it installed and then publishes a false
        // flag.
        switch (taskType) {
            case 0:
                DownloadItem.resetState(downloadItem);
                return;
            default:
                /* Left out of the build: Kotlin null check; kotlinsupport.KotlinIntrinsics exists nowhere.
                KotlinIntrinsics.checkNotNullParameter(downloadItem, "$downloadItem");
                */
                downloadItem.setState(DownloadItem.State.INSTALLED);
                EventBus eventBus = EventBus.instance;
                EventBus.publish(new FlagHolder(false));
        }
    }

    public DownloadItemTask(DownloadItem downloadItem, int taskType) {
        this.taskType = taskType;
        this.downloadItem = downloadItem;
    }
}
