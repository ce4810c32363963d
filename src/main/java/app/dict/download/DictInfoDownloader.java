package app.dict.download;

import androidx.appcompat.widget.w_2;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.security.KeyManagementException;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;

import kotlinsupport.KotlinIntrinsics;

import org.json.JSONException;
import org.json.JSONObject;

import http.HttpClient;
import http.HttpResponse;
import http.RequestBuilder;
import http.ResponseContent;

import httpcall.HttpCall;

import logsetup.LogBuilder;

import logging.Logger;

import app.html.HtmlTag;

import colorutil.ContextColors;

import app.helpers.TextHelper;

public final class DictInfoDownloader {

    public final Logger database;
    public final int databaseId;

    public static final TextHelper LOGGER = new TextHelper(null, 26);

    public DictInfoDownloader(int tabId) {
        databaseId = tabId;
        LogBuilder logBuilder = ContextColors.createBuilder("DictListDBManager");
        logBuilder.add(new HtmlTag("DownloadDB"));
        this.database = (Logger) logBuilder.result;
    }

    /**
     * Returns null on an empty body or on a caught network or JSON error; a non-2xx response is
     * logged and thrown, and is then caught by the IOException handler.
     */
    public final JSONObject fetchDictInfo() throws IOException, KeyManagementException, KeyStoreException, NoSuchAlgorithmException, NoSuchProviderException {
        InputStream bufferedInput = null;
        try {
            HttpClient transport = new HttpClient();

            RequestBuilder newRequest = new RequestBuilder();
            newRequest.url("https://app-links.example/catalog");
            w_2 requestBuilder = new w_2(newRequest);
            HttpCall call = new HttpCall(transport, requestBuilder, false);
            HttpResponse response = call.execute();
            // The failure is logged here as well, because the catch below logs only the exception.
            if (!response.successful) {
                database.warn("failed to download file: " + response);
                throw new IOException("Failed to download file: " + response);
            }

            ResponseContent body = response.body;
            KotlinIntrinsics.checkNotNull(body);
            InputStream inputStream = body.source().inputStream();
            bufferedInput = new BufferedInputStream(inputStream, 8192);
            byte[] buffer = new byte[1024];
            int bytesRead = 0;
            StringBuilder data = new StringBuilder();
            // Each byte is cast straight to a char, so only single-byte text decodes correctly;
            // multi-byte UTF-8 would be mangled.
            while ((bytesRead = bufferedInput.read(buffer)) != -1) {
                for (int i = 0; i < bytesRead; i++) {
                    data.append((char) buffer[i]);
                }
            }
            boolean hasData = data.length() > 0;
            if (!hasData) return null;
            String dataString = data.toString();
            return new JSONObject(dataString);
        } catch (MalformedURLException e) {
            database.error(e);
        } catch (IOException e) {
            database.error(e);
        } catch (JSONException e) {
            database.error(e);
        } finally {
            // The stream is closed on every path, but a failure to close it escapes as an
            // IOException.
            if (bufferedInput != null) {
                bufferedInput.close();
            }
        }
        return null;
    }
}
