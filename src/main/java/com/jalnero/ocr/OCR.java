/*
 * Exposes native calls from the ocrlib library, which loads when this class first initializes.
 */
package com.jalnero.ocr;

public class OCR {
static{
	System.loadLibrary("ocrlib");
}

public static native boolean OCR(String path, String datapath, String lang);
public static native String getText();
public static native OCRLine[][] getDetailedResult();
}
