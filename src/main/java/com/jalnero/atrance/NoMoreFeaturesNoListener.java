/*
 * Handles the negative button of the no-more-features dialog by cancelling the dialog, leaving the
 * activity's state unchanged.
 */
package com.jalnero.atrance;

import android.content.DialogInterface;

final class NoMoreFeaturesNoListener implements DialogInterface.OnClickListener {

    private final aTranceActivity activity;

    NoMoreFeaturesNoListener(aTranceActivity activity) {
        this.activity = activity;
    }

    public final void onClick(DialogInterface dialog, int which) {
        dialog.cancel();
    }
}
