/*
 * Starts voice input. It creates the shared speech recognizer on first use and builds a free-form
 * recognition intent in the locale matching the source language. It then starts listening and
 * shows a speak-now dialog whose button stops listening. Any failure in these steps is caught and
 * reported in a non-cancelable error dialog quoting the exception message.
 */
package com.jalnero.atrance;

import android.app.AlertDialog;
import android.content.Intent;
import android.speech.RecognizerIntent;
import android.view.View;

final class VoiceInputClickListener implements View.OnClickListener {

    private final aTranceActivity activity;

    VoiceInputClickListener(aTranceActivity activity) {
        this.activity = activity;
    }

    public final void onClick(View v) {
        try {
            // aTranceActivity.sr is static, so one recognizer is shared and reused across clicks.
            // If initSpeechRecognizer leaves it null, the click does nothing.
            if (aTranceActivity.sr == null) {
                activity.initSpeechRecognizer();
            }
            if (aTranceActivity.sr != null) {
                String locale = "en-US";
                // Source codes are spinner position + 1; anything outside 2..7 uses en-US. The
                // order matches the OCR language table in OcrRunnable.
                switch (activity.sourceLangSpinner.getSelectedItemPosition() + 1) {
                    case 2: {
                        locale = "bg-BG";
                    }
                    break;

                    case 3: {
                        locale = "tr-TR";
                    }
                    break;

                    case 4: {
                        locale = "de-DE";
                    }
                    break;

                    case 5: {
                        locale = "es-ES";
                    }
                    break;

                    case 6: {
                        locale = "fr-FR";
                    }
                    break;

                    case 7: {
                        locale = "it-IT";
                    }
                    break;
                }
                // create speech recognition intent and start
                Intent intent = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
                // The same locale is set as both language and language preference. For example,
                // source position 4 gives code 5 and "es-ES".
                intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE, locale);
                intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_PREFERENCE, locale);
                intent.putExtra(
                        RecognizerIntent.EXTRA_LANGUAGE_MODEL, RecognizerIntent.LANGUAGE_MODEL_FREE_FORM);
                intent.putExtra("calling_package", activity.getPackageName());
                intent.putExtra(RecognizerIntent.EXTRA_PARTIAL_RESULTS, true);
                intent.putExtra(RecognizerIntent.EXTRA_PREFER_OFFLINE, true);
                // Asking for one result makes the recognizer return only its best match.
                intent.putExtra(RecognizerIntent.EXTRA_MAX_RESULTS, 1);
                aTranceActivity.sr.startListening(intent);
                // show speak now message
                try {
                    // The speak-now dialog appears only after listening has started. Its own try
                    // block keeps a dialog failure from reaching the outer error handler.
                    aTranceActivity.speakNowDialog = new AlertDialog.Builder(aTranceActivity.currentActivity)
                            .setTitle("")
                            .setMessage(Conf.getString("Speak_now"))
                            .setPositiveButton(
                                    Conf.getString("text_button_cancel"), new SpeechCancelListener(this)
                            )
                            .show();
                } catch (Throwable t) {

                }
            }
        } catch (Throwable tex) {
            // This runs for any Throwable from recognizer setup or startListening. The text
            // includes tex.getMessage(), which can be null and then prints as "null".
            AlertDialog.Builder builder = new AlertDialog.Builder(activity);
            builder.setMessage(
                    "The application experiences a problem with Speech recognition "
                            + "(it may not work currently). Please help us by reporting the message below "
                            + "to support@app.example. Error reason: " + tex.getMessage())
                    .setCancelable(false)
                    .setPositiveButton(Conf.getString("Ok"), new SpeechErrorOkListener(this));
            try {
                AlertDialog alert = builder.create();
                alert.show();
            } catch (Throwable t) {
                //skip this
            }
        }
    }
}
