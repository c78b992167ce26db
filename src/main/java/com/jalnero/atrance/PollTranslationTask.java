package com.jalnero.atrance;

import android.view.View;

/**
 * Polls every 250 ms until a translation has finished and was not aborted, then shows it. An
 * aborted translation keeps it polling.
 */
final class PollTranslationTask implements Runnable {

    private final aTranceActivity activity;

    PollTranslationTask(aTranceActivity activity) {
        this.activity = activity;
    }

    public final void run() {
        // check if an asynchronous translation is being processed
        if (Translate.translationDone() && !Translate.aborted()) {
            // get the translation and display it
            String buffer = Translate.getTranslation();
            if (activity.loadingDialog != null) {
                try {
                    activity.loadingDialog.dismiss();
                    activity.loadingDialog = null;
                } catch (Throwable t) {
                    // skip this
                }
            }
            // swap languages if the source is equal to target
            if (Translate.getSourceLanguage() == activity.destLangSpinner.getSelectedItemPosition() + 1) {
                long sourceId = activity.sourceLangSpinner.getSelectedItemId();
                activity.sourceLangSpinner.setSelection((int) activity.destLangSpinner.getSelectedItemId());
                activity.destLangSpinner.setSelection((int) sourceId);
                activity.doTranslate();// but execute translation one more time
            }
            activity.setTranslatedText(activity.outputView, buffer);
            // hide the progress bar
            activity.progressBar.setVisibility(View.INVISIBLE);
            // Reset only after the result is displayed and the progress bar is hidden.
            aTranceActivity.translationState = 0;
        } else {
            // check if translation is done once again after 250 msec
            activity.handler.postDelayed(this, 250);
        }
    }
}
