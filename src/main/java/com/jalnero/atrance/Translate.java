/*
 * A static bridge to native methods in the tranlib library, which the static block loads when the
 * class is first initialized; if the library is absent, that load throws UnsatisfiedLinkError. The
 * methods exchange plain strings, language numbers and OCRLine block arrays with the native side.
 */
package com.jalnero.atrance;

import android.content.res.AssetManager;

import com.jalnero.ocr.OCRLine;

public class Translate {
	
	static {
		System.loadLibrary("tranlib");
	}
	
	public static native boolean initTranslate(AssetManager assets, String dict, String data);
	
	public static native String getTranslation();
	
	public static native String getLastError();
	
	public static native boolean TranslateDict(String whatText, int toWhatLang);
	
	public static native boolean startTranslate(String whatText, int toWhatLang);
	
	public static native boolean startOCRTranslate(OCRLine[][] block, int toWhatLang);
	
	public static native OCRLine[][] getOCRTranslation();
	
	public static native OCRLine[][] getTempOCRTranslation();
	
	public static native void abort();
	
	public static native boolean aborted();
	
	public static native boolean translationDone();
	
	public static native boolean initialized();
	
	public static native int getSourceLanguage();
	
}
