/*
 * Java handle on a native store of download entries, each added with a package URL, a name and a
 * version code. Loading the class loads dormeno-engine and runs getIds once, before any instance
 * exists. Each instance then runs native initialize, and the open, paging, removal, import and
 * export calls all go to native code.
 */
package com.ralmetia.dormeno.download;

import java.util.ArrayList;

import downloads.DownloadDBStoreCompanion;

public final class DownloadDBStore {

    public static final DownloadDBStoreCompanion Companion = new DownloadDBStoreCompanion();

    static {
        System.loadLibrary("dormeno-engine");
        // Runs after loadLibrary, because a native method can be bound only once its library is
        // loaded.
        getIds();
    }

    /**
     * count, nativeHandle and verCode are never touched by Java code here; only the native side
     * can use them.
     */
    private int count;
    private long nativeHandle;
    private int verCode;

    public DownloadDBStore() {
        initialize();
    }

    private static final native void getIds();

    private final native void initialize();

    public final native void close();

    public final native int getCount();

    public final native int getList(ArrayList<DownloadItem> list, int offset, int size);

    public final native int getVerCode();

    public final native void release();

    public final native boolean open(String dbPath);

    public final native boolean add(String pkgUrl, String pkgName, int verCode);

    public final native boolean removeAll();

    public final native boolean removeUrl(String url);

    public final native int importFromFile(String filePath);

    public final native int exportToFile(String filePath);
}
