/*
 * Handles the negative button of a nag dialog by cancelling the dialog, with no other effect.
 */
package com.jalnero.atrance;

import android.content.DialogInterface;

final class NagNoListener implements DialogInterface.OnClickListener {

    private final aTranceActivity activity;

    NagNoListener(aTranceActivity activity) {
        this.activity = activity;
    }

    public final void onClick(DialogInterface dialog, int which) {
        dialog.cancel();
    }
}
