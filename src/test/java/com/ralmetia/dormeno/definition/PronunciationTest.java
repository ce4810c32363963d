package com.ralmetia.dormeno.definition;

import android.content.Intent;
import android.os.Looper;
import android.speech.tts.TextToSpeech;
import android.webkit.WebView;

import androidx.preference.PreferenceManager;

import com.ralmetia.dormeno.R;
import com.ralmetia.dormeno.TestSupport;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.StandardOpenOption;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.dialog.MessageDialog;
import app.speech.PhoneticPlayer;
import app.speech.TtsState;
import app.webview.WebContentClient;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PronunciationTest {
    private File voice;

    @Before
    public void setUp() throws Exception {
        // A played file is known by its content (the player gets only a file descriptor).
        DataSource.setFileDescriptorTransform((fd, offset) -> {
            try {
                return new String(new FileInputStream(fd).readAllBytes(), StandardCharsets.ISO_8859_1);
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
        });
        // one minute long: the looper's clock also moves on with the screen's animations
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(60000, 0));
        File fruits = TestSupport.writeStarDict(new File(ViewerTests.dictRoot(), "fruits"), "Fruits",
                new String[][]{{"quince", "a yellow fruit"}});
        Files.write(fruits.toPath(), "lang=en-en\n".getBytes(), StandardOpenOption.APPEND);
        voice = new File(ViewerTests.dictRoot(), "voice");
    }

    @After
    public void tearDown() {
        ViewerTests.closeAll();
    }

    /** The page's link routed as the WebView hands it over when tapped. */
    private static void tap(WebView page, String link) {
        assertTrue(ViewerTests.html(page).contains("href=\"" + link + "\""));
        WebContentClient client = (WebContentClient) shadowOf(page).getWebViewClient();
        assertTrue(client.shouldOverrideUrlLoading(page, link));
    }

    private static ShadowMediaPlayer player(String content) {
        TestSupport.idleUntil("playing " + content, () -> PhoneticPlayer.mediaPlayer != null
                && shadowOf(PhoneticPlayer.mediaPlayer).getState() == ShadowMediaPlayer.State.STARTED
                && DataSource.toDataSource(content).equals(shadowOf(PhoneticPlayer.mediaPlayer).getDataSource()));
        return shadowOf(PhoneticPlayer.mediaPlayer);
    }

    @Test
    public void soundLinkPlaysLocalVoiceFileRepeatCountTimes() throws Exception {
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putString("pref_key_pronunciation_repeat", "2").commit();
        new File(voice, "am").mkdirs();
        Files.write(new File(voice, "am/quince.mp3").toPath(), "US voice of quince".getBytes());
        WebView page = ViewerTests.page(ViewerTests.open("quince"), 0);
        tap(page, "http://_prnce_am");
        ShadowMediaPlayer played = player("US voice of quince");
        // played twice (pref_key_pronunciation_repeat), then done
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
        assertEquals(ShadowMediaPlayer.State.STARTED, played.getState());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
        assertEquals(ShadowMediaPlayer.State.PLAYBACK_COMPLETED, played.getState());
    }

    @Test
    public void onlineTtsFetchesFromTheSettingsServerAndPlaysTheSavedFile() throws Exception {
        byte[] speech = new byte[2048];
        Arrays.fill(speech, (byte) 'a');
        List<String> queries = new ArrayList<>();
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/translate_tts", exchange -> {
            queries.add(exchange.getRequestURI().getQuery());
            exchange.sendResponseHeaders(200, speech.length);
            exchange.getResponseBody().write(speech);
            exchange.close();
        });
        server.start();
        try {
            PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                    .putString("pref_key_online_tts_url", "http://127.0.0.1:" + server.getAddress().getPort() + "/translate_tts").commit();
            WebView page = ViewerTests.page(ViewerTests.open("quince"), 0);
            tap(page, "http://_prnce_online_tts");
            player(new String(speech, StandardCharsets.ISO_8859_1));
            assertEquals(List.of("ie=UTF-8&tl=en&q=quince"), queries);
            assertTrue(new File(voice, "saved/q/quince.mp3").isFile());
        } finally {
            server.stop(0);
        }
    }

    @Test
    public void deviceTtsSpeaksAndWithoutAnEngineTheGuideIsOffered() throws Exception {
        DefinitionViewerActivity viewer = ViewerTests.open("quince");
        WebView page = ViewerTests.page(viewer, 0);
        tap(page, "http://_prnce_tts");
        TextToSpeech engine = TtsState.engine;
        assertEquals("quince", shadowOf(engine).getLastSpokenText());

        TtsState.INSTANCE.onInit(TextToSpeech.ERROR); // the device has no speech engine
        tap(page, "http://_prnce_tts");
        shadowOf(Looper.getMainLooper()).idle();
        MessageDialog guide = (MessageDialog) ShadowDialog.getLatestDialog();
        assertTrue(guide.isShowing());
        guide.findViewById(R.id.message_positive).performClick();
        Intent install = shadowOf(viewer).getNextStartedActivity();
        assertEquals("android.speech.tts.engine.INSTALL_TTS_DATA", install.getAction());
        assertEquals("com.google.android.tts", install.getPackage());
    }

    @Test
    public void dictionarySoundPlaysOnOpeningUnlessVoiceAutoIsOffAndFromItsLink() throws Exception {
        // "Trees": a text part and a resource part (its sound in res/)
        File trees = TestSupport.writeStarDict(new File(ViewerTests.dictRoot(), "trees"), "Trees",
                new String[][]{{"medlar", "a tree\u0000snd:medlar.mp3"}});
        Files.write(trees.toPath(), new String(Files.readAllBytes(trees.toPath())).replace("=m", "=mr").getBytes());
        File sound = new File(trees.getParentFile(), "res/medlar.mp3");
        sound.getParentFile().mkdirs();
        Files.write(sound.toPath(), "the tree's own sound".getBytes());
        WebView page = ViewerTests.page(ViewerTests.open("medlar"), 0);
        player("the tree's own sound");
        PhoneticPlayer.mediaPlayer.stop();
        tap(page, "file://" + sound.getPath());
        player("the tree's own sound");
        PhoneticPlayer.mediaPlayer.stop();

        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putBoolean("pref_key_voice_auto", false).commit();
        ViewerTests.page(ViewerTests.show("medlar"), 0);
        Thread.sleep(500);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(ShadowMediaPlayer.State.STOPPED, shadowOf(PhoneticPlayer.mediaPlayer).getState());
    }
}
