/*
 * Handles the positive button of the bad-translation dialog. It stores the current input,
 * translation and language pair in the "inccorects" preferences. Once more than twenty entries
 * have built up, it asks the activity to upload them.
 */
package com.jalnero.atrance;

import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;

final class BadTranslationYesListener implements DialogInterface.OnClickListener {

    private final IncorrectCheckListener parent;

    BadTranslationYesListener(IncorrectCheckListener parent) {
        this.parent = parent;
    }

    public final void onClick(DialogInterface dialog, int id) {
        // save translation spelling for further analysis
        SharedPreferences prefs = parent.activity.getSharedPreferences("inccorects", Context.MODE_PRIVATE);
        long count = prefs.getLong("count", 0);
        // Storage stops at 400 entries. Entry n uses keys f, t, fl and tl suffixed with n, so with
        // count 0 the first entry is f1, t1, fl1 and tl1, and its language codes are spinner
        // positions plus one.
        if (count < 400) {
            SharedPreferences.Editor e = prefs.edit();
            e.putLong("count", count + 1);
            e.putString("f" + (count + 1), parent.activity.inputField.getText().toString());
            e.putString("t" + (count + 1), parent.activity.htmlContent);
            e.putLong(
                    "fl" + (count + 1), parent.activity.sourceLangSpinner.getSelectedItemPosition() + 1);
            e.putLong("tl" + (count + 1), parent.activity.destLangSpinner.getSelectedItemPosition()  + 1);
            e.commit();
            count++;
        }
        // upload the bad translations if there are more than 20
        if (count > 20) {
            parent.activity.uploadIncorrectEntries();
        }
        dialog.cancel();
    }
}
