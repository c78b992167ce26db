/*
 * Runs OCR on the image at the activity's imageUri in the language chosen by the stored
 * input-language preference. It publishes the success flag and text in static fields of
 * aTranceActivity, then deletes the image.
 */
package com.jalnero.atrance;

import com.jalnero.ocr.OCR;

import java.io.File;

final class OcrRunnable implements Runnable {

    private final aTranceActivity activity;

    OcrRunnable(aTranceActivity activity) {
        this.activity = activity;
    }

    /**
     * Runs OCR on the captured image. ocrDone stays false for the whole run, and
     * PollOcrTask polls it.
     */
    public final void run() {
        aTranceActivity.ocrDone = false;
        String lang = "eng";
        // The preference holds a spinner position, so position + 1 is the language code. Codes 2
        // to 7 map to OCR names, and any other value, including the default -1 giving 0, keeps
        // "eng". A non-numeric value throws NumberFormatException.
        int pos = Integer.parseInt(activity.preferences.getString("inputlang", "-1"));
        switch (pos + 1) {
            case 2: {
                lang = "bul";
            }
            break;

            case 3: {
                lang = "tur";
            }
            break;

            case 4: {
                lang = "deu";
            }
            break;

            case 5: {
                lang = "spa";
            }
            break;

            case 6: {
                lang = "fra";
            }
            break;

            case 7: {
                lang = "ita";
            }
            break;
        }
        String src = activity.imageUri.getPath();
        if (src.indexOf("file://") == 0) {
            src = src.substring(7);
        }
        aTranceActivity.ocrSucceeded = OCR.OCR(src, activity.getDataDirectory(), lang);
        aTranceActivity.ocrText = OCR.getText();
        new File(src).delete();
        aTranceActivity.ocrDone = true;
    }
}
