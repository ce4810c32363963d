/*
 * Downloads the dictionary catalogue's version JSON over HTTP and parses it into a JSONObject. The
 * address comes from the default shared preferences under VERSION_URL_KEY, with a built-in URL as
 * the fallback. The constructor builds a named logger with an HTML handler. fetchDictInfo uses
 * that logger to record download, I/O and JSON failures, then swallows them and returns null.
 */
package app.dict.download;

import androidx.preference.PreferenceManager;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.nio.charset.StandardCharsets;
import java.security.KeyManagementException;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;

/* Left out of the build: import for the Kotlin null check left out below; it exists nowhere.
import kotlinsupport.KotlinIntrinsics;
*/

import org.json.JSONException;
import org.json.JSONObject;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

import logconfig.LogBuilder;

import logging.Logger;

import app.html.HtmlTag;

import com.ralmetia.dormeno.DormeNoApp;
import com.ralmetia.dormeno.common.ktx.ContextColors;

import app.helpers.TextHelper;

public final class DictInfoDownloader {

    public final Logger logger;
    public final int currentVersion;

    public static final TextHelper LOGGER = new TextHelper(null, 26);

    /** The catalogue's version JSON and its links database; a setting may point them elsewhere. */
    public static final String VERSION_URL_KEY = "pref_key_dict_catalog_version_url";
    public static final String LINKS_DB_URL_KEY = "pref_key_dict_catalog_db_url";

    /**
     * Reads through DormeNoApp.appContext, so it needs no Activity or instance. It returns the
     * stored string for key, or defaultUrl when the key has never been set.
     */
    public static String catalogUrl(String key, String defaultUrl) {
        return PreferenceManager.getDefaultSharedPreferences(DormeNoApp.appContext).getString(key, defaultUrl);
    }

    public DictInfoDownloader(int currentVersion) {
        this.currentVersion = currentVersion;
        LogBuilder logBuilder = ContextColors.createLogger("DictListDBManager");
        logBuilder.addHandler(new HtmlTag("DownloadDB"));
        // The logger is the builder's target cast to Logger, so the builder must already hold the
        // handler added above.
        this.logger = (Logger) logBuilder.target;
    }

    /**
     * Returns the parsed catalogue, or null when the body is empty or when a malformed URL, I/O
     * failure or invalid JSON is caught. A non-2xx response throws an IOException inside the try,
     * so it is also caught and logged and ends in null. It never reaches the caller.
     */
    public final JSONObject fetchDictInfo() throws IOException, KeyManagementException, KeyStoreException, NoSuchAlgorithmException, NoSuchProviderException {
        InputStream bufferedInput = null;
        try {
            OkHttpClient transport = new OkHttpClient();

            Request request = new Request.Builder()
                    .url(catalogUrl(VERSION_URL_KEY, "https://app-links.example/catalog"))
                    .build();
            // execute() blocks the calling thread until the response arrives, so on Android this
            // must not run on the main thread.
            Response response = transport.newCall(request).execute();
            if (!response.isSuccessful()) {
                logger.warn("failed to download file: " + response);
                throw new IOException("Failed to download file: " + response);
            }

            ResponseBody body = response.body();
            /* Left out of the build: Kotlin null check; kotlinsupport.KotlinIntrinsics exists nowhere.
            KotlinIntrinsics.checkNotNull(body);
            */
            InputStream inputStream = body.source().inputStream();
            bufferedInput = new BufferedInputStream(inputStream, 8192);
            byte[] buffer = new byte[1024];
            int bytesRead = 0;
            ByteArrayOutputStream data = new ByteArrayOutputStream();
            // The raw bytes are collected first and decoded as UTF-8 once the body is complete.
            while ((bytesRead = bufferedInput.read(buffer)) != -1) {
                data.write(buffer, 0, bytesRead);
            }
            // An empty body gives null rather than a JSONException, for example a 200 response
            // with zero bytes.
            boolean hasData = data.size() > 0;
            if (!hasData) return null;
            String dataString = new String(data.toByteArray(), StandardCharsets.UTF_8);
            return new JSONObject(dataString);
        } catch (MalformedURLException e) {
            logger.logThrowable(e);
        } catch (IOException e) {
            logger.logThrowable(e);
        } catch (JSONException e) {
            logger.logThrowable(e);
        } finally {
            // Only the buffered wrapper is closed, which also closes the body stream beneath it.
            // An IOException from close escapes the method, even after an earlier error was
            // caught.
            if (bufferedInput != null) {
                bufferedInput.close();
            }
        }
        // Reached only after one of the catch blocks has logged its exception.
        return null;
    }
}
