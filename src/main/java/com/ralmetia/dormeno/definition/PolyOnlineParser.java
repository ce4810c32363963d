/*
 * Thin Java front for a native dictionary engine: loading the class loads dormeno-engine, the
 * constructor runs native setup, and every other call goes straight to native code.
 */
package com.ralmetia.dormeno.definition;

public class PolyOnlineParser {

    static {
        System.loadLibrary("dormeno-engine");
    }

    /**
     * No Java code here reads or writes this field; only the native methods can use it.
     */
    private long nativeHandle;

    public PolyOnlineParser() {
        initialize();
    }

    private native void initialize();

    public native void release();

    public native boolean open(String dirPath);

    public native String getUri(String word);

    public native String getStyle();

    public native String getContentId();

    public native void setDef2LangCode(String dict_tts_code);

    public native void setSystemLangCode(String system_tts_code);

    public native void setHeadword2LangCode(String headwords_lang_code);

}
