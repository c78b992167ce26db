/*
 * Handles the negative button of the voice-missing dialog by cancelling it, so no text-to-speech
 * install prompt is shown.
 */
package com.jalnero.atrance;

import android.content.DialogInterface;

final class VoiceMissingNoListener implements DialogInterface.OnClickListener {

    private final aTranceActivity activity;

    VoiceMissingNoListener(aTranceActivity activity) {
        this.activity = activity;
    }

    public final void onClick(DialogInterface dialog, int id) {
        dialog.cancel();
    }
}
