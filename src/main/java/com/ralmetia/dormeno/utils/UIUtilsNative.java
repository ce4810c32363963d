/*
 * Declares native methods to blur one bitmap into another and detect text language.
 */
package com.ralmetia.dormeno.utils;

import android.graphics.Bitmap;

public class UIUtilsNative {
	public static native boolean BlurBitmap(Bitmap bitmapIn, Bitmap bitmapOut, int radius);
	public static native String DetectLanguage(String text);
}
