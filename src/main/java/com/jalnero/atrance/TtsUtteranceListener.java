/*
 * Called by text-to-speech when an utterance finishes, possibly off the UI thread, so icon changes
 * are posted with runOnUiThread. The ids INPUT and OUTPUT, compared ignoring case, choose which
 * button's icon is reset.
 */
package com.jalnero.atrance;

import android.speech.tts.TextToSpeech;

final class TtsUtteranceListener implements TextToSpeech.OnUtteranceCompletedListener {
	final aTranceActivity activity;

	TtsUtteranceListener(aTranceActivity activity) {
		this.activity = activity;
	}

	public final void onUtteranceCompleted(String utteranceId) {
		if (utteranceId.compareToIgnoreCase("INPUT") == 0)
			this.activity.runOnUiThread(new InputIconUpdater(this));
		if (utteranceId.compareToIgnoreCase("OUTPUT") == 0)
			this.activity.runOnUiThread(new OutputIconUpdater(this));
	}
}
