/*
 * Holds one native static method; the class loads no library itself, so dormeno-engine must
 * already be loaded.
 */
package com.ralmetia.dormeno.definition;

public class PresentationUtils {
    public static native String RefineDisplayHeadword(String headword);
}
