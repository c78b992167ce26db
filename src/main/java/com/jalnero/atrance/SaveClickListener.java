/*
 * Saves the current translation into history, but only after Translate reports it finished. The
 * language codes are spinner positions plus one, and the input text is read at click time.
 */
package com.jalnero.atrance;

import android.view.View;

final class SaveClickListener implements View.OnClickListener {

    private final aTranceActivity activity;

    SaveClickListener(aTranceActivity activity) {
        this.activity = activity;
    }

    public final void onClick(View v) {
        if (Translate.translationDone()) {
            String translatedText = Translate.getTranslation();
            HistoryData h = new HistoryData(aTranceActivity.currentActivity);
            h.insert(
                    activity.sourceLangSpinner.getSelectedItemPosition() + 1,
                    activity.destLangSpinner.getSelectedItemPosition() + 1,
                    activity.inputField.getText().toString(),
                    translatedText
            );
        }
    }
}
