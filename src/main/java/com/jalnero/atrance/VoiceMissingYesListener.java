/*
 * Handles the positive button of the voice-missing dialog: it asks the activity to prompt for a
 * text-to-speech install, then cancels the dialog.
 */
package com.jalnero.atrance;

import android.content.DialogInterface;

final class VoiceMissingYesListener implements DialogInterface.OnClickListener {

    private final aTranceActivity activity;

    VoiceMissingYesListener(aTranceActivity activity) {
        this.activity = activity;
    }

    public final void onClick(DialogInterface dialog, int id) {
        activity.promptInstallTts();
        dialog.cancel();
    }
}
