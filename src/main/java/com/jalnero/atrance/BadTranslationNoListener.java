/*
 * Handles the negative button of the bad-translation dialog that IncorrectCheckListener builds, by
 * cancelling the dialog and saving nothing.
 */
package com.jalnero.atrance;

import android.content.DialogInterface;

final class BadTranslationNoListener implements DialogInterface.OnClickListener {

    private final IncorrectCheckListener parent;

    BadTranslationNoListener(IncorrectCheckListener parent) {
        this.parent = parent;
    }

    public final void onClick(DialogInterface dialog, int id) {
        dialog.cancel();
    }
}
