/*
 * Shows a yes/no confirmation when the incorrect-translation checkbox is checked. The yes listener
 * stores and uploads the report, and the no listener only closes the dialog.
 */
package com.jalnero.atrance;

import android.app.AlertDialog;
import android.widget.CompoundButton;

final class IncorrectCheckListener implements CompoundButton.OnCheckedChangeListener {

    final aTranceActivity activity;

    IncorrectCheckListener(aTranceActivity activity) {
        this.activity = activity;
    }

    public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Unchecking the box shows nothing.
        if (isChecked) {
            AlertDialog.Builder builder = new AlertDialog.Builder(activity);
            // The dialog is not cancelable, so back does not close it and one of the two buttons
            // must be chosen.
            builder.setMessage(Conf.getString("notify_bad_translation"))
                    .setCancelable(false)
                    .setPositiveButton(Conf.getString("yes"), new BadTranslationYesListener(this))
                    .setNegativeButton(Conf.getString("no"), new BadTranslationNoListener(this));
            try {
                AlertDialog alert = builder.create();
                alert.show();
            } catch (Throwable t) {
                //skip this
            }
        }
    }
}
