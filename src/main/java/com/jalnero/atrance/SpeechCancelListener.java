/*
 * Handles the cancel button of the speak-now dialog by telling the shared recognizer in
 * aTranceActivity.sr to stop listening.
 */
package com.jalnero.atrance;

import android.content.DialogInterface;

final class SpeechCancelListener implements DialogInterface.OnClickListener {

    private final VoiceInputClickListener parent;

    SpeechCancelListener(VoiceInputClickListener parent) {
        this.parent = parent;
    }

    public final void onClick(DialogInterface dialog, int id) {
        aTranceActivity.sr.stopListening();
    }
}
