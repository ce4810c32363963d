package com.ralmetia.dormeno.download;

import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.widget.TextView;

import androidx.preference.PreferenceManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.tabs.TabLayout;
import com.ralmetia.dormeno.HomeActivity;
import com.ralmetia.dormeno.R;
import com.ralmetia.dormeno.TestSupport;
import com.sun.net.httpserver.HttpServer;

import org.apache.commons.compress.archivers.ArchiveEntry;
import org.apache.commons.compress.archivers.ArchiveOutputStream;
import org.apache.commons.compress.archivers.tar.TarArchiveEntry;
import org.apache.commons.compress.archivers.tar.TarArchiveOutputStream;
import org.apache.commons.compress.archivers.zip.ZipArchiveEntry;
import org.apache.commons.compress.archivers.zip.ZipArchiveOutputStream;
import org.apache.commons.compress.compressors.bzip2.BZip2CompressorOutputStream;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDownloadManager;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;

import static org.robolectric.Shadows.shadowOf;

/**
 * The download list as the user reaches it, a catalogue server on 127.0.0.1 the settings point at,
 * and the download manager's part of a download.
 */
final class DownloadTab {
    /** Paths the server answers, with their bodies. */
    final Map<String, byte[]> files = new HashMap<>();
    final HttpServer server;

    DownloadTab() throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            byte[] body = files.get(exchange.getRequestURI().getPath());
            exchange.sendResponseHeaders(body == null ? 404 : 200, body == null ? -1 : body.length);
            if (body != null) {
                exchange.getResponseBody().write(body);
            }
            exchange.close();
        });
        server.start();
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putString("pref_key_dict_catalog_version_url", url("/version"))
                .putString("pref_key_dict_catalog_db_url", url("/links.db")).commit();
    }

    String url(String path) {
        return "http://127.0.0.1:" + server.getAddress().getPort() + path;
    }

    /** Serves a catalogue of the given version listing {title, path} links to this server. */
    void catalogue(int version, String[]... links) throws IOException {
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "catalogue.db");
        file.delete();
        try (SQLiteDatabase db = SQLiteDatabase.openOrCreateDatabase(file, null)) {
            db.execSQL("CREATE TABLE links(url TEXT PRIMARY KEY, name TEXT NOT NULL, ver INTEGER NOT NULL DEFAULT 0)");
            for (String[] link : links) {
                db.execSQL("INSERT INTO links(url, name) VALUES(?, ?)", new Object[] {url(link[1]), link[0]});
            }
            db.setVersion(version);
        }
        files.put("/version", ("{\"ver\":" + version + "}").getBytes());
        files.put("/links.db", Files.readAllBytes(file.toPath()));
    }

    /** Taps the dictionaries tab, then its download page, and waits for count rows. */
    static RecyclerView open(HomeActivity home, int count) {
        ((BottomNavigationView) home.findViewById(R.id.bottom_navigation)).setSelectedItemId(R.id.menu_dictionaries);
        TestSupport.idleUntil("the tabs", () -> home.findViewById(R.id.tab_layout) != null);
        TabLayout tabs = home.findViewById(R.id.tab_layout);
        tabs.getTabAt(1).select();
        TestSupport.idleUntil("the download list", () -> {
            RecyclerView list = home.findViewById(R.id.list_view);
            return list != null && list.isShown() && list.getChildCount() == count;
        });
        return home.findViewById(R.id.list_view);
    }

    static String text(RecyclerView list, int row, int id) {
        return ((TextView) list.getChildAt(row).findViewById(id)).getText().toString();
    }

    /** A .tar.bz2 or .zip (by the name) of the files of a StarDict dictionary in dir. */
    static byte[] archive(String name, File dir) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        OutputStream out = name.endsWith(".zip") ? bytes : new BZip2CompressorOutputStream(bytes);
        try (ArchiveOutputStream<ArchiveEntry> archive = name.endsWith(".zip")
                ? cast(new ZipArchiveOutputStream(out)) : cast(new TarArchiveOutputStream(out))) {
            for (File file : dir.listFiles()) {
                String path = dir.getName() + "/" + file.getName();
                archive.putArchiveEntry(name.endsWith(".zip") ? new ZipArchiveEntry(file, path) : new TarArchiveEntry(file, path));
                archive.write(Files.readAllBytes(file.toPath()));
                archive.closeArchiveEntry();
            }
        }
        return bytes.toByteArray();
    }

    @SuppressWarnings("unchecked")
    private static ArchiveOutputStream<ArchiveEntry> cast(ArchiveOutputStream<?> out) {
        return (ArchiveOutputStream<ArchiveEntry>) out;
    }

    /**
     * The download manager's part: waits for the request number n (from 1), writes the served file
     * where it asks, marks it done and broadcasts the completion. Returns the request.
     */
    static DownloadManager.Request complete(Context context, int n, byte[] body, boolean ok) throws IOException {
        ShadowDownloadManager manager = shadowOf((DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE));
        TestSupport.idleUntil("download request " + n, () -> manager.getRequestCount() >= n);
        DownloadManager.Request request = manager.getRequest(n);
        ShadowDownloadManager.ShadowRequest shadow = shadowOf(request);
        File file = new File(shadow.getDestination().getPath());
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(body);
        }
        shadow.setTotalSize(body.length);
        shadow.setBytesSoFar(body.length);
        shadow.setStatus(ok ? DownloadManager.STATUS_SUCCESSFUL : DownloadManager.STATUS_FAILED);
        context.sendBroadcast(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE)
                .putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, (long) n));
        return request;
    }
}
