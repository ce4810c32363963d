package app.dict.download

import android.app.DownloadManager
import android.content.Context
import android.content.IntentFilter

import f.a0

import java.lang.ref.WeakReference

import tracking.PendingDownloads

class DownloadCompletionWatcher(context: Context) {
    @JvmField val contextRef: WeakReference<Context?> = WeakReference<Context?>(context)
    /**
     * Fails at construction if the download service is not a DownloadManager.
     */
    @JvmField val downloadManager: DownloadManager = context.getSystemService(Context.DOWNLOAD_SERVICE) as DownloadManager
    @JvmField val pendingDownloads: PendingDownloads = PendingDownloads()
    @JvmField var receiver: a0 = a0(this, 10)

    /**
     * The receiver is registered only if the context is still reachable; nothing here unregisters
     * it, so the caller must.
     */
    init {
        val context = this.contextRef.get()

        context?.registerReceiver(this.receiver, IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE))
    }
}
