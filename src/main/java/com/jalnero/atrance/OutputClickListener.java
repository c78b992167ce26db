/*
 * Hides the soft keyboard when the output view is tapped, provided the input method manager
 * reports it active; no text changes.
 */
package com.jalnero.atrance;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

final class OutputClickListener implements View.OnClickListener {

    private final aTranceActivity activity;

    OutputClickListener(aTranceActivity activity) {
        this.activity = activity;
    }

    public final void onClick(View v) {
        // hide keyboard if it is on
        InputMethodManager keyboard =
                (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (keyboard.isActive()) {
            keyboard.toggleSoftInput(InputMethodManager.SHOW_IMPLICIT, 0);
            // The window token of outputView identifies the window whose keyboard is hidden.
            keyboard.hideSoftInputFromWindow(activity.outputView.getWindowToken(),
                    InputMethodManager.HIDE_IMPLICIT_ONLY);
        }
    }
}
