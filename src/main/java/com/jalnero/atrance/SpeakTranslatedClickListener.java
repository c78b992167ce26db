/*
 * Toggles speech of the translated text held in htmlContent when content is present and quota is
 * granted. It creates the text-to-speech engine if needed, then stops current speech or speaks the
 * translation. Speaking flushes the queue and uses utterance id "OUTPUT".
 */
package com.jalnero.atrance;

import android.speech.tts.TextToSpeech;
import android.view.View;

import java.util.HashMap;

final class SpeakTranslatedClickListener implements View.OnClickListener {

    private final aTranceActivity activity;

    SpeakTranslatedClickListener(aTranceActivity activity) {
        this.activity = activity;
    }

    public final void onClick(View v) {
        // Null or empty htmlContent ends the click before the quota check.
        if (activity.htmlContent == null || activity.htmlContent.length() == 0) {
            return;
        }

        // check global feature quota
        if (activity.checkFeatureQuota()) {
            if (activity.tts == null) {
                activity.initTextToSpeech();
            }
            if (activity.tts != null) {
                // Stopping resets the button icon to the silent-mode-off drawable.
                if (activity.tts.isSpeaking()) {
                    activity.tts.stop();
                    activity.speakTranslatedButton.setCompoundDrawablesWithIntrinsicBounds(
                            Conf.getDrawable("ic_lock_silent_mode_off"), 0, 0, 0);
                } else {
                    // The target code is destination position + 1. If it cannot be spoken, the
                    // voice-missing dialog appears, but speak still runs.
                    if (aTranceActivity.canSpeakIn(activity, activity.destLangSpinner.getSelectedItemPosition() + 1)) {
                        if (activity.htmlContent != null) {
                            activity.speakTranslatedButton.setCompoundDrawablesWithIntrinsicBounds(
                                    Conf.getDrawable("ic_lock_silent_mode"), 0, 0, 0);
                        }
                    } else {
                        activity.showVoiceMissingDialog();
                    }
                    HashMap<String, String> ttsParams = new HashMap<String, String>();
                    ttsParams.put(TextToSpeech.Engine.KEY_PARAM_UTTERANCE_ID, "OUTPUT");
                    activity.tts.speak(activity.htmlContent, TextToSpeech.QUEUE_FLUSH, ttsParams);
                }
            }
        }
    }
}
