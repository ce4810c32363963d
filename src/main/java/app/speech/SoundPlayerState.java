/*
 * Makes OkHttp's deferred socket adapters use Conscrypt: both create and matchesSocket call
 * Conscrypt's adapter factory. Unrelated static helpers sit alongside. saveTtsAudio downloads
 * audio from a URL into a subfolder named after the first character of the decoded file name and
 * reports the outcome as 1, 0 or -1. release and stopPlaying act on the MediaPlayer shared through
 * PhoneticPlayer's static fields. callOmidBridge builds a guarded JavaScript call and runs it on
 * the WebView's handler thread.
 */
package app.speech;

import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Looper;
import android.webkit.WebView;

import app.ads.LoadUrlRunnable;

import com.ralmetia.dormeno.common.NetworkChangeReceiver;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.URL;
import java.net.URLDecoder;

import javax.net.ssl.SSLSocket;

import logging.Logger;

import kotlin.jvm.internal.Intrinsics;

import okhttp3.internal.platform.ConscryptPlatform;
import okhttp3.internal.platform.android.ConscryptSocketAdapter;
import okhttp3.internal.platform.android.DeferredSocketAdapter;
import okhttp3.internal.platform.android.SocketAdapter;

/**
 * This class is OkHttp's Conscrypt socket adapter factory and also holds static audio, logging and
 * WebView helpers.
 */
public final class SoundPlayerState implements DeferredSocketAdapter.Factory {
    public static final SoundPlayerState INSTANCE = new SoundPlayerState();

    @Override
    public SocketAdapter create(SSLSocket sSLSocket) {
        // Uses the same Conscrypt factory as matchesSocket, so matching and creation agree on
        // which sockets are handled.
        return ConscryptSocketAdapter.Companion.getFactory().create(sSLSocket);
    }

    /**
     * Returns 0 when offline, when the folder can't be used, when the path leaves the folder, or
     * on an I/O error. Returns -1 when fewer than 1024 bytes arrived. Returns 1 on success, and
     * only then is local_path replaced with the saved path. localAudioPath is joined by plain
     * concatenation, so it needs a trailing separator. Example: "hello%20world" decodes to "hello
     * world", giving localAudioPath + "h/hello world.mp3".
     */
    public static final int saveTtsAudio(String onlineAudioPath, String filename, String localAudioPath, StringBuilder local_path) {
        String marker;
        SoundPlayerState audioLock = PhoneticPlayer.audioLock;
        int success = 0;
        if (NetworkChangeReceiver.isConnected()) {
            try {
                String decode = URLDecoder.decode(filename, "UTF-8");
                marker = decode;
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
                marker = filename;
            }
            /* Left out of the build: Kotlin's null check; runtime.KotlinIntrinsics exists nowhere.
            KotlinIntrinsics.checkNotNull(marker);
            */
            // Files are grouped in a subfolder named by the decoded name's first character; an
            // empty name throws StringIndexOutOfBoundsException.
            char charAt = marker.charAt(0);
            File file = new File(localAudioPath + charAt + "/");
            Logger logger = PhoneticPlayer.logger;
            logger.debug("Local TTS save dir path: " + file.getPath());
            // mkdir creates only the last level, so localAudioPath itself must already exist.
            // isDirectory then rejects a plain file that has the same name.
            if (file.exists() || file.mkdir()) {
                if (file.isDirectory()) {
                    String str = file.getPath() + "/" + marker + ".mp3";
                    logger.debug("Locally saved TTS file path: " + str);
                    InputStream inputStream = null;
                    FileOutputStream fileOutputStream = null;
                    try {
                        File file2 = new File(str);
                        // A decoded name holding ".." or separators could put the .mp3 outside the
                        // subfolder. Such names return 0 before any network access.
                        if (!isInsideDirectory(file, file2)) {
                            logger.debug("failed to save stream.");
                            return success;
                        }
                        inputStream = new URL(onlineAudioPath).openStream();
                        fileOutputStream = new FileOutputStream(file2);
                        logger.debug("FileOutputStream: " + file2);
                        int i = 0;
                        while (true) {
                            int read = inputStream.read();
                            if (read == -1) {
                                break;
                            }
                            fileOutputStream.write(read);
                            i++;
                        }
                        logger.debug("successfully saved stream: [" + file2.length() + "] bytes, (" + i + ')');
                        // Downloads under 1 KiB are treated as broken and discarded.
                        if (i < 1024) {
                            logger.debug("The save stream is abnormal.");
                            fileOutputStream.close();
                            file2.delete();
                            try {
                                inputStream.close();
                            } catch (IOException e2) {
                                e2.printStackTrace();
                            }
                            return -1;
                        }
                        // Clearing the builder first means it holds only the new path and none of
                        // its earlier content.
                        local_path.setLength(0);
                        local_path.append(str);
                        try {
                            inputStream.close();
                            fileOutputStream.close();
                        } catch (IOException e2) {
                            e2.printStackTrace();
                        }
                        return 1;
                    } catch (IOException e3) {
                        e3.printStackTrace();
                        try {
                            if (inputStream != null) {
                                inputStream.close();
                            }
                            if (fileOutputStream != null) {
                                fileOutputStream.close();
                            }
                        } catch (IOException e4) {
                            e4.printStackTrace();
                        }
                        PhoneticPlayer.logger.debug("failed to save stream.");
                        return success;
                    } catch (Throwable t) {
                        try {
                            if (inputStream != null) {
                                inputStream.close();
                            }
                            if (fileOutputStream != null) {
                                fileOutputStream.close();
                            }
                        } catch (IOException e5) {
                            e5.printStackTrace();
                        }
                        throw t;
                    }
                } else {
                    return success;
                }
            } else {
                logger.debug("failed to make a directory to save online TTS locally.");
                return success;
            }
        } else {
            return success;
        }
    }

    /**
     * The trailing separator makes the prefix test match whole path segments. With base
     * "/data/a/", "/data/a/x.mp3" passes and "/data/ab/x.mp3" fails, although
     * startsWith("/data/a") alone would accept both. Canonical paths resolve ".." before the
     * comparison.
     */
    private static boolean isInsideDirectory(File dir, File target) throws IOException {
        String base = dir.getCanonicalPath();
        if (!base.endsWith(File.separator)) {
            base = base + File.separator;
        }
        return target.getCanonicalPath().startsWith(base);
    }

    public static final void trimLogBuffers() {
        SoundPlayerState soundPlayerState = Logger.soundPlayerState;
        // Shrinks the shared log buffers once they have grown past their usual size.
        StringBuilder sb = Logger.messageBuffer;
        // setLength cuts the content itself, not only the spare room. A buffer with capacity 500
        // holding 300 characters keeps its first 200 characters and drops to capacity 200. One
        // with capacity 150 is left untouched. The prefix and suffix buffers below use 40 instead.
        if (sb.capacity() > 200) {
            sb.setLength(200);
            sb.trimToSize();
        }
        StringBuilder[] sbArr = {Logger.prefixBuffer, Logger.suffixBuffer};
        for (int i = 0; i < 2; i++) {
            StringBuilder sb2 = sbArr[i];
            if (sb2.capacity() > 40) {
                sb2.setLength(40);
                sb2.trimToSize();
            }
        }
    }

    @Override
    public boolean matchesSocket(SSLSocket sSLSocket) {
        return ConscryptSocketAdapter.Companion.getFactory().matchesSocket(sSLSocket);
    }

    public boolean isConscryptVersionSupported() {
        // Version 2.1.0 or newer is needed: 2.0.9 fails, while 2.1.0 and 3.0.0 pass.
        return ConscryptPlatform.Companion.atLeastVersion(2, 1, 0);
    }

    /**
     * Every call stops the TTS engine and the current playback. The shared MediaPlayer is freed
     * only when the reference count reaches zero: with a count of 2, the first call leaves the
     * player alive and the second releases it. The field is then nulled, so stopPlaying's null
     * check skips the released player.
     */
    public void release() {
        Logger logger = PhoneticPlayer.logger;
        logger.debug("{release}");
        TtsState.INSTANCE.stopEngine();
        stopPlaying();
        PhoneticPlayer.playerRefCount--;
        if (PhoneticPlayer.playerRefCount == 0 && PhoneticPlayer.mediaPlayer != null) {
            MediaPlayer mediaPlayer = PhoneticPlayer.mediaPlayer;
            Intrinsics.checkNotNull(mediaPlayer);
            mediaPlayer.release();
            PhoneticPlayer.mediaPlayer = null;
        }
        logger.debug("*** released media player ***, " + PhoneticPlayer.playerRefCount);
        logger.debug("{release} ends");
    }

    public void stopPlaying() {
        PhoneticPlayer.logger.debug("{stopPlaying}");
        if (PhoneticPlayer.mediaPlayer == null) {
            return;
        }
        MediaPlayer mediaPlayer = PhoneticPlayer.mediaPlayer;
        Intrinsics.checkNotNull(mediaPlayer);
        // stop is called only while playing; a paused or merely prepared player is left as it is.
        if (mediaPlayer.isPlaying()) {
            MediaPlayer mediaPlayer2 = PhoneticPlayer.mediaPlayer;
            Intrinsics.checkNotNull(mediaPlayer2);
            mediaPlayer2.stop();
        }
    }

    /**
     * Builds "javascript: if(window.omidBridge!==undefined){omidBridge.<key>(<args>)}", so pages
     * without the bridge ignore it. Arguments: null becomes "", strings starting with "{" go in
     * raw as object literals, other strings are double-quoted, and anything else uses toString.
     * Example: key "init" with ("a", 3, null) gives omidBridge.init("a",3,"").
     */
    public void callOmidBridge(WebView wv, final String key, final Object... params) {
        if (wv != null) {
            final StringBuilder sb = new StringBuilder(128);
            sb.append("javascript: ");
            sb.append("if(window.");
            sb.append("omidBridge");
            sb.append("!==undefined){");
            sb.append("omidBridge");
            sb.append('.');
            sb.append(key);
            sb.append('(');
            int length = params.length;
            if (length > 0) {
                int i = 0;
                while (i < length) {
                    Object obj = params[i];
                    if (obj == null) {
                        sb.append("\"\"");
                    } else if (obj instanceof String) {
                        String string = obj.toString();
                        if (string.startsWith("{")) {
                            sb.append(string);
                        } else {
                            sb.append('\"');
                            sb.append(string);
                            sb.append('\"');
                        }
                    } else {
                        sb.append(obj);
                    }
                    sb.append(",");
                    i++;
                }
                // Removes the comma after the last argument. With no arguments this step is
                // skipped, giving "()".
                sb.setLength(sb.length() - 1);
            }
            sb.append(')');
            sb.append("}");
            String sb2 = sb.toString();
            Handler handler = wv.getHandler();
            // Loads the URL at once when there is no handler or when already on the handler's
            // looper. Otherwise it posts the load to that handler.
            if (handler == null || Looper.myLooper() == handler.getLooper()) {
                wv.loadUrl(sb2);
            } else {
                handler.post(new LoadUrlRunnable(wv, sb2));
            }
        } else {
            "The WebView is null for ".concat(key);
        }
    }
}
