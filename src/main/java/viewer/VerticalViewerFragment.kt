/*
 * Fragment that shows one dictionary entry in a single WebView and only works inside
 * DefinitionViewerActivity. onAttach builds the ViewerReader. onViewCreated creates the
 * ContentReaderCommon, its WebContentClient and the WebView link, then runs init. onStart builds
 * the page on an io thread and delivers it on the main thread. onDestroy clears both reader
 * subscription sets and releases the shared audio lock. As the PickerCallback of its
 * ContentReaderCommon, it turns picked paths into alerts and opens the TTS guide for action 1.
 */
package viewer

import android.content.Context
import android.view.View
import android.webkit.WebView

import app.dialog.CallbackDispatcher
import app.dialog.ParentNotifyFragment
import app.dialog.PickerCallback
import app.dialog2.JumpToDictEvent
import app.events.ErrorLogHandler
import app.events.EventBus
import app.speech.PhoneticPlayer
import app.speech.TtsGuideDialogListener
import app.webview.ContentReaderCommon
import app.webview.WebContentClient

import com.ralmetia.dormeno.R
import com.ralmetia.dormeno.common.ktx.LifecycleAwareDisposable
import com.ralmetia.dormeno.common.ktx.addTo
import com.ralmetia.dormeno.definition.DefinitionViewerActivity

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.internal.functions.Functions
import io.reactivex.rxjava3.schedulers.Schedulers

import java.util.Objects

class VerticalViewerFragment() : ParentNotifyFragment(), PickerCallback {
    /**
     * Assigned in onAttach, which runs before every other callback here that reads it.
     */
    lateinit var reader: ViewerReader

    /**
     * Holds the JumpToDictEvent subscription made in onViewCreated.
     */
    val lifecycleDisposable = LifecycleAwareDisposable(this)

    /**
     * Any host other than DefinitionViewerActivity throws at attach time, so later code can rely
     * on reader.
     */
    override fun onAttach(activity: Context) {
        super.onAttach(activity)
        if (activity is DefinitionViewerActivity) {
            reader = ViewerReader(activity)
        } else
            throw IllegalStateException(
                "The context must be an instance of DefinitionViewerActivity"
            )
    }

    override fun onCreateView(
        inflater: android.view.LayoutInflater,
        container: android.view.ViewGroup?,
        savedInstanceState: android.os.Bundle?,
    ): android.view.View {
        val view = inflater.inflate(R.layout.fragment_viewer_vertical, container, false)
        
        // We can check if the ID exists in the view hierarchy
        if (view.findViewById<android.webkit.WebView>(R.id.content_page) == null) {
            val missingId = view.resources.getResourceName(R.id.content_page)
            throw NullPointerException("Missing required view with ID: $missingId")
        }

        return view as androidx.constraintlayout.widget.ConstraintLayout
    }

    override fun onDestroy() {
        super.onDestroy()
        // clear disposes every held subscription and keeps the containers usable.
        reader.disposables.clear()
        reader.reader.disposables.clear()
        PhoneticPlayer.audioLock.release()
    }

    override fun onPause() {
        super.onPause()
        // onPause and onResume only write lifecycle markers through the reader's logger.
        reader.reader.logger.debug("{ContentReaderCommon.onGoBackground}")
    }

    override fun onResume() {
        super.onResume()
        val contentReader = reader.reader
        contentReader.logger.debug("{ContentReaderCommon.onComeForeground}")
        val readerContext = contentReader.context
        if (readerContext is DefinitionViewerActivity) {
            Objects.requireNonNull(readerContext)
        }
    }

    override fun onStart() {
        super.onStart()
        // The page is built on the io scheduler and loaded on the main thread; the observer is
        // kept in reader.disposables, which onDestroy clears.
        Single.create(CallbackDispatcher(reader, 18))
            .subscribeOn(Schedulers.io())
            .doOnSuccess(ErrorLogHandler.DOWNLOAD_ERROR)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(CallbackDispatcher(reader, 5), Functions.ON_ERROR_MISSING)
            .addTo(reader.disposables)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onViewCreated(view: android.view.View, savedInstanceState: android.os.Bundle?) {
        val activity = requireActivity()
        // The order matters: ContentReaderCommon must exist before WebContentClient takes its
        // soundPlayer, and init runs last, once the WebView is attached.
        reader.reader = ContentReaderCommon(reader.context, this)
        reader.webViewEnv = WebContentClient(reader.context, reader.reader.soundPlayer, reader)
        val page = view.findViewById<View>(R.id.content_page)
        reader.contentWebView = page as WebView
        reader.contentWebView.visibility = View.VISIBLE
        reader.webViewEnv.configure(view, reader.contentWebView)
        reader.reader.init(view, activity)
        // Jump events are handled on the main thread until lifecycleDisposable disposes the
        // subscription.
        EventBus.ofType(JumpToDictEvent::class.java)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(CallbackDispatcher(this, 6))
            .also {
                it.addTo(lifecycleDisposable)
            }
    }

    override fun onPathPicked(message: String) {
        // Returns without an alert when the fragment is no longer attached.
        context ?: return
        EventBus.alert(3, message)
    }

    override fun onActionSelected(actionID: Int) {
        // Other action IDs are ignored.
        if (actionID == 1) {
            TtsGuideDialogListener(requireActivity()).dialog.show()
        }
    }

    companion object {
        @JvmField
        val defaultZero: Int = 0
    }
}
