/*
 * Helpers the Robolectric tests share. idleUntil pumps the main looper while background threads
 * work, until a condition holds or 20 s pass. startHome builds HomeActivity and uses idleUntil to
 * wait for the DictsLoadedEvent that ends the dictionary scan. writeStarDict builds a small
 * three-file StarDict dictionary from headword/definition pairs, using writeInt for index numbers
 * and write for each file.
 */
package com.ralmetia.dormeno;

import android.content.Intent;
import android.os.Looper;

import app.events.DictsLoadedEvent;
import app.events.EventBus;

import com.ralmetia.dormeno.store.DictStore;

import io.reactivex.rxjava3.disposables.Disposable;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.BooleanSupplier;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * Shared by the tests: the program's start as Android runs it, waiting for the work the app does
 * on background threads, and small StarDict dictionaries written on the fly.
 */
public final class TestSupport {
    private TestSupport() {
    }

    /** Runs the main looper until the condition holds (background work included), or fails. */
    public static void idleUntil(String what, BooleanSupplier condition) {
        // A 20 s wall-clock limit. Each round idles the looper, checks the condition, then sleeps
        // 20 ms so other threads can post their results.
        long end = System.currentTimeMillis() + 20000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                // On interrupt the flag is restored and the method returns without failing, so an
                // unmet condition is left to the caller's next assertion.
                Thread.currentThread().interrupt();
                return;
            }
        }
        fail("Timed out waiting for " + what);
    }

    /** Starts HomeActivity (the launcher) with the intent and waits for the dictionary scan. */
    public static ActivityController<HomeActivity> startHome(Intent intent) {
        AtomicInteger scans = new AtomicInteger();
        // The store publishes the event once when it is created, before any scan.
        int expected = DictStore.instance$delegate.isInitialized() ? 1 : 2;
        // Subscribed before the activity is built so neither event is missed, and disposed
        // afterwards so later events no longer reach the counter.
        Disposable watch = EventBus.ofType(DictsLoadedEvent.class).subscribe(e -> scans.incrementAndGet());
        ActivityController<HomeActivity> home = Robolectric.buildActivity(HomeActivity.class, intent).setup();
        idleUntil("the dictionary scan", () -> scans.get() >= expected);
        watch.dispose();
        return home;
    }

    public static ActivityController<HomeActivity> startHome() {
        return startHome(new Intent(Intent.ACTION_MAIN));
    }

    /**
     * Writes a StarDict dictionary (name.ifo, .idx, .dict; plain-text entries) into dir. entries
     * holds {headword, definition} pairs in any order.
     */
    public static File writeStarDict(File dir, String name, String[][] entries) throws IOException {
        dir.mkdirs();
        // The clone is sorted, so the caller's array keeps its order; the inner pairs are shared,
        // not copied.
        String[][] sorted = entries.clone();
        Arrays.sort(sorted, (a, b) -> {
            // Case-insensitive order with a case-sensitive tie-break: "Apple" sorts before
            // "apple", and both sort before "banana".
            int c = a[0].compareToIgnoreCase(b[0]);
            return c != 0 ? c : a[0].compareTo(b[0]);
        });
        ByteArrayOutputStream dict = new ByteArrayOutputStream();
        ByteArrayOutputStream idx = new ByteArrayOutputStream();
        // Each .idx record is the UTF-8 headword, a NUL byte, then the 4-byte offset and the
        // 4-byte length of its text in .dict. Example: a→"q" and b→"xy" give the records (a, 0, 1)
        // and (b, 1, 2), 10 bytes each, so idxfilesize=20.
        for (String[] entry : sorted) {
            byte[] text = entry[1].getBytes(StandardCharsets.UTF_8);
            idx.write(entry[0].getBytes(StandardCharsets.UTF_8));
            idx.write(0);
            writeInt(idx, dict.size());
            writeInt(idx, text.length);
            dict.write(text);
        }
        write(new File(dir, name + ".dict"), dict.toByteArray());
        write(new File(dir, name + ".idx"), idx.toByteArray());
        // wordcount and idxfilesize must match the files written above, and sametypesequence=m
        // marks every entry as plain text with no per-entry type byte.
        String ifo = "StarDict's dict ifo file\nversion=2.4.2\nbookname=" + name + "\nwordcount=" + sorted.length
                + "\nidxfilesize=" + idx.size() + "\nsametypesequence=m\n";
        File ifoFile = new File(dir, name + ".ifo");
        write(ifoFile, ifo.getBytes(StandardCharsets.UTF_8));
        return ifoFile;
    }

    /**
     * Writes big-endian, because ByteArrayOutputStream.write keeps only the low 8 bits: 300 is
     * written as 0, 0, 1, 44.
     */
    private static void writeInt(ByteArrayOutputStream out, int value) {
        out.write(value >>> 24);
        out.write(value >>> 16);
        out.write(value >>> 8);
        out.write(value);
    }

    /**
     * Creates the file or overwrites it.
     */
    private static void write(File file, byte[] bytes) throws IOException {
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(bytes);
        }
    }
}
