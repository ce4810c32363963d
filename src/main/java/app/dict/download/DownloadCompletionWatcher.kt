/*
 * Listens for the system download-complete broadcast and hands each completed download id to its
 * own PendingDownloads tracker. The receiver is registered once during construction, through the
 * weakly held context, and only if that reference still yields a context.
 */
package app.dict.download

import android.app.DownloadManager
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter

import java.lang.ref.WeakReference

import tracking.PendingDownloads

class DownloadCompletionWatcher(context: Context) {
    @JvmField val contextRef: WeakReference<Context?> = WeakReference<Context?>(context)
    @JvmField val downloadManager: DownloadManager = context.getSystemService(Context.DOWNLOAD_SERVICE) as DownloadManager
    @JvmField val pendingDownloads: PendingDownloads = PendingDownloads()
    @JvmField var receiver: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(ctxt: Context, intent: Intent) {
            // "extra_download_id" is the value of DownloadManager.EXTRA_DOWNLOAD_ID. A missing
            // extra gives -1, and ids of zero or below are ignored.
            val downloadId = intent.getLongExtra("extra_download_id", -1L)
            if (downloadId > 0) {
                pendingDownloads.onDownloadComplete(downloadId)
            }
        }
    }

    init {
        val context = this.contextRef.get()

        context?.registerReceiver(this.receiver, IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE))
    }
}
