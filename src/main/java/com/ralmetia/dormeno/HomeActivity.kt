/*
 * Hosts the main screen: it inflates the binding, binds the bottom navigation to the navigation
 * host, blurs the content container behind the blur view and subscribes to bus events, keeping
 * every subscription in one lifecycle-aware container. On create it compares the stored version
 * code with the installed one, and on a first run or upgrade passes the resulting StartupCheck to
 * runStartupTasks. That method may delete the dictionary index files and publish a FlagHolder, as
 * intents with the reload action also do. Other callbacks refresh the header, toggle the progress
 * wheel together with the keep-screen-on flag, and publish clipboard text when focus returns.
 */
package com.ralmetia.dormeno

import android.app.Dialog
import android.content.Intent
import android.content.SharedPreferences
import android.content.pm.PackageManager
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.text.Html
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import androidx.navigation.NavController
import androidx.navigation.fragment.NavHostFragment
import androidx.navigation.ui.NavigationUI
import androidx.preference.PreferenceManager
import app.dialog.BaseActivity
import app.dialog.CallbackDispatcher
import com.google.android.material.textview.MaterialTextView
import com.ralmetia.dormeno.clipboard.ClipboardAutoSearchService
import com.ralmetia.dormeno.clipboard.ClipboardMonitor
import com.ralmetia.dormeno.common.ktx.LifecycleAwareDisposable
import com.ralmetia.dormeno.settings.DirSettings
import com.ralmetia.dormeno.store.DictStore
import app.settings.AdsSettings
import core.StartupCheck
import app.settings.UserNameChangedEvent
import app.ui.binding.MainScreenBinding
import eightbitlab.com.blurview.RenderScriptBlur
import app.events.ActivityCallbacks
import app.events.EventBus
import app.events.FlagHolder
import app.events.NavDestinationListener
import app.events.HomeEventConsumer
import app.events.RunnableTask
import app.events.SelectBottomTabEvent
import app.events.TitleUpdate
import app.events.SubtitleUpdater
import app.events.TypedEvent
import com.google.android.gms.common.GoogleApiAvailability
import com.google.android.gms.common.GooglePlayServicesUtilLight
import com.ralmetia.dormeno.common.ktx.addTo
import com.ralmetia.dormeno.common.ktx.fadeOut
import filters.EventFilters
import app.events.ErrorLogHandler
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.schedulers.Schedulers
import permissions.PermissionHelper
import java.util.Arrays
import java.util.Objects

class HomeActivity : BaseActivity, ActivityCallbacks {
    @JvmField
    var pendingTitle: String = ""
    @JvmField
    var pendingSubtitle: String = ""
    lateinit var binding: MainScreenBinding
    /**
     * Created on first use; subscriptions made here and in animateTitle join it through addTo.
     */
    private val disposables: LifecycleAwareDisposable by lazy {
        LifecycleAwareDisposable(this)
    }
    /**
     * Set in onCreate and read by runStartupTasks, which clears it after use.
     */
    var startupCheck: StartupCheck? = null
    /**
     * Kept so onDestroy can destroy the blur algorithm attached to the blur view.
     */
    var blurHelper: RenderScriptBlur? = null

    /**
     * Read from preferences in each onStart, so a changed setting takes effect the next time the
     * activity starts.
     */
    var autoPasteOnSearch: Boolean = false

    constructor() {
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A result for request code 422 reruns the startup tasks; other codes only reach the
        // superclass.
        if (requestCode == 422) {
            runStartupTasks()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // The theme is set before super.onCreate so the views inflated afterwards use it.
        setTheme(R.style.HomeActivityTheme)
        super.onCreate(savedInstanceState)
        if (!AdsSettings.INSTANCE.isSupportMe()) {
            Completable.create(CallbackDispatcher(this, 19)).subscribeOn(Schedulers.io()).subscribe()
        }
        PermissionHelper(this).request(null)
        binding = MainScreenBinding.inflate(layoutInflater)
        super.setContentView(binding.getRoot())
        super.setSupportActionBar(binding.toolbar)
        // The toolbar shows its own title and subtitle views.
        supportActionBar?.setDisplayShowTitleEnabled(false)
        // The platform title view may be absent; only when it exists is its parent given the
        // accent2 background.
        var findViewById: View? = window.findViewById(android.R.id.title)
        if (findViewById != null) {
            var parent: View = findViewById.getParent() as View
            parent.setBackgroundColor(super.getResources().getColor(R.color.accent2))
        }
        var isEnabled: Boolean = PermissionHelper.isGranted(this)
        Objects.requireNonNull(isEnabled, "item is null")
        // The permission check itself runs here on the main thread; only the consumer's work moves
        // to the io scheduler.
        val single: Single<Boolean> = Single.just(isEnabled)
        val io = Schedulers.io()
        val observer = single.subscribeOn(io).subscribe(HomeEventConsumer(this, 0), ErrorLogHandler.HOME_ACTIVITY_ERROR)
        observer.addTo(disposables)
        val app = application as DormeNoApp
        updateHeader()
        EventBus.ofType(AdsSettings::class.java).subscribeOn(io).subscribe(ErrorLogHandler.ERROR_STALL).addTo(disposables)
        // Name changes pass through the USER_NAME filter and are handled on the main thread, as
        // are the title updates and tab selections below.
        EventBus.ofType(UserNameChangedEvent::class.java).filter(EventFilters.USER_NAME)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(HomeEventConsumer(this, 1))
            .addTo(disposables)
        EventBus.ofType(TitleUpdate::class.java)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(HomeEventConsumer(this, 2))
            .addTo(disposables)
        EventBus.ofType(SelectBottomTabEvent::class.java)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(HomeEventConsumer(this, 3))
            .addTo(disposables)
        var sharedPreferences: SharedPreferences = PreferenceManager.getDefaultSharedPreferences(this)
        val version: StartupCheck = StartupCheck(this)
        startupCheck = version
        try {
            val versionCode: Int = version.context.packageManager
                .getPackageInfo(version.context.packageName, 0).versionCode
            val storedVersionCode: Int = sharedPreferences.getInt("CurVersionCode", -1)
            // currentVersion keeps the old stored code, -1 on a first run, which runStartupTasks
            // later compares against 25 and 32.
            version.currentVersion = storedVersionCode
            // Example: stored -1 marks a first run; stored 30 with installed 32 marks an upgrade;
            // stored 32 with installed 32 marks neither. In both marked cases the installed code
            // is written back, so the next start compares against it.
            if (storedVersionCode == -1) {
                version.isFirstRun = true
            } else if (versionCode > storedVersionCode) {
                version.isUpgrade = true
            }
            if (version.isFirstRun || version.isUpgrade) {
                var edit: SharedPreferences.Editor = sharedPreferences.edit()
                edit.putInt("CurVersionCode", versionCode)
                edit.apply()
                version.needsIndexUpdate = true
            }
        } catch (e: PackageManager.NameNotFoundException) {
            // Without package info the stored version is left as it is
        }

        if (startupCheck?.needsIndexUpdate == true) {
            runStartupTasks()
        } else {
            // Dictionaries added or removed while the app was closed are found on start.
            EventBus.publish(FlagHolder(false))
        }
        handleIntent(intent)
        ClipboardAutoSearchService.applySetting(this)
        var background: Drawable = window.decorView.background

        val blur = RenderScriptBlur(this)
        blurHelper = blur
        var containerView: ViewGroup = findViewById(R.id.container) as ViewGroup
        // The blur view blurs what the container draws, clearing each frame with the window
        // background and redrawing automatically as the content changes.
        binding.blurView.setupWith(containerView)
            .setFrameClearDrawable(background)
            .setBlurAlgorithm(blur)
            .setBlurRadius(3.0f)
            .setBlurAutoUpdate(true)

        var navHostFragment: NavHostFragment =
            super.getSupportFragmentManager().findFragmentById(R.id.nav_host_fragment) as NavHostFragment
        var navController: NavController = navHostFragment.navController
        // Tab taps navigate through the nav host's controller, and the selected tab follows the
        // current destination.
        NavigationUI.setupWithNavController(binding.navigation, navController)
        navController.addOnDestinationChangedListener(NavDestinationListener.INSTANCE)
    }

    override fun onDestroy() {
        super.onDestroy()
        var it: RenderScriptBlur? = blurHelper

        it?.destroy()
    }

    protected override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // setIntent makes later getIntent calls return this newest intent rather than the one that
        // started the activity.
        super.setIntent(intent)
        handleIntent(intent)
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        if (requestCode == 22) {
            // The first grant result is read only when the array is non-empty; an empty array
            // leaves orNull null and nothing is set up.
            var orNull: Int? =
                if ((
                            grantResults.size - 1
                            ) >= 0
                ) grantResults[0] else null
            // Only a first result equal to zero sets up the directories; the superclass is called
            // for every request code.
            if (orNull != null && orNull == 0)
                DirSettings.setupDirs(super.getApplication())
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
    }

    override fun onResume() {
        super.onResume()
        // Any status other than zero leads to an error dialog.
        var status: Int = GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(this, 12451000)
        if (status != 0) {
            /* Left out of the build: the error dialog's cancel listener; ErrorLogHandler has no constructor that takes the activity.
            var callback = ErrorLogHandler(this)
            */
            var possiblyUpdating = false
            // Status 18 stays 18; status 1 becomes 18 only when the helper reports the services as
            // possibly updating; any other status is shown as it is.
            if (status == 18) {
                possiblyUpdating = true
            } else if (status == 1) {
                possiblyUpdating = GooglePlayServicesUtilLight.isPlayServicesPossiblyUpdating(this, status)
            }
            // Services that may still be updating are reported as "updating"
            val errorCode: Int = if (possiblyUpdating) 18 else status
            // getErrorDialog can return null, and then no dialog is shown.
            var errorDialog: Dialog? = GoogleApiAvailability.getInstance().getErrorDialog(this, errorCode, 0)
            if (errorDialog != null) {
                errorDialog.show()
            }
        }
    }

    override fun onStart() {
        super.onStart()
        var prefs: SharedPreferences = PreferenceManager.getDefaultSharedPreferences(this)
        autoPasteOnSearch = prefs.getBoolean("pref_key_auto_paste_onto_search", false)
        DormeNoApp.applyWindowSettings(prefs, super.getWindow())
    }

    override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)
        if (autoPasteOnSearch && hasFocus) {
            // Runs every time the window regains focus, so returning to the screen publishes the
            // current clipboard text again; blank text is dropped.
            var pasteClip: String = ClipboardMonitor.companion.readClipboardText(this)
            val flag: Boolean = pasteClip.isNotBlank()
            if (flag) {
                var typedEvent: TypedEvent = TypedEvent(pasteClip)
                EventBus.publish(typedEvent)
            }
        }
    }

    fun handleIntent(intent: Intent?) {
        // Only an intent whose action is exactly the reload action publishes a FlagHolder; a null
        // intent or action does nothing.
        if (intent != null && intent!!.action != null) {
            val action: String = intent!!.action as String
            if (action == "com.ralmetia.dormeno.api.RELOAD") {
                var flagHolder = FlagHolder(false)
                EventBus.publish(flagHolder)
            }
        }
    }

    fun updateHeader() {
        var prefs: SharedPreferences = PreferenceManager.getDefaultSharedPreferences(this)
        // A missing name defaults to the empty string, which gives a header with no name part.
        var storedName: String? = prefs.getString("pref_key_appearance_user_name", "")
        try {
            var packageInfo =
                super.getPackageManager().getPackageInfo(super.getPackageName(), 0)
            var version: String? = packageInfo.versionName
            var builder: SpannableStringBuilder = SpannableStringBuilder()
            var userName: CharSequence = storedName!!
            // Trim whitespace and control characters from both ends of the name
            var i: Int = 0
            var length: Int = userName.length - 1
            var z: Boolean = false
            while (i <= length) {
                // Every character with code 32 or below counts as trimmable; z switches the scan
                // from the front end to the back end.
                var condition: Boolean = userName[if (!z) i else length].code <= 32
                if (!z) {
                    if (!condition) {
                        z = true
                    } else {
                        i++
                    }
                } else if (!condition) {
                    break
                } else {
                    length--
                }
            }
            var obj: String = userName.subSequence(i, length + 1).toString()
            if (obj.isNotEmpty()) {
                // A non-empty name is followed by the name_suffix string before the app name.
                builder.append(obj).append(super.getString(R.string.name_suffix))
            }
            var objArr: Array<Any?> = arrayOfNulls(3)
            objArr[0] = super.getString(R.string.app_name)
            // The "+" marker appears only when isSupportMe is true; otherwise an empty string
            // fills its slot.
            var valueOf: String? = "+"
            if (!AdsSettings.INSTANCE.isSupportMe()
            ) valueOf = null
            objArr[1] = (if (valueOf != null) valueOf else "") as Any
            objArr[2] = version
            // Format slots are app name, marker, then version inside the font tag; with support on
            // and version 2.1 the text ends with the app name, "+", a space and 2.1.
            var fromHtml: Spanned =
                Html.fromHtml(
                    String.format(
                        "%s%s <font color='#4C4A43'>%s</font>",
                        *Arrays.copyOf(objArr, objArr.size)
                    )
                )
            builder.append(fromHtml)
            binding.titleText.text = builder.toString()
            var window: Window = super.getWindow()
            // Drawing system bar backgrounds with the translucent status flag cleared lets
            // setStatusBarColor take effect.
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
            var fArr: FloatArray = FloatArray(3)
            Color.colorToHSV(0, fArr)
            // The HSV value component is scaled to 80 percent before converting back to the status
            // bar color.
            fArr[2] = fArr[2] * 0.8f
            window.setStatusBarColor(Color.HSVToColor(fArr))
        } catch (packageNameNotFound: PackageManager.NameNotFoundException) {
            // When the package is not found, neither the header text nor the status bar is changed
            // by this call.
            packageNameNotFound.printStackTrace()
        }
    }

    fun runStartupTasks() {
        // Falls back to a fresh StartupCheck when the instance from onCreate has already been
        // consumed.
        val startup: StartupCheck = startupCheck ?: StartupCheck(this)
        // The startup Completable is subscribed on the io scheduler and observed on the main
        // thread; errors go to the home error handler.
        Completable.create(CallbackDispatcher(startup, 20)).subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .doOnSubscribe(CallbackDispatcher(startup, 10))
            .doOnError(ErrorLogHandler.HOME_ACTIVITY_ERROR)
            .doFinally(RunnableTask(startup, 4))
            .subscribe()
        var z: Boolean = startup.isUpgrade
        var flags: Int = 0
        // Example: an upgrade from stored code 20 sets both bits, 3; from 28 only bit 2; from 40
        // none, so the method returns without publishing. A first run is no upgrade, so flags stay
        // 0.
        if (z && startup.currentVersion < 25) {
            flags = 1
        }
        if (z && startup.currentVersion < 32) {
            flags = flags or 2
        }
        // Once startupCheck is cleared, a later call, such as a 422 activity result, runs with a
        // fresh StartupCheck unless onCreate has set it again.
        startupCheck = null
        // Bit 2 alerts, deletes the StarDict index files and then publishes; bit 1 alone goes
        // straight to publishing the FlagHolder.
        if (flags and 2 != 0) {
            DormeNoApp.appContext?.getString(R.string.init_job_index_update)?.let {
                // posted: alerts reach the activity once it is in front (BaseActivity.onResume)
                binding.root.post { EventBus.alert(3, it) }
            }
            DictStore.Companion.getInstance().deleteStarDictIndexFiles()
        } else if (flags and 1 == 0) {
            return
        }
        var flagHolder: FlagHolder = FlagHolder(false)
        EventBus.publish(flagHolder)
    }

    fun setLoading(loading: Boolean, text: String?) {
        if (loading) {
            // The screen stays on while loading, until loading stops.
            super.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
            binding.progressWheel.start()
            // A null text keeps whatever text the wheel already shows.
            if (text != null) {
                binding.progressWheel.setText(text)
            }
        } else {
            val window: Window? = super.getWindow()
            window?.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
            binding.progressWheel.stop()
        }
    }

    /**
     * Both callbacks go through setLoading, so the keep-screen-on flag is added and cleared
     * together with the wheel.
     */
    override fun hideProgress() {
        setLoading(false, null as String?)
    }

    override fun showProgress(message: String?) {
        setLoading(true, message)
    }

    companion object {
        const val EMPTY_FLAG: Int = 0x0

        @JvmStatic
        fun animateTitle(activity: HomeActivity, update: TitleUpdate) {
            val subtitleText: MaterialTextView = activity.binding.subtitleText
            // The subtitle fades out over 150 ms; defer postpones SubtitleUpdater.call until the
            // fade completes, so its Completable is created only then.
            var animator: Completable = subtitleText.fadeOut(150L)
            val subtitleUpdater = SubtitleUpdater(update, activity, subtitleText, 0)
            val updateAction = Completable.defer { subtitleUpdater.call() as Completable }
            animator.andThen(updateAction).subscribe().addTo(activity.disposables)
        }
    }
}
