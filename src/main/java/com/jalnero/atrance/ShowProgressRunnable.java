package com.jalnero.atrance;

final class ShowProgressRunnable implements Runnable {

    private final aTranceActivity activity;

    ShowProgressRunnable(aTranceActivity activity) {
        this.activity = activity;
    }

    public final void run() {
        // initialState turns true when DownloadStartRunnable finishes OCR. Until then this reposts
        // itself every 250 ms.
        if (aTranceActivity.initialState) {
            if (activity.loadingDialog != null) {
                try {
                    activity.loadingDialog.dismiss();
                    activity.loadingDialog = null;
                } catch (Throwable t) {
                    // skip this
                }
            }
            // OCR text in lastError goes into the input only when it is non-empty and the feature
            // quota allows it.
            if (aTranceActivity.lastError != null && aTranceActivity.lastError.length() > 0
                    && activity.checkFeatureQuota()) {
                activity.inputField.setText(aTranceActivity.lastError);
                activity.lastVoiceText = "";
            }
        } else {
            // check if recognition is done once again after 250 msec
            activity.handler.postDelayed(this, 250);
        }
    }
}
