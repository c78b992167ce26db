/*
 * Handles the negative button of the remaining-features dialog by cancelling the dialog and
 * changing nothing else in the activity.
 */
package com.jalnero.atrance;

import android.content.DialogInterface;

final class RemainingFeaturesNoListener implements DialogInterface.OnClickListener {

    private final aTranceActivity activity;

    RemainingFeaturesNoListener(aTranceActivity activity) {
        this.activity = activity;
    }

    public final void onClick(DialogInterface dialog, int which) {
        dialog.cancel();
    }
}
