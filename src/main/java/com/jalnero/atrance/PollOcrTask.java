package com.jalnero.atrance;

final class PollOcrTask implements Runnable {

    private final aTranceActivity activity;

    PollOcrTask(aTranceActivity activity) {
        this.activity = activity;
    }

    public final void run() {
        // ocrDone turns true when OcrRunnable finishes OCR. Until then this reposts itself every
        // 250 ms.
        if (aTranceActivity.ocrDone) {
            if (activity.loadingDialog != null) {
                try {
                    activity.loadingDialog.dismiss();
                    activity.loadingDialog = null;
                } catch (Throwable t) {
                    // skip this
                }
            }
            // The OCR text goes into the input only when it is non-empty and the feature
            // quota allows it.
            if (aTranceActivity.ocrText != null && aTranceActivity.ocrText.length() > 0
                    && activity.checkFeatureQuota()) {
                activity.inputField.setText(aTranceActivity.ocrText);
                activity.lastVoiceText = "";
            }
        } else {
            // check if recognition is done once again after 250 msec
            activity.handler.postDelayed(this, 250);
        }
    }
}
