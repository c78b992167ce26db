/*
 * Toggles the input field. A click on an empty field restores the text last cleared. A click on a
 * non-empty field saves that text in speechText and empties the field.
 */
package com.jalnero.atrance;

import android.view.View;

final class ClearClickListener implements View.OnClickListener {

    private final aTranceActivity activity;

    ClearClickListener(aTranceActivity activity) {
        this.activity = activity;
    }

    public final void onClick(View v) {
        if (activity.inputField.getText().toString().length() == 0) {
            activity.inputField.setText(activity.speechText);
        } else {
            activity.speechText = activity.inputField.getText().toString();
            activity.inputField.setText("");
            // hide the incorrect translation checkbox
            activity.incorrectCheckBox.setVisibility(View.GONE);
        }
    }
}
