/*
 * OK handler for the speak-now dialog; its onClick does nothing, so the button only closes the
 * dialog.
 */
package com.jalnero.atrance;

import android.content.DialogInterface;

final class SpeakNowOkListener implements DialogInterface.OnClickListener {

    private final aTranceActivity activity;

    SpeakNowOkListener(aTranceActivity activity) {
        this.activity = activity;
    }

    public final void onClick(DialogInterface dialog, int id) {
    }
}
