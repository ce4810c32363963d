/*
 * Plays the pronunciation of one word, either from audio files or through the platform
 * text-to-speech engine. setWord and setLanguage store the URL-encoded word and language and, when
 * online, build the remote speech URL in slot 4 of urls. playNextAvailable and playSlot pick a
 * source, and playInBackground hands a path to a background task. That task reaches playSoundFile,
 * which either downloads and saves remote audio through fetchAndPlay or feeds a local file to the
 * shared MediaPlayer. All instances share one static MediaPlayer, reference-counted in the init
 * block and released through shutdown.
 */
package app.speech

import android.content.Context
import android.media.AudioManager
import android.media.MediaPlayer

import androidx.preference.PreferenceManager

import app.events.ErrorLogHandler
import app.events.EventBus

import com.ralmetia.dormeno.R
import com.ralmetia.dormeno.common.NetworkChangeReceiver
import com.ralmetia.dormeno.common.ktx.createLogger
import com.ralmetia.dormeno.definition.PresentationUtils
import com.ralmetia.dormeno.settings.DirSettings

import app.dialog.PickerCallback

import app.dormeno.tasks.ActionTask
import app.tasks.TaskRunnable
import app.settings.LanguageUtils

import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.schedulers.Schedulers

import logging.Logger

import java.io.File
import java.io.FileInputStream
import java.io.FileNotFoundException
import java.io.IOException
import java.io.UnsupportedEncodingException
import java.net.URLEncoder
import java.util.Locale
import kotlin.random.Random

/**
 * A class for determining word pronunciation both locally and remotely.
 */
class PhoneticPlayer(
        @JvmField val context: Context, @JvmField val callback: PickerCallback?) : MediaPlayer.OnCompletionListener {
    /**
     * Number of times a word is played or spoken; it stays 0 until setRepeat receives a positive
     * value.
     */
    @JvmField var repeatCount: Int = 0
    /**
     * Countdown of further playbacks, read by onCompletion; playSoundFile loads it from
     * repeatCount once playback starts.
     */
    @JvmField var remainingRepeats: Int = 0
    @JvmField var lastWord: String? = null
    /**
     * When set, playNextAvailable falls back to text-to-speech (slot 5) if none of slots 0 to 3
     * plays.
     */
    @JvmField var pendingSpeech: Boolean = false
    @JvmField var isReady: Boolean = false
    @JvmField val voicePaths: Array<String?>
    @JvmField val urls: Array<String?>
    /**
     * Sound files keyed by index, read only by playIfAudible.
     */
    @JvmField val soundPaths = HashMap<Int, String>()
    @JvmField var language = ""
    @JvmField var encodedWord = ""

    init {
        logger.debug("{PhoneticManager}")
        val basePath = DirSettings.getCommonVoicePath()
        // The entry at index 3 is the saved folder, which fetchAndPlay writes downloaded audio
        // into.
        this.voicePaths = arrayOfNulls(5)
        voicePaths[0] = basePath + "am/"
        voicePaths[1] = basePath + "br/"
        voicePaths[2] = basePath + "others/"
        voicePaths[3] = basePath + "saved/"
        this.urls = arrayOfNulls(5)
        urls[4] = null
        logger.debug("{initPlayer}")
        // One MediaPlayer is shared by all instances; it is created only by the first holder, or
        // again after it has been cleared.
        if (mediaPlayer == null) {
            logger.debug("{initPlayer} new player")
            mediaPlayer = MediaPlayer()
            // A new player with a nonzero count means the count is stale, so it restarts from 0
            // before this holder is added.
            if (playerRefCount != 0) {
                logger.debug("*** unexpected media player ref ***")
                playerRefCount = 0
            }
        }
        playerRefCount++
        logger.debug("*** initialized media player ***, $playerRefCount")
        logger.debug("{initPlayer} ends")
    }

    /**
     * Fetches the remote sound into the saved folder and plays it in the background.
     */
    fun fetchAndPlay(url: String): Int {
        val pathArray = StringBuilder()
        // saveTtsAudio writes into the saved folder and appends the resulting file path to
        // pathArray.
        var localProtocol = SoundPlayerState.saveTtsAudio(url, encodedWord, voicePaths[3], pathArray)
        if (localProtocol == -1) {
            // On failure, the service URL is rebuilt from the encoded word; a blank language is
            // passed as null, so buildTtsUrl uses the device locale.
            localProtocol = SoundPlayerState.saveTtsAudio(buildTtsUrl(encodedWord, language.ifBlank { null }), encodedWord, voicePaths[3], pathArray)
        }
        // Result mapping: -1 from saving gives 5, 1 plays the saved file and gives 3, and any
        // other value gives 1.
        when (localProtocol) {
            -1 -> return 5
            1 -> {
                playInBackground(pathArray.toString())
                return 3
            }
        }
        return 1
    }

    /**
     * Builds the query URL for the online speech service; for example, "hello" with locale "fr"
     * gives "<service>?ie=UTF-8&tl=fr&q=hello".
     */
    fun buildTtsUrl(urlBase: String, locale: String?): String? {
        // A null locale falls back to the device language, and an empty device language falls back
        // to "en".
        val lang = locale ?: Locale.getDefault().language.let {
            if (it.isEmpty()) "en" else it
        }
        // The service's address is a setting (pref_key_online_tts_url).
        val service = PreferenceManager.getDefaultSharedPreferences(context)
            .getString("pref_key_online_tts_url", null) ?: context.getString(R.string.online_tts_url_default)
        // A blank word produces null rather than a URL with an empty query.
        return if (urlBase.isBlank()) null else
            "$service?ie=UTF-8&tl=$lang&q=$urlBase"

    }

    /**
     * Plays any available word source.
     */
    fun playNextAvailable() {
        // Slots are tried in order and the first one that starts playback ends the search.
        for (i in 0 until 4) {
            if (playSlot(i, false)) return
        }
        if (pendingSpeech) playSlot(5, false)
    }

    /**
     * Attempts to play a sound/audio file from the registered slot.
     */
    fun playIfAudible(fileIndex: Int): Boolean {
        val audioManager = context.getSystemService(Context.AUDIO_SERVICE) as AudioManager
        val ringerMode = audioManager.ringerMode
        when (ringerMode) {
            // A silent or vibrating device reports success without playing anything, so callers do
            // not treat the quiet result as a failure.
            AudioManager.RINGER_MODE_SILENT, AudioManager.RINGER_MODE_VIBRATE -> return true
        }
        val filePath = soundPaths[fileIndex]
        return if (filePath != null && filePath.isNotEmpty()) {
            playInBackground(filePath)
            true
        } else false
    }

    /**
     * Plays the local/remote file. The return code indicates the
     * exit status.
     */
    fun playSoundFile(urlPath: String?, isMP3inWavFile: Boolean): Int {
        // Return codes: 0 for an empty path or a missing file, 1 when started, 2 for an I/O error
        // or no descriptor, 3 when offline for a web path, 4 with no player, or whatever
        // fetchAndPlay returns.
        logger.debug("{playSoundFile} URL: $urlPath")
        if (urlPath!!.isEmpty()) return 0

        if (mediaPlayer == null) {
            logger.debug("{playVoiceFile} player has been destroyed.")
            return 4
        }

        // Stops any active playback
        logger.debug("{playSoundFile} pause playing...")
        var fileInputStream: FileInputStream? = null
        try {
            // The current sound is stopped and the countdown cleared before reset, so repeats left
            // over from an earlier word cannot restart the new one.
            audioLock.stopPlaying()
            remainingRepeats = 0
            mediaPlayer!!.reset()
            logger.debug("{playSoundFile} reset")
            // Web paths are not streamed. They are downloaded through fetchAndPlay, which needs a
            // connection.
            if (urlPath.startsWith("http", false)) {
                return if (!NetworkChangeReceiver.isConnected())
                    3
                else fetchAndPlay(urlPath)
            }
            logger.debug("{playSoundFile} getting fd...")
            fileInputStream = FileInputStream(urlPath)
            val fd = fileInputStream.fd
            if (fd == null) {
                logger.debug("The file descriptor is null.")
                return 2
            }
            if (isMP3inWavFile) {
                logger.debug("{playSoundFile} set data (isMP3inWavFile)")
                // Skips the 44-byte WAV header in front of the MP3 data; a 10044-byte file is
                // played as 10000 bytes starting at offset 44.
                val offset = 44
                mediaPlayer!!.setDataSource(
                        fd, offset.toLong(), (fileInputStream.available() - offset).toLong())
            } else {
                logger.debug("{playSoundFile} set data")
                mediaPlayer!!.setDataSource(fd)
            }

            logger.debug("{playSoundFile} preparing...")
            mediaPlayer!!.prepare()
            // The listener is attached after prepare succeeds, and remainingRepeats is set just
            // before start, so onCompletion counts down only for a file that actually began.
            mediaPlayer!!.setOnCompletionListener(this)
            remainingRepeats = repeatCount
            logger.debug("{playSoundFile} start...")
            mediaPlayer!!.start()
            return 1
        } catch (e: FileNotFoundException) {
            e.printStackTrace()
        } catch (e: IOException) {
            e.printStackTrace()
            return 2
        } finally {
            try {
                fileInputStream?.close()
            } catch (e: IOException) {
                e.printStackTrace()
            }
        }
        return 0
    }

    /**
     * Plays the given file on a background thread.
     */
    fun playInBackground(filePath: String) {
        // Any speech in progress is stopped so it does not overlap the file playback.
        TtsState.INSTANCE.stopEngine()
        Thread(TaskRunnable(this, filePath, 6)).start()
    }

    /**
     * Plays from the specified slot only if the device is not silent or vibrate (or if verbosity has been indicated).
     * @return true if playback was started from the slot.
     */
    fun playSlot(slot: Int, verbosePlayback: Boolean): Boolean {
        if (!verbosePlayback) {
            val ringerMode = (context.getSystemService(
                    Context.AUDIO_SERVICE) as AudioManager).ringerMode
            when (ringerMode) {
                AudioManager.RINGER_MODE_SILENT,
                AudioManager.RINGER_MODE_VIBRATE -> return false
            }
        }
        // Slot 5 is not a stored path; it speaks lastWord through text-to-speech and always
        // reports success.
        if (slot == 5) {
            speakText(lastWord ?: "", verbosePlayback)
            return true
        }
        val slotContents = urls[slot]
        if (slotContents != null) {
            playInBackground(slotContents)
            return true
        }
        return false
    }

    /**
     * Uses TextToSpeech to speak text. If successful, the utterance will be queued.
     */
    fun speakText(utterance: String, verbose: Boolean) {
        var language = this@PhoneticPlayer.language
        val repeatCount = repeatCount

        // Only letters, digits and whitespace are sent to the engine.
        val spktxt = utterance.filter { Character.isLetterOrDigit(it) || it.isWhitespace() }
        var speakResult = 0

        val utteranceLang = LanguageUtils.detectLanguage(utterance)
        // A detection result of 1 keeps the stored language; any other result replaces it with the
        // detected language's code.
        if (utteranceLang != 1) {
            language = LanguageUtils.languageCodeOf(utteranceLang)
        }

        val tts1 = TtsState.engine
        if (tts1 != null) {
            val voicePrefix = if (language == "en") {
                // English gets a regional suffix: "-gb" while bit 4 of TtsState.streamType is clear,
                // otherwise "-us".
                language + (if ((TtsState.streamType and 4) == 0) "-gb" else "-us")
            } else {
                language
            }
            // The voice is chosen again only when the wanted prefix differs from the one cached in
            // TtsState.engineName.
            if (TtsState.engineName != voicePrefix) {
                TtsState.engine?.voices?.forEachIndexed { _, voice -> voice.name }

                val templist = TtsState.engine?.voices
                    ?.filter { it.name.startsWith(voicePrefix, false) }
                val countries = templist
                    ?.filter { it.name.contains("-network") }
                    ?.toList() ?: emptyList()
                val countries2 = templist
                    ?.filter { it.name.contains("-local") }
                    ?.toList() ?: emptyList()

                // Voice priority: a random "-local" voice for the prefix, then a random "-network"
                // voice, then a plain setLanguage call.
                if (countries2.isNotEmpty()) {
                    TtsState.engine?.setVoice(countries2[Random.nextInt(countries2.size)])
                    language = voicePrefix
                } else if (countries.isEmpty()) {
                    val langResult = TtsState.engine!!.setLanguage(Locale(language))
                    // -1 and -2 are the engine's missing-data and not-supported results; the
                    // cached name then becomes empty, so the next call tries again.
                    if (langResult == -2 || langResult == -1) {
                        TtsState.logger.debug("This Language is not supported")
                        language = ""
                    }
                } else {
                    TtsState.engine?.setVoice(countries[Random.nextInt(countries.size)])
                    language = voicePrefix
                }
                TtsState.engineName = language
            }
            // Queue mode 0 flushes earlier utterances. The repeats use mode 1 to append, each
            // after 300 ms of silence, so a repeatCount of 3 speaks the text three times.
            tts1.speak(spktxt, 0, null, null)

            for (i in 1 until repeatCount) {
                tts1.playSilentUtterance(300L, 1, null as String?)
                val queued = tts1.speak(spktxt, 1, null, null)
                if (queued == -1) {
                    TtsState.logger.error("Error")
                } else {
                    TtsState.logger.info("spoken / $queued")
                }
            }

            speakResult = 1
        } else {
            // Without an engine the guide to install one is offered.
            speakResult = -1
            if (verbose) EventBus.alert(2, "TTS engine not found")
        }

        // Only a verbose request with no engine asks the callback to act on option 1.
        if (speakResult == -1 && verbose) callback!!.onActionSelected(1)
    }

    /**
     * Builds the background task that loads and plays the requested word.
     */
    fun fetchWordObservable(language: String): Completable {
        // The task runs on the IO scheduler, and ErrorLogHandler.PROBE_FILES is invoked when it is
        // subscribed.
        return Completable.create(ActionTask(language, this, 4)).subscribeOn(
                Schedulers.io()).doOnSubscribe(ErrorLogHandler.PROBE_FILES)
    }

    /**
     * Configures the asset locations for the specified word.
     */
    fun setWord(lang: String?, word: String) {
        var tempWord: String
        // A null or blank language leaves the word, lastWord and URLs unchanged.
        if (lang != null && !lang.isBlank()) {
            tempWord = PresentationUtils.RefineDisplayHeadword(word) ?: word
            // lastWord keeps the raw word for speech, while encodedWord holds the refined,
            // URL-encoded form used in file names and queries.
            this.lastWord = word
            try {
                tempWord = URLEncoder.encode(tempWord, "UTF-8")
            } catch (e: UnsupportedEncodingException) {
                e.printStackTrace()
            }
            this.encodedWord = tempWord
            setLanguage(lang)
        }
    }

    fun setRepeat(value: Int) {
        logger.debug("{setRepeat} $value")
        // Zero or negative values are ignored, so the previous repeat count stays in effect.
        if (value <= 0) return
        this.repeatCount = value
    }

    fun setLanguage(lang: String) {
        // Requires setWord to have stored an encoded word first; otherwise the language is not
        // stored either.
        if (!lang.isBlank() && !this.encodedWord.isBlank()) {
            this.language = lang
            // When offline, slot 4 keeps whatever URL it held before.
            if (NetworkChangeReceiver.isConnected()) {
                this.urls[4] = buildTtsUrl(urlBase = encodedWord, locale = language)
                logger.debug("===> TTS url: ${urls[4]}")
            }
        }
    }

    override fun onCompletion(mediaPlayer: MediaPlayer) {
        logger.debug("{onCompletion} pronunciation complete: $remainingRepeats")
        // With repeatCount 3, completions move the count to 2 and 1, restarting playback each
        // time, then to 0, which stops it: three plays in all.
        if (--remainingRepeats > 0) PhoneticPlayer.mediaPlayer!!.start()
    }

    companion object {
        /**
         * Shared lock object used to stop current sound before new playback and to release
         * everything on shutdown.
         */
        @JvmField
        val audioLock = SoundPlayerState()

        @JvmField
        @Volatile
        var mediaPlayer: MediaPlayer? = null

        /**
         * Number of instances holding the shared player; only the init block increments it.
         */
        @JvmField
        @Volatile
        var playerRefCount = 0

        /** Stops speech and playback and drops a holder's reference; the last one releases the player. */
        @JvmStatic
        fun shutdown() = audioLock.release()

        @JvmField
        val logger: Logger = createLogger(
                "PhoneticManager").target as Logger
    }
}
