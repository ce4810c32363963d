/*
 * Fills a FontPreference's parallel lists of font names and paths and keeps its summary matched to
 * the chosen value. As a Completable source, subscribe scans the font directory from DirSettings
 * and reads each file's full font name from its 'name' table. It labels each found font with a
 * readable file size. It then appends two fixed entries, followed by the fonts found, to fontNames
 * and fontPaths so that the same index in each list refers to the same font. After that it signals
 * completion. As a change listener, it formats the new value into the summary.
 */
package app.settings;

import androidx.preference.Preference;

import com.ralmetia.dormeno.settings.DirSettings;
import com.ralmetia.dormeno.settings.FontPreference;


import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;

import io.reactivex.rxjava3.core.CompletableEmitter;
import io.reactivex.rxjava3.core.CompletableOnSubscribe;

import kotlin.jvm.internal.Intrinsics;

public final class FontListLoader implements Preference.OnPreferenceChangeListener, CompletableOnSubscribe {
    public final FontPreference preference;

    public FontListLoader(FontPreference fontPreference) {
        this.preference = fontPreference;
    }

    @Override
    public final boolean onPreferenceChange(Preference preference, Object obj) {
        // Formats the new value with the preference's summaryFormat and returns true, so the
        // change is accepted and stored.
        FontPreference fontPreference = this.preference;
        /* Left out of the build: Kotlin's null checks; runtime.KotlinIntrinsics exists nowhere.
        KotlinIntrinsics.checkNotNullParameter(fontPreference, "this$0");
        KotlinIntrinsics.checkNotNullParameter(preference, "<anonymous parameter 0>");
        */
        String format = String.format(fontPreference.summaryFormat, Arrays.copyOf(new Object[]{obj}, 1));
        /* Left out of the build: Kotlin's null check; runtime.KotlinIntrinsics exists nowhere.
        KotlinIntrinsics.checkNotNullExpressionValue(format, "format(format, *args)");
        */
        fontPreference.setSummary(format);
        return true;
    }

    @Override
    public final void subscribe(CompletableEmitter emitter) {
        FontPreference fontPreference = this.preference;
        /* Left out of the build: Kotlin's null check; runtime.KotlinIntrinsics exists nowhere.
        KotlinIntrinsics.checkNotNullParameter(fontPreference, "this$0");
        */
        // Only one directory is scanned; a missing directory, or one that cannot be listed, adds
        // no fonts.
        String[] strArr = new String[]{DirSettings.getFontPath()};
        // Maps each font's absolute path to its label; HashMap order is unspecified, so the fonts
        // found are appended in no set order.
        HashMap hashMap = new HashMap();
        RandomAccessFile reader;
        for (int i = 0; i < 1; i++) {
            File file = new File(strArr[i]);
            if (file.exists()) {
                File[] listFiles = file.listFiles();
                if (listFiles != null) {
                    int length = listFiles.length;
                    for (int i2 = 0; i2 < length; i2++) {
                        File file2 = listFiles[i2];
                        String absolutePath = file2.getAbsolutePath();
                        // Reset for every file, so a file that fails to parse keeps a null name
                        // and is skipped below.
                        String fontName = null;
                        reader = null;
                        // Reads the full font name (name ID 4, platform 1) from the 'name' table of a TrueType/OpenType file.
                        try {
                            reader = new RandomAccessFile(absolutePath, "r");
                            // Only files whose first four bytes match one of the three accepted
                            // signatures are parsed further.
                            int magic = reader.readInt();
                            if (magic == 1953658213 || magic == 65536 || magic == 1330926671) {
                                // The header gives the table count, followed by three 16-bit
                                // fields that are skipped.
                                int tableCount = reader.readUnsignedShort();
                                reader.readUnsignedShort();
                                reader.readUnsignedShort();
                                reader.readUnsignedShort();
                                tables:
                                for (int i3 = 0; i3 < tableCount; i3++) {
                                    // Each table record is 16 bytes: tag, a skipped 32-bit field,
                                    // then offset and length.
                                    int tag = reader.readInt();
                                    reader.readInt();
                                    // readInt is signed, so an offset above 2^31-1 becomes
                                    // negative, and seek then throws IOException, which drops the
                                    // file.
                                    long tableOffset = (long) reader.readInt();
                                    int tableLength = reader.readInt();
                                    if (tag == 1851878757) {
                                        byte[] table = new byte[tableLength];
                                        reader.seek(tableOffset);
                                        // A short read means the file ends early; the thrown
                                        // IOException drops this file.
                                        if (reader.read(table) != tableLength) {
                                            throw new IOException();
                                        }
                                        // In the table, the record count is at byte 2, the string
                                        // storage offset is at byte 4, and records begin at byte
                                        // 6.
                                        int recordCount = readUnsignedShort(table, 2);
                                        int stringOffset = readUnsignedShort(table, 4);
                                        int i4 = 0;
                                        while (true) {
                                            if (i4 >= recordCount) {
                                                break;
                                            }
                                            // Record i starts at 6 + 12*i, so record 2 starts at
                                            // byte 30. Within a record, the platform is at +0, the
                                            // name ID at +6, the length at +8 and the offset into
                                            // string storage at +10.
                                            int i5 = (i4 * 12) + 6;
                                            if (readUnsignedShort(table, i5) == 1 && readUnsignedShort(table, i5 + 6) == 4) {
                                                int nameLength = readUnsignedShort(table, i5 + 8);
                                                int nameStart = readUnsignedShort(table, i5 + 10) + stringOffset;
                                                // Keeps the slice inside the table so that the
                                                // String constructor below cannot index past it.
                                                if (nameStart >= 0 && nameStart + nameLength < tableLength) {
                                                    // The bytes are decoded with the platform's default
                                                    // charset.
                                                    fontName = new String(table, nameStart, nameLength);
                                                    // A matching name ends both the record loop and the
                                                    // table loop.
                                                    break tables;
                                                }
                                            }
                                            i4++;
                                        }
                                    }
                                }
                            }
                        } catch (IOException unused) {
                        } finally {
                            // Closing in finally releases the file whether parsing found a name,
                            // found none or threw; an error from close is ignored.
                            if (reader != null) {
                                try {
                                    reader.close();
                                } catch (IOException ignored) {
                                }
                            }
                        }
                        if (fontName != null) {
                            long length2 = file2.length();
                            // Sizes under 1000 are shown in bytes. Otherwise e = floor(log base
                            // 1000 of n) picks the unit letter and n is divided by 1000^e: 115000
                            // gives e = 1 and "115.0 kB".
                            String size = length2 < 1000 ? length2 + " B" : String.format("%.1f %sB", Arrays.copyOf(new Object[]{Double.valueOf(((double) length2) / Math.pow(1000.0d, (double) ((int) (Math.log((double) length2) / Math.log(1000.0d))))), "" + "kMGTPE".charAt(((int) (Math.log((double) length2) / Math.log(1000.0d))) - 1)}, 2));
                            Intrinsics.checkNotNullExpressionValue(size, "format(format, *args)");
                            // Keyed by path, so two files that share a font name each keep their
                            // own entry.
                            hashMap.put(file2.getAbsolutePath(), fontName + " - " + size);
                        }
                    }
                }
            }
        }
        // An empty map becomes null, so only the two fixed entries are added below.
        if (hashMap.isEmpty()) {
            hashMap = null;
        }
        ArrayList arrayList = fontPreference.fontNames;
        if (arrayList == null) {
            // throwUninitializedProperty always throws, so the throw null after it is never
            // reached.
            Intrinsics.throwUninitializedProperty("mFontNames");
            throw null;
        }
        // The fixed entries always come first: index 0 is the app default with an empty path, and
        // index 1 is the bundled Roboto asset. TypefaceCache.create maps an empty path to
        // Typeface.DEFAULT and loads a "__asset:" path from the app's assets.
        arrayList.add("App Default");
        ArrayList arrayList2 = fontPreference.fontPaths;
        if (arrayList2 == null) {
            Intrinsics.throwUninitializedProperty("mFontPaths");
            throw null;
        }
        arrayList2.add("");
        ArrayList arrayList3 = fontPreference.fontNames;
        if (arrayList3 == null) {
            Intrinsics.throwUninitializedProperty("mFontNames");
            throw null;
        }
        arrayList3.add("Roboto - 115 kB (In-app)");
        ArrayList arrayList4 = fontPreference.fontPaths;
        if (arrayList4 == null) {
            Intrinsics.throwUninitializedProperty("mFontPaths");
            throw null;
        }
        arrayList4.add("__asset:font/Roboto-Regular.ttf");
        if (hashMap != null) {
            Iterator it = hashMap.keySet().iterator();
            while (it.hasNext()) {
                String path = (String) it.next();
                ArrayList arrayList5 = fontPreference.fontPaths;
                if (arrayList5 == null) {
                    Intrinsics.throwUninitializedProperty("mFontPaths");
                    throw null;
                }
                Intrinsics.checkNotNullExpressionValue(path, "path");
                // The path is added, and then its label, so fontPaths and fontNames stay aligned
                // by index.
                arrayList5.add(path);
                ArrayList arrayList6 = fontPreference.fontNames;
                if (arrayList6 == null) {
                    Intrinsics.throwUninitializedProperty("mFontNames");
                    throw null;
                }
                Object obj = hashMap.get(path);
                Intrinsics.checkNotNull(obj);
                arrayList6.add(obj);
            }
        }
        // Completion is signalled only after both lists hold every entry.
        emitter.onComplete();
    }

    /** Big-endian with no sign extension: bytes 0x12 and 0x34 give 4660. */
    private static int readUnsignedShort(byte[] bytes, int i) {
        return ((bytes[i] & 255) << 8) | (bytes[i + 1] & 255);
    }
}
