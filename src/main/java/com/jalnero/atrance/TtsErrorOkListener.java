/*
 * Handles the OK button of the text-to-speech error dialog by cancelling it, with no other effect.
 */
package com.jalnero.atrance;

import android.content.DialogInterface;

final class TtsErrorOkListener implements DialogInterface.OnClickListener {

    private final aTranceActivity activity;

    TtsErrorOkListener(aTranceActivity activity) {
        this.activity = activity;
    }

    public final void onClick(DialogInterface dialog, int id) {
        dialog.cancel();
    }
}
