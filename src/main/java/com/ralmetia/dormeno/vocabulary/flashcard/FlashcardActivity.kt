/*
 * Runs a timed flashcard slide show over a pool of words, one card at a time, with optional spoken
 * pronunciation and a dictionary definition pane. onCreate reads the slide preferences, wires
 * gestures and buttons, picks a slide-in animation from the screen orientation and starts the dot
 * timer, then loads the pool off the main thread and chooses a start index. Each advance goes from
 * scrollNext to slideCard, whose animation listener leads back to loadWord; loadNextWord looks the
 * word up and speaks it on the io thread, and the main thread shows the card. The timer, gestures
 * and helper listener classes all read and change mCurWordIndex, mWordListArrayList, audioReady
 * and hintMode. saveState writes the position back and pauses, on pause, on back and when a
 * non-looping show runs out.
 */
package com.ralmetia.dormeno.vocabulary.flashcard

import android.content.Context
import android.content.SharedPreferences
import android.content.pm.ActivityInfo
import android.graphics.Color
import android.graphics.Paint
import android.graphics.drawable.AnimatedVectorDrawable
import android.media.AudioManager
import android.os.Bundle
import android.util.DisplayMetrics
import android.view.GestureDetector
import android.view.MotionEvent
import android.view.Surface
import android.view.View
import android.view.WindowManager
import android.view.animation.AccelerateDecelerateInterpolator
import android.view.animation.AnimationUtils
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.appcompat.app.AppCompatDelegate
import androidx.core.content.ContextCompat
import androidx.core.content.edit
import androidx.preference.PreferenceManager
import androidx.webkit.WebSettingsCompat
import androidx.webkit.WebViewFeature
import app.events.EventBus
import app.flashcard.CardSlideAnimatorListener
import app.flashcard.FlashcardCallback
import app.flashcard.FlashcardClickListener
import app.flashcard.FlashcardRunnable
import app.flashcard.VisibilityAnimatorListener
import app.flashcard.WordAnimationListener
import app.settings.AdsSettings
import app.ui.binding.ActivityVocabFlashcardBinding
import com.ralmetia.dormeno.DormeNoApp
import com.ralmetia.dormeno.R
import com.ralmetia.dormeno.common.ktx.LifecycleAwareDisposable
import com.ralmetia.dormeno.common.ktx.addTo
import com.ralmetia.dormeno.common.ktx.createLogger
import com.ralmetia.dormeno.common.ktx.fadeIn
import com.ralmetia.dormeno.settings.DirSettings
import com.ralmetia.dormeno.store.DictStore
import com.ralmetia.dormeno.vocabulary.Word
import com.ralmetia.dormeno.vocabulary.WordList
import com.ralmetia.dormeno.vocabulary.WordListStore
import app.flashcard.FlashcardSupplier
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.core.SingleEmitter
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.schedulers.Schedulers
import logging.Logger
import app.speech.PhoneticPlayer
import tts.TtsEngine
import app.dialog.BaseActivity
import app.dialog.MessageDialog
import web.FlashcardActivityWebClient
import java.util.concurrent.TimeUnit
import kotlin.math.abs

class FlashcardActivity : BaseActivity() {
    val logger: Logger = createLogger("FlashcardActivity").target as Logger
    /**
     * Created on first use. Every subscription in this class except the slide timer's is added to
     * it through addTo.
     */
    private val disposableLazy = lazy { LifecycleAwareDisposable(this) }
    /**
     * The card pool that mCurWordIndex points into. loadNextWord reads it without a bounds check,
     * so the index must be inside the pool before a card loads.
     */
    @JvmField val mWordListArrayList = ArrayList<Word>()

    /** Review mode (the REVIEW_MODE extra): learned words, with their own saved position. */
    var reviewMode = false
    /** The card pool, set by FlashcardCallback 0: 1 history, 2 bookmarked history, 3 one book. */
    @JvmField var activityState = 0
    /**
     * Whether the definition pane is open. It is saved under pref_hs_hint_mode and restored before
     * the first card loads.
     */
    private var hintMode = false
    /**
     * Stays -1 until a start is chosen. chooseStart uses it as the default for missing saved keys,
     * so a missing key gives -1, which counts as "no position" and starts at card 0.
     */
    @JvmField var mCurWordIndex = -1
    @JvmField var gestureDetector: GestureDetector? = null
    /**
     * Seconds per card, which is also the number of timer dots. At 0 or less the play button is
     * hidden, a timer icon is shown and cards never advance on their own.
     */
    var slideDuration = 3
    /**
     * When false, scrollNext stops at the last card instead of wrapping around to card 0.
     */
    private var slideLoop = true
    private var autoPronounce = true
    private var useOnlineTts = false
    lateinit var mPronunciation: PhoneticPlayer
    /** True while the slide show is paused. */
    @JvmField var audioReady = true
    @JvmField var mCurWordlist: WordList? = null
    private var repeatCount = 1
    lateinit var binding: ActivityVocabFlashcardBinding
    /**
     * The last dictionary language found for online speech. It is used when a word's lookup finds
     * no language.
     */
    private var language = "en"
    /**
     * The latest card's definition, kept so that turning hint mode on later can show it without a
     * new lookup.
     */
    private var definitionHtml = ""
    /**
     * Counts hint pages loaded by loadHint. Users without support get lookups only while it is
     * below 5. -100 ends both lookup branches, so no definition is fetched after that.
     */
    private var hintCount = 0
    /**
     * Given to the dictionary lookup. If it holds text afterwards, speak plays that text instead
     * of fetching the word's voice. It is emptied before each lookup and after each fetched
     * pronunciation.
     */
    private val hintBuffer = StringBuilder()
    /**
     * Holds the slide timer's subscription. showTimer disposes the old one before starting a new
     * one, and onDestroy disposes the last one.
     */
    @JvmField var hintDisposable: Disposable? = null
    private var internalNumber = 0
    /**
     * Used as the base URL for hint pages, so relative references in a definition resolve under
     * this path.
     */
    private val tempPath = DirSettings.getTemporaryPath()
    /**
     * Chosen once in onCreate: slide_in_right for landscape orientations, slide_in_bottom for
     * portrait ones.
     */
    private var animRes = 0

    private val disposable: LifecycleAwareDisposable get() = disposableLazy.value

    /**
     * The position is saved before finishing, so the next start can resume there.
     */
    override fun onBackPressed() {
        saveState()
        finish()
    }

    /**
     * super still delivers the event to the views, but the gesture detector's result is what is
     * returned, so a fling anywhere on the screen is seen. gestureDetector is set in onCreate
     * before any touch can arrive.
     */
    override fun dispatchTouchEvent(e: MotionEvent): Boolean {
        super.dispatchTouchEvent(e)
        return gestureDetector!!.onTouchEvent(e)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // make the status bar a darker shade
        window.apply {
            addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
            clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
            // Only the HSV value is scaled. For example, a value of 0.5 becomes 0.4 while hue and
            // saturation stay the same.
            statusBarColor = FloatArray(3).let {
                Color.colorToHSV(ContextCompat.getColor(this@FlashcardActivity, R.color.flashcard_background), it)
                it[2] *= .8f
                Color.HSVToColor(it)
            }
        }
        super.onCreate(savedInstanceState)
        binding = ActivityVocabFlashcardBinding.inflate(layoutInflater)
        setContentView(binding.root)

        val settings = PreferenceManager.getDefaultSharedPreferences(this)
        slideLoop = settings.getBoolean("pref_key_voca_slide_loop", false)
        autoPronounce = settings.getBoolean("pref_key_voca_slide_auto_pronounce", true)

        // These strings are parsed with toInt, so a stored non-numeric value throws
        // NumberFormatException. The fallback of 3 on the slide duration covers only a null
        // string.
        internalNumber = settings.getString("pref_key_pron_internal_number", "1")!!.toInt()
        slideDuration = settings.getString("pref_voca_slide_duration", "3")?.toInt() ?: 3 // in seconds
        repeatCount = settings.getString("pref_key_voca_slide_repeat", "1")!!.toInt()
        reviewMode = FlashcardSupplier(this, 1).invoke() as Boolean

        // The repeat preference is handed to the player, which repeats each pronunciation that
        // many times.
        mPronunciation = PhoneticPlayer(this, TtsEngine()).apply { setRepeat(repeatCount) }
        useOnlineTts = settings.getBoolean("pref_key_voca_slide_voice_auto_online_tts", true)
        speak("") // initializes the speech engine

        // A sideways fling moves on to the next card.
        gestureDetector = GestureDetector(this, object : GestureDetector.SimpleOnGestureListener() {
            // A fling counts only when it is mostly sideways. For example, vx = -2000 and vy = 300
            // advances, while a mostly vertical fling returns false without calling scrollNext.
            // Both directions move forward, and the result is false at the end of a non-looping
            // pool.
            override fun onFling(e1: MotionEvent?, e2: MotionEvent, velocityX: Float, velocityY: Float) =
                    abs(velocityX) > abs(velocityY) && scrollNext()
        })
        val timeBoxClickListener = View.OnClickListener { scrollNext() }
        binding.flashcard.apply {
            wordCard.visibility = View.INVISIBLE
            // Consuming every touch on the card keeps taps from going further. Flings still
            // arrive, because dispatchTouchEvent passes every event to the gesture detector.
            wordCard.setOnTouchListener { _, _ -> true }
            // Toggles the card's learned mark and saves it to the book.
            markLearnedButton.setOnClickListener(FlashcardClickListener(this@FlashcardActivity, 1))
            // Pauses or resumes the slide show.
            playButton.setOnClickListener(FlashcardClickListener(this@FlashcardActivity, 2))
            // Tapping the timer dots skips straight to the next card.
            timeBox.setOnClickListener(timeBoxClickListener)
        }
        binding.definitionButton.setOnClickListener {
            setHintMode(binding.definitionButton.isChecked)
        }
        binding.definitionPane.hintWebView.webViewClient = FlashcardActivityWebClient(this, 1)
        // Opens the stall screen.
        binding.definitionPane.purchaseButton.setOnClickListener(FlashcardClickListener(this, 4))

        val rotation = windowManager.defaultDisplay.rotation
        val metrics = DisplayMetrics()
        windowManager.defaultDisplay.getMetrics(metrics)
        val widthPixels = metrics.widthPixels
        val heightPixels = metrics.heightPixels
        // True when the device's natural orientation is portrait. For example, a phone at
        // ROTATION_90 reporting 2400x1080 is naturally portrait, so it maps to
        // SCREEN_ORIENTATION_LANDSCAPE; a tablet at ROTATION_0 reporting 2560x1600 is not.
        val naturalPortrait = (rotation == Surface.ROTATION_0 || rotation == Surface.ROTATION_180) && heightPixels > widthPixels ||
                (rotation == Surface.ROTATION_90 || rotation == Surface.ROTATION_270) && widthPixels > heightPixels
        val orientation = if (naturalPortrait) {
            when (rotation) {
                Surface.ROTATION_0 -> ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
                Surface.ROTATION_90 -> ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
                Surface.ROTATION_180 -> ActivityInfo.SCREEN_ORIENTATION_REVERSE_PORTRAIT
                Surface.ROTATION_270 -> ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE
                else -> ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
            }
        } else {
            when (rotation) {
                Surface.ROTATION_0 -> ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
                Surface.ROTATION_90 -> ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
                Surface.ROTATION_180 -> ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE
                Surface.ROTATION_270 -> ActivityInfo.SCREEN_ORIENTATION_REVERSE_PORTRAIT
                else -> ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
            }
        }
        // The orientation is used only to choose the definition pane's slide-in animation.
        animRes = if (orientation != ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
                && orientation != ActivityInfo.SCREEN_ORIENTATION_REVERSE_PORTRAIT) R.anim.slide_in_right else R.anim.slide_in_bottom
        // The timer starts before any card exists, but audioReady is still true here, so no tick
        // counts until startPlaying runs.
        showTimer(slideDuration)

        // set dark mode or not
        val hintWebView = binding.definitionPane.hintWebView
        // Forced dark is applied only when night mode is explicitly on; the follow-system setting
        // does not count here.
        val isNightMode = AppCompatDelegate.getDefaultNightMode() == AppCompatDelegate.MODE_NIGHT_YES
        if (WebViewFeature.isFeatureSupported(WebViewFeature.FORCE_DARK) && isNightMode) {
            WebSettingsCompat.setForceDark(hintWebView.settings, WebSettingsCompat.FORCE_DARK_ON)
        }
        if (WebViewFeature.isFeatureSupported(WebViewFeature.FORCE_DARK_STRATEGY)) {
            WebSettingsCompat.setForceDarkStrategy(hintWebView.settings,
                    WebSettingsCompat.DARK_STRATEGY_WEB_THEME_DARKENING_ONLY)
        }

        // The card pool (history, bookmarked history or one book, with the learned filters) is
        // read off the main thread by FlashcardCallback 0; an empty pool closes the screen with a
        // message (FlashcardCallback 1).
        Single.create(FlashcardCallback(this, 0))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    // Hint mode is restored before the start is chosen, so the pane is in its
                    // saved state when the first card loads.
                    restoreHintMode()
                    chooseStart(settings)
                }, FlashcardCallback(this, 1))
                .addTo(disposable)
    }

    /**
     * Starts at the first card, at the saved position of this pool, or asks
     * (pref_voca_slide_start).
     */
    private fun chooseStart(settings: SharedPreferences) {
        // A missing history key falls back to mCurWordIndex, which is -1 here. The book pool uses
        // the LAST_SLIDE_POSITION extra, which defaults to 0.
        val lastIndex = when (activityState) {
            1 -> settings.getInt("pref_hs_index", mCurWordIndex)
            2 -> settings.getInt(if (reviewMode) "pref_hsbr_index" else "pref_hsbl_index", mCurWordIndex)
            else -> intent.getIntExtra("LAST_SLIDE_POSITION", 0)
        }
        // Index 0 means from the beginning, 1 means resume and 2 means ask, which is also the
        // default. A saved position of 0 or less starts at card 0 without asking, whatever the
        // style.
        val startValues = resources.getStringArray(R.array.vocaSlideStartValues)
        val startStyle = settings.getString("pref_voca_slide_start", startValues[2])
        if (startStyle == startValues[0] || lastIndex <= 0) {
            mCurWordIndex = 0
            startSlideShow()
        } else if (startStyle == startValues[1]) {
            mCurWordIndex = lastIndex
            startSlideShow()
        } else {
            // In ask mode no card is shown until the dialog answers.
            val dialog = MessageDialog.create(this,
                    getString(R.string.history_slide_resume_confirm),
                    null,
                    getString(R.string.vocab_slide_ask_remember))
            val resumeText = getString(R.string.history_slide_resume)
            dialog.positiveButton(resumeText, true)
            val fromBeginningText = getString(R.string.history_slide_from_beginning)
            dialog.negativeButton(fromBeginningText, null, true)
            // Runs with the user's choice. When "remember" is ticked, the answer is stored as the
            // start style, so later starts skip the dialog.
            dialog.singleChoiceItems = { resume: Boolean, remember: Boolean ->
                mCurWordIndex = if (resume) lastIndex else 0
                if (remember) {
                    settings.edit {
                        putString("pref_voca_slide_start", if (resume) startValues[1] else startValues[0])
                    }
                }
                startSlideShow()
            }
            dialog.show()
        }
    }

    /** Shows the card at mCurWordIndex, clamped to the pool (FlashcardCallback 0), and plays. */
    fun startSlideShow() {
        FlashcardCallback(this, 0).accept(mWordListArrayList.size)
        startPlaying()
    }

    /**
     * The slide timer is disposed here because it is not part of the lifecycle-aware disposable.
     */
    override fun onDestroy() {
        super.onDestroy()
        PhoneticPlayer.shutdown()
        hintDisposable?.dispose()
        hintDisposable = null
    }

    override fun onPause() {
        super.onPause()
        // saveState also pauses the show, so the slide show does not run in the background.
        saveState()
    }

    fun loadWord() {
        // The word lookup and speech start run on the io thread. doFinally shows the card even if
        // loading fails, so it never stays hidden.
        Single.create<Pair<Word, String>> { emitter -> loadNextWord(emitter) }
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally { binding.flashcard.wordCard.visibility = View.VISIBLE }
                .subscribe({ loaded ->
                    // The word, its learned mark, "n of total", and the definition in review mode.
                    FlashcardCallback(this, 2).accept(loaded)
                    // In review mode the definition is shown by the callback above, so it is shown
                    // here only outside review mode.
                    if (hintMode && !reviewMode) showDefinition(loaded.second)
                }, { it.printStackTrace() })
                .addTo(disposable)
    }

    /** Looks the current card's word up (on the io thread) and emits it with its definition. */
    fun loadNextWord(emitter: SingleEmitter<Pair<Word, String>>) {
        // There is no bounds check here. Callers keep mCurWordIndex inside the pool.
        val word = mWordListArrayList[mCurWordIndex]
        var name = word.name
        // A leading "~" is removed before the word is looked up and spoken.
        if (name.startsWith("~")) {
            name = name.substring(1)
        }
        var definition: String? = null
        val pane = binding.definitionPane
        if (pane != null) {
            val hintWebView = pane.hintWebView
            hintBuffer.setLength(0)
            // -100: the free hint quota is used up
            if (hintCount != -100 && hintCount < (if (AdsSettings.INSTANCE.isSupportMe()) Int.MAX_VALUE else 5)) {
                definition = DictStore.Companion.getInstance().getFirstMatchedWord(name, false, 0, hintBuffer, internalNumber)
            } else if (hintCount != -100) {
                val applicationContext = DormeNoApp.appContext?.applicationContext
                        ?: throw IllegalStateException("app context not found")
                // Masking drops the alpha byte. For example, 0xFF757575 becomes "#757575".
                val color = String.format("#%06X", 0xffffff and applicationContext.getColor(R.color.tertiary_text))
                // This code runs on the io thread, so the WebView and button changes are posted to
                // the UI thread.
                hintWebView.post {
                    hintWebView.loadDataWithBaseURL(null, premiumRequiredHtml(color, applicationContext), null, "utf-8", null)
                }
                runOnUiThread {
                    pane.purchaseButton.fadeIn().subscribe().addTo(disposable)
                }
                hintCount = -100
            }
        }
        definitionHtml = definition ?: ""
        // Speech is started while still on the io thread, before the card is shown.
        if (autoPronounce) {
            speak(name)
        }
        emitter.onSuccess(word to definitionHtml)
    }

    fun scrollNext(): Boolean {
        // Trace with a pool of 3 at index 2: the index becomes 3, which is not less than 3.
        // Without looping it returns to 2, shows an alert and returns false. With looping it
        // becomes 0 and the card slides.
        if (++mCurWordIndex >= mWordListArrayList.size) {
            if (!slideLoop) {
                mCurWordIndex = mWordListArrayList.size - 1
                DormeNoApp.appContext?.getString(R.string.history_slide_last_word)?.let { EventBus.alert(0, it) }
                return false
            }
            mCurWordIndex = 0
        }
        slideCard(true)
        return true
    }

    fun showTimer(duration: Int) {
        // Each call replaces the running timer, so every slide restarts the countdown from the
        // first dot.
        hintDisposable?.dispose()
        val playButton = binding.flashcard.playButton
        playButton.visibility = if (duration > 0) View.VISIBLE else View.GONE
        var dotSize = 0
        var activeDotSize = 0
        var dotMargin = 0
        var activeDotMargin = 0
        // At density 2.0 this gives dots of 16px with 8px margins and active dots of 24px with 4px
        // margins. Both take up 32px, so enlarging a dot does not shift the row.
        val measureDots = { _: Int ->
            val density = resources.displayMetrics.density
            dotSize = (8 * density).toInt()
            activeDotSize = (12 * density).toInt()
            dotMargin = (4 * density).toInt()
            activeDotMargin = (2 * density).toInt()
        }
        var dots: Array<View>? = null
        val timeBox = binding.flashcard.timeBox
        timeBox.removeAllViews()
        // With no positive duration only the timer icon is shown and no interval starts, so cards
        // advance only by fling or tap.
        if (duration <= 0) {
            val view = ImageView(this)
            view.setImageResource(R.drawable.ic_timer)
            timeBox.addView(view)
            return
        }
        measureDots(duration)
        val views = Array(duration) { View(this) }
        dots = views
        for (view in views) {
            view.setBackgroundResource(R.drawable.slide_dot)
            val params = LinearLayout.LayoutParams(dotSize, dotSize)
            params.setMargins(dotMargin, dotMargin, dotMargin, dotMargin)
            view.layoutParams = params
            timeBox.addView(view)
        }
        var ticks = 0
        // Ticks once a second, counting only while the show is playing. ticks belongs to this
        // call, so each new timer counts from 1.
        hintDisposable = Observable.interval(1000L, 1000L, TimeUnit.MILLISECONDS)
                .filter { !audioReady }
                .map { ++ticks }
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe { tick ->
                    val index = (tick - 1) % duration
                    dots?.getOrNull(index)?.let { dot ->
                        val params = LinearLayout.LayoutParams(activeDotSize, activeDotSize)
                        params.setMargins(activeDotMargin, activeDotMargin, activeDotMargin, activeDotMargin)
                        dot.layoutParams = params
                    }
                    if (tick >= duration && !scrollNext()) saveState()
                }
    }

    fun loadHint(html: String) {
        val pane = binding.definitionPane ?: return
        // Every load counts toward the hint quota, for supporters as well, though for them the
        // limit is Int.MAX_VALUE.
        pane.hintWebView.loadDataWithBaseURL("file:///$tempPath", html, null, "utf-8", null)
        hintCount++
    }

    /**
     * The position is kept under a separate key for each pool. Bookmark mode, and the word list
     * store's slot (1 or 2), also depend on review mode.
     */
    fun saveState() {
        val sharedPreferences = PreferenceManager.getDefaultSharedPreferences(this)
        sharedPreferences.edit {
            putBoolean("pref_hs_hint_mode", hintMode)
            if (activityState == 1) {
                putInt("pref_hs_index", mCurWordIndex)
            } else if (activityState == 2) {
                putInt(if (reviewMode) "pref_hsbr_index" else "pref_hsbl_index", mCurWordIndex)
            } else {
                // The book pool saves its position only when the WORDBOOK_DB_FILENAME extra is
                // present. A store is opened and released for each save.
                val filename = intent.getStringExtra("WORDBOOK_DB_FILENAME")
                if (filename != null) {
                    logger.debug("-- Saved position : $mCurWordIndex")
                    val store = WordListStore()
                    store.setLastSlidePosition(if (!reviewMode) WordListStore.TYPE_FOR_LEARNING else WordListStore.TYPE_FOR_REVIEW, filename, mCurWordIndex)
                    store.release()
                }
            }
        }
        // Saving also pauses: timer ticks stop counting and the button shows the play icon.
        audioReady = true
        binding.flashcard.playButton.setImageResource(R.drawable.ic_play)
    }

    fun speak(word: String) {
        val audioManager = getSystemService(Context.AUDIO_SERVICE) as AudioManager
        val ringerMode = audioManager.ringerMode
        // In silent or vibrate mode nothing is spoken at all, not even text already in hintBuffer.
        if (ringerMode == AudioManager.RINGER_MODE_SILENT || ringerMode == AudioManager.RINGER_MODE_VIBRATE) {
            return
        }
        logger.debug("> internal voice: $hintBuffer")
        // Voice text from the dictionary lookup takes priority over fetching a voice for the word.
        if (hintBuffer.isNotEmpty()) {
            mPronunciation.playInBackground(hintBuffer.toString())
        } else {
            if (useOnlineTts) {
                var firstMatchedDictLangISO = DictStore.Companion.getInstance().getFirstMatchedDictLangISO(word)
                logger.debug("found lang iso : $firstMatchedDictLangISO")
                // When no dictionary matches, the previous language is reused; otherwise it is
                // remembered for later words.
                if (firstMatchedDictLangISO == null) {
                    firstMatchedDictLangISO = language
                } else {
                    language = firstMatchedDictLangISO
                }
                mPronunciation.setWord(firstMatchedDictLangISO, word)
            }
            // Voice files of the word first, then the device's text-to-speech.
            mPronunciation.lastWord = word
            mPronunciation.pendingSpeech = true
            // Each emission empties hintBuffer, and FlashcardRunnable 0 runs when the fetch
            // completes.
            mPronunciation.fetchWordObservable(word)
                    .doOnComplete(FlashcardRunnable(this, 0))
                    .subscribe { hintBuffer.setLength(0) }
                    .addTo(disposable)
        }
    }

    fun startPlaying() {
        // Clearing this lets timer ticks count again.
        audioReady = false
        val playButton = binding.flashcard.playButton
        playButton.alpha
        playButton.setImageResource(R.drawable.avd_play_pause_anim)
        playButton.alpha = 0.5f
        (playButton.drawable as? AnimatedVectorDrawable)?.start()
    }

    fun setHintMode(enabled: Boolean) {
        // An unchanged mode returns early, so the pane animation is not restarted.
        if (hintMode == enabled) {
            return
        }
        hintMode = enabled
        val definitionView = binding.definitionPane.definitionView
        val wordCard = binding.flashcard.wordCard
        // The pivot is set only once the pane has been measured. The pane then grows from, and
        // shrinks toward, the card's right edge at the pane's bottom.
        if (definitionView.height > 0) {
            definitionView.pivotX = wordCard.width.toFloat()
            definitionView.pivotY = definitionView.height.toFloat()
        }
        if (hintMode) {
            // The content is loaded before the pane starts from zero size and fades in.
            showDefinition(definitionHtml)
            definitionView.alpha = 0f
            definitionView.scaleX = 0f
            definitionView.scaleY = 0f
            definitionView.animate().setDuration(400L).setInterpolator(AccelerateDecelerateInterpolator()).alpha(1f)
                    .scaleX(1f).scaleY(1f).setListener(VisibilityAnimatorListener(definitionView, 0))
        } else {
            definitionView.animate().setDuration(400L).alpha(0f).scaleY(0f).scaleX(0f)
                    .setListener(VisibilityAnimatorListener(definitionView, 1))
        }
        binding.root.requestLayout()
    }

    fun restoreHintMode() {
        // Setting isChecked in code does not fire the button's click listener, so syncing the
        // toggle does not call setHintMode again.
        val syncToggle = { binding.definitionButton.isChecked = hintMode }
        setHintMode(PreferenceManager.getDefaultSharedPreferences(this).getBoolean("pref_hs_hint_mode", false))
        syncToggle()
    }

    fun showLearned(learned: Boolean, animate: Boolean) {
        val flashcard = binding.flashcard
        val markLearnedButton = flashcard.markLearnedButton
        if (learned) {
            markLearnedButton.clearColorFilter()
            if (animate) {
                markLearnedButton.setImageResource(R.drawable.avd_check_anim)
                (markLearnedButton.drawable as? AnimatedVectorDrawable)?.start()
            } else {
                markLearnedButton.setImageResource(R.drawable.ic_checked)
            }
        } else {
            markLearnedButton.setColorFilter(ContextCompat.getColor(this, R.color.flashcard_checker_bound_empty))
            markLearnedButton.setImageResource(R.drawable.ic_checked_empty)
        }
        val keyword = flashcard.keyword
        // The strike-through is set or cleared with bit operations that leave the other paint
        // flags alone. It is shown only outside review mode.
        keyword.paintFlags = if (!reviewMode && learned) keyword.paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
        else keyword.paintFlags and Paint.STRIKE_THRU_TEXT_FLAG.inv()
    }

    fun slideCard(forward: Boolean) {
        val wordCard = binding.flashcard.wordCard
        val targetX: Float
        val startX: Float
        // Forward sends the card out to the right and brings it back in from the left, one card
        // width away.
        if (forward) {
            targetX = wordCard.width.toFloat()
            startX = -wordCard.width.toFloat()
        } else {
            targetX = -wordCard.width.toFloat()
            startX = wordCard.width.toFloat()
        }
        // When the card is out, the next word loads and the card comes back in from startX.
        wordCard.animate().setListener(CardSlideAnimatorListener(this, wordCard, startX))
                .x(targetX).scaleX(0.8f).scaleY(0.8f)
        // Every slide restarts the timer with a fresh set of dots.
        showTimer(slideDuration)
    }

    fun showDefinition(html: String?) {
        val pane = binding.definitionPane ?: return
        // Once a user without support has used up the quota, the purchase button is visible and
        // the limit page stays in place.
        if (!AdsSettings.INSTANCE.isSupportMe() && pane.purchaseButton.visibility == View.VISIBLE) {
            return
        }
        if (!html.isNullOrEmpty()) {
            val animation = AnimationUtils.loadAnimation(this, animRes)
            // Without an animation the hint loads at once; otherwise WordAnimationListener
            // receives the html.
            if (animation == null) {
                loadHint(html)
            } else {
                animation.setAnimationListener(WordAnimationListener(this, html))
                pane.hintWebView.startAnimation(animation)
            }
        } else {
            // An empty or null definition shows the "keyword not found" page in the primary text
            // colour.
            val color = String.format("#%06X", 0xffffff and getColor(R.color.primary_text))
            val message = getString(R.string.error_keyword_not_found)
            pane.hintWebView.loadDataWithBaseURL(null, errorHtml(color, message), null, "utf-8", null)
        }
    }
}

/** A page showing [message] in [color] (a CSS colour). */
private fun errorHtml(color: String, message: String) =
        "<html><body style=\"color:$color\"><p>$message</p></body></html>"

/** The page shown in place of hints once the free hints are used up. */
private fun premiumRequiredHtml(color: String, context: Context) =
        errorHtml(color, context.getString(R.string.ad_dormeno_history_hint_limit))
