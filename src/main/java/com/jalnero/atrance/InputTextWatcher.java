package com.jalnero.atrance;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

final class InputTextWatcher implements TextWatcher {

    private final aTranceActivity activity;

    InputTextWatcher(aTranceActivity activity) {
        this.activity = activity;
    }

    public final void afterTextChanged(Editable s) {
    }

    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    public final void onTextChanged(CharSequence s, int start, int before, int count) {

        // Any edit unchecks and hides the box. Unchecking does not open the report dialog, which
        // reacts only to checking.
        activity.incorrectCheckBox.setChecked(false);
        activity.incorrectCheckBox.setVisibility(View.GONE);

        // enable voice play for the first translation after voice input
        if (count == 1) {
            activity.lastVoiceText = "";
        }
        // save current time so the delayed runnable can be fired 1 second after typing is stopped
        activity.savedTime = System.currentTimeMillis();
        // schedule the translation to occur 1.5 seconds after text has been entered
        activity.handler.postDelayed(activity.showResultTask, 1500);
        // translate at maximum once in 2 seconds and under the condition there is no active
        // translation
        if (activity.savedTime - activity.lastTranslateTime > 2000 && Translate.translationDone()) {
            activity.doTranslate();
        }
    }
}
