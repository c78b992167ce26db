/*
 * Toggles speech of the input text when the input is non-empty and the feature quota is granted.
 * It creates the text-to-speech engine if needed, then either stops current speech or speaks the
 * input. Speaking flushes the queue and uses utterance id "INPUT".
 */
package com.jalnero.atrance;

import android.speech.tts.TextToSpeech;
import android.view.View;

import java.util.HashMap;

final class SpeakInputClickListener implements View.OnClickListener {

    private final aTranceActivity activity;

    SpeakInputClickListener(aTranceActivity activity) {
        this.activity = activity;
    }

    public final void onClick(View v) {
        if (activity.inputField.getText().toString().length() == 0) {
            return;
        }

        // check global feature quota
        if (activity.checkFeatureQuota()) {
            if (activity.tts == null) {
                activity.initTextToSpeech();
            }
            // The second null check guards against tts still being null after initTextToSpeech.
            if (activity.tts != null) {
                if (activity.tts.isSpeaking()) {
                    activity.tts.stop();
                    activity.speakInputButton.setCompoundDrawablesWithIntrinsicBounds(
                            Conf.getDrawable("ic_lock_silent_mode_off"), 0, 0, 0);
                } else {
                    // If the source language code, position + 1, cannot be spoken, the
                    // voice-missing dialog is shown, yet speak is still called below.
                    if (aTranceActivity.canSpeakIn(activity, activity.sourceLangSpinner.getSelectedItemPosition() + 1)) {
                        activity.speakInputButton.setCompoundDrawablesWithIntrinsicBounds(
                                Conf.getDrawable("ic_lock_silent_mode"), 0, 0, 0);
                    } else {
                        activity.showVoiceMissingDialog();
                    }
                    HashMap<String, String> ttsParams = new HashMap<String, String>();
                    ttsParams.put(TextToSpeech.Engine.KEY_PARAM_UTTERANCE_ID, "INPUT");
                    activity.tts.speak(activity.inputField.getText().toString(), TextToSpeech.QUEUE_FLUSH, ttsParams);
                }
            }
        }
    }
}
