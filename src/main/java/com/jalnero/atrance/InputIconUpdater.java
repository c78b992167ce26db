/*
 * Runs on the UI thread once the input utterance finishes, and resets the left drawable of the
 * activity's input speak button to the ic_lock_silent_mode_off icon.
 */
package com.jalnero.atrance;

final class InputIconUpdater implements Runnable {
	final TtsUtteranceListener listener;

	InputIconUpdater(TtsUtteranceListener listener) {
		this.listener = listener;
	}

	public final void run() {
		listener.activity.speakInputButton.setCompoundDrawablesWithIntrinsicBounds(
			Conf.getDrawable("ic_lock_silent_mode_off"), 0, 0, 0);
	}
}
