/*
 * Runs on the UI thread once the output utterance finishes, and resets the left drawable of the
 * activity's translated-speak button to the ic_lock_silent_mode_off icon.
 */
package com.jalnero.atrance;

final class OutputIconUpdater implements Runnable {
	final TtsUtteranceListener listener;

	OutputIconUpdater(TtsUtteranceListener listener) {
		this.listener = listener;
	}

	public final void run() {
		listener.activity.speakTranslatedButton.setCompoundDrawablesWithIntrinsicBounds(
			Conf.getDrawable("ic_lock_silent_mode_off"), 0, 0, 0);
	}
}
