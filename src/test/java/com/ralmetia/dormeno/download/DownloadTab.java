/*
 * Test support for the download screens. An instance runs a local HTTP server that serves byte
 * bodies by path, points the app's catalogue preferences at it, and builds the catalogue database.
 * Static helpers reach the download list through the bottom navigation and tabs, read rows, build
 * dictionary archives in zip and tar forms, and stand in for the download manager. Each test makes
 * one instance, fills files and names, and calls catalogue before starting the app, so that the
 * served catalogue is ready when the app asks for it.
 */
package com.ralmetia.dormeno.download;

import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import androidx.preference.PreferenceManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.tabs.TabLayout;
import com.ralmetia.dormeno.HomeActivity;
import com.ralmetia.dormeno.R;
import com.ralmetia.dormeno.TestSupport;
import com.sun.net.httpserver.HttpServer;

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
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;
import java.util.zip.GZIPOutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import static org.robolectric.Shadows.shadowOf;

/**
 * The download list as the user reaches it, a catalogue server on 127.0.0.1 the settings point at,
 * and the download manager's part of a download.
 */
final class DownloadTab {
    /** Paths the server answers, with their bodies. */
    final Map<String, byte[]> files = new HashMap<>();
    /** File names sent in a Content-Disposition header, by path. */
    final Map<String, String> names = new HashMap<>();
    /**
     * Bound to port 0, so the system picks a free port; url reads it back.
     */
    final HttpServer server;

    DownloadTab() throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            // Lookups use the path only, so a query string is ignored.
            byte[] body = files.get(exchange.getRequestURI().getPath());
            String name = names.get(exchange.getRequestURI().getPath());
            if (name != null) {
                exchange.getResponseHeaders().add("Content-Disposition", "attachment; filename=\"" + name + "\"");
            }
            // A length of -1 sends the 404 with no body; otherwise the exact body length is
            // declared.
            exchange.sendResponseHeaders(body == null ? 404 : 200, body == null ? -1 : body.length);
            if (body != null) {
                exchange.getResponseBody().write(body);
            }
            // Closing ends the exchange, so the client receives the full response.
            exchange.close();
        });
        server.start();
        // commit, unlike apply, writes the URLs before the app is started.
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putString("pref_key_dict_catalog_version_url", url("/version"))
                .putString("pref_key_dict_catalog_db_url", url("/links.db")).commit();
        // A device's download ids start at 1; the shadow's at 0, which the app takes for a failed
        // enqueue: this one takes id 0.
        ((DownloadManager) RuntimeEnvironment.getApplication().getSystemService(Context.DOWNLOAD_SERVICE))
                .enqueue(new DownloadManager.Request(Uri.parse(url("/none"))));
    }

    String url(String path) {
        return "http://127.0.0.1:" + server.getAddress().getPort() + path;
    }

    /** Serves a catalogue of the given version listing {title, path} links to this server. */
    void catalogue(int version, String[]... links) throws IOException {
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "catalogue.db");
        // Deleted first, so each call builds a new database instead of adding to the last one.
        file.delete();
        try (SQLiteDatabase db = SQLiteDatabase.openOrCreateDatabase(file, null)) {
            // ver defaults to 0 for every row. url is the primary key, so two links with the same
            // path make the insert throw.
            db.execSQL("CREATE TABLE links(url TEXT PRIMARY KEY, name TEXT NOT NULL, ver INTEGER NOT NULL DEFAULT 0)");
            for (String[] link : links) {
                db.execSQL("INSERT INTO links(url, name) VALUES(?, ?)", new Object[] {url(link[1]), link[0]});
            }
            // The catalogue version is stored as the database's user version and is also published
            // as JSON at /version.
            db.setVersion(version);
        }
        files.put("/version", ("{\"ver\":" + version + "}").getBytes());
        // Read after the try block has closed the database, so every insert is in the file.
        files.put("/links.db", Files.readAllBytes(file.toPath()));
    }

    /** Taps the dictionaries tab, then its download page, and waits for count rows. */
    static RecyclerView open(HomeActivity home, int count) {
        ((BottomNavigationView) home.findViewById(R.id.bottom_navigation)).setSelectedItemId(R.id.menu_dictionaries);
        // The tab layout appears only after the dictionaries screen is built.
        TestSupport.idleUntil("the tabs", () -> home.findViewById(R.id.tab_layout) != null);
        TabLayout tabs = home.findViewById(R.id.tab_layout);
        // Tab 1 is the download page.
        tabs.getTabAt(1).select();
        TestSupport.idleUntil("the download list", () -> {
            RecyclerView list = home.findViewById(R.id.list_view);
            // The row count must match exactly and at least one row must be laid out, so the wait
            // goes on while a list of another size is shown.
            return list != null && list.isShown() && list.getAdapter().getItemCount() == count && list.getChildCount() > 0;
        });
        return home.findViewById(R.id.list_view);
    }

    /** The row at the position, scrolled into view. */
    static View row(RecyclerView list, int position) {
        // findViewHolderForAdapterPosition returns null for rows that are not laid out, so the row
        // is scrolled in first and then waited for.
        list.scrollToPosition(position);
        TestSupport.idleUntil("row " + position, () -> list.findViewHolderForAdapterPosition(position) != null);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    static String text(RecyclerView list, int position, int id) {
        // Works for buttons too, because Button extends TextView.
        return ((TextView) row(list, position).findViewById(id)).getText().toString();
    }

    /** The files of a dictionary folder as archive entries "folder/file". */
    static Map<String, byte[]> entries(File dir) throws IOException {
        // TreeMap keeps the entries in name order, so each archive is built the same way on every
        // run.
        Map<String, byte[]> entries = new TreeMap<>();
        for (File file : dir.listFiles()) {
            // Entries are named "folder/file", so unpacking recreates the folder.
            entries.put(dir.getName() + "/" + file.getName(), Files.readAllBytes(file.toPath()));
        }
        return entries;
    }

    /** An archive of the entries, of the kind its name ends with (.zip, .tar, .tar.gz, .tar.bz2, .tar.zip). */
    static byte[] archive(String name, Map<String, byte[]> entries) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        if (name.endsWith(".tar.zip")) {
            // E.g. "b.tar.zip" gives "b.tar": the tar is built and then stored as the only entry
            // of a zip.
            String tar = name.substring(0, name.length() - 4);
            // The ".zip" name only selects the zip branch below.
            return archive(".zip", Collections.singletonMap(tar, archive(tar, entries)));
        } else if (name.endsWith(".zip")) {
            try (ZipOutputStream zip = new ZipOutputStream(bytes)) {
                for (Map.Entry<String, byte[]> entry : entries.entrySet()) {
                    zip.putNextEntry(new ZipEntry(entry.getKey()));
                    zip.write(entry.getValue());
                }
            }
            return bytes.toByteArray();
        }
        // Any other name makes a tar. It is wrapped in bzip2 or gzip when the name ends in .bz2 or
        // .gz, and written plain otherwise.
        try (OutputStream tar = name.endsWith(".bz2") ? new BZip2CompressorOutputStream(bytes)
                : name.endsWith(".gz") ? new GZIPOutputStream(bytes) : bytes) {
            for (Map.Entry<String, byte[]> entry : entries.entrySet()) {
                byte[] data = entry.getValue(), header = new byte[512];
                // The fields are name, mode, size in 11 octal digits (10 bytes gives
                // "00000000012"), modification time, type "0" for a regular file, the "ustar"
                // magic, version "00", and eight spaces in the checksum field, which the ustar
                // checksum counts as blanks.
                String[] fields = {entry.getKey(), "0000644", String.format("%011o", data.length), "00000000000", "0",
                        "ustar", "00", "        "};
                // Offsets within the 512-byte header for each field above, in the same order.
                int[] at = {0, 100, 124, 136, 156, 257, 263, 148};
                for (int i = 0; i < at.length; i++) {
                    System.arraycopy(fields[i].getBytes(), 0, header, at[i], fields[i].length());
                }
                int sum = 0;
                for (byte b : header) {
                    // Bytes are summed as unsigned values.
                    sum += b & 0xff;
                }
                // The sum is written as six octal digits at offset 148, which leaves the last two
                // bytes of the field blank.
                System.arraycopy(String.format("%06o", sum).getBytes(), 0, header, 148, 6);
                tar.write(header);
                tar.write(data);
                // Pads the data to a whole 512-byte block: 700 bytes get 324 zeros, and 512 bytes
                // get none.
                tar.write(new byte[(512 - data.length % 512) % 512]);
            }
            // Two empty blocks mark the end of the archive.
            tar.write(new byte[1024]);
        }
        // Read after the try block has closed the stream, so the compressors have written their
        // trailers.
        return bytes.toByteArray();
    }


    /**
     * The download manager's part: waits for the request number n (from 1), writes the served file
     * where it asks, marks it done and broadcasts the completion. Returns the request.
     */
    static DownloadManager.Request complete(Context context, int n, byte[] body, boolean ok) throws IOException {
        ShadowDownloadManager manager = shadowOf((DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE));
        // The app enqueues asynchronously, so the test waits for the request to appear.
        TestSupport.idleUntil("download request " + n, () -> manager.getRequest(n) != null);
        DownloadManager.Request request = manager.getRequest(n);
        ShadowDownloadManager.ShadowRequest shadow = shadowOf(request);
        // This is the destination the app asked for; its folder may not exist yet.
        File file = new File(shadow.getDestination().getPath());
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            // The body is written even when ok is false.
            out.write(body);
        }
        shadow.setTotalSize(body.length);
        shadow.setBytesSoFar(body.length);
        // Both sizes equal the body length, so the download reads as complete.
        shadow.setStatus(ok ? DownloadManager.STATUS_SUCCESSFUL : DownloadManager.STATUS_FAILED);
        // The id is n because the constructor took id 0, which makes shadow ids match request
        // numbers.
        context.sendBroadcast(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE)
                .putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, (long) n));
        return request;
    }
}
