/*
 * Handles the OK button of the missing-data dialog by clearing the activity's static alertDialog
 * reference, without cancelling the dialog itself.
 */
package com.jalnero.atrance;

import android.content.DialogInterface;

final class MissingDataOkListener implements DialogInterface.OnClickListener {

    private final aTranceActivity activity;

    MissingDataOkListener(aTranceActivity activity) {
        this.activity = activity;
    }

    public final void onClick(DialogInterface dialog, int id) {
        aTranceActivity.alertDialog = null;
    }
}
