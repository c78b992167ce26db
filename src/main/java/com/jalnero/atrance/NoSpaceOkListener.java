/*
 * Handles the OK button of the no-space dialog by cancelling the dialog and then finishing the
 * activity, which closes that screen.
 */
package com.jalnero.atrance;

import android.content.DialogInterface;

final class NoSpaceOkListener implements DialogInterface.OnClickListener {

    private final aTranceActivity activity;

    NoSpaceOkListener(aTranceActivity activity) {
        this.activity = activity;
    }

    public final void onClick(DialogInterface dialog, int id) {
        dialog.cancel();
        activity.finish();
    }
}
