/*
 * Handles the OK button of the speech-recognition error dialog by cancelling the dialog;
 * recognition is not retried.
 */
package com.jalnero.atrance;

import android.content.DialogInterface;

final class SpeechErrorOkListener implements DialogInterface.OnClickListener {

    private final VoiceInputClickListener parent;

    SpeechErrorOkListener(VoiceInputClickListener parent) {
        this.parent = parent;
    }

    public final void onClick(DialogInterface dialog, int id) {
        dialog.cancel();
    }
}
