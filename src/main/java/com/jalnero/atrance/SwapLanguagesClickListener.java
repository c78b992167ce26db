/*
 * Swaps the selections of the source and destination spinners and exchanges the input text, then
 * translates again.
 */
package com.jalnero.atrance;

import android.view.View;

final class SwapLanguagesClickListener implements View.OnClickListener {
	final aTranceActivity activity;

	SwapLanguagesClickListener(aTranceActivity activity) {
		this.activity = activity;
	}

	public final void onClick(View view) {
		long sourceId = this.activity.sourceLangSpinner.getSelectedItemId();
		// The selected item ids are cast to int and used as positions for the other spinner.
		this.activity.sourceLangSpinner.setSelection((int) this.activity.destLangSpinner.getSelectedItemId());
		this.activity.destLangSpinner.setSelection((int) sourceId);
		// When a remembered voice text exists and differs from the field, ignoring case, it goes
		// back into the field. Otherwise the field text is remembered and replaced by htmlContent.
		if ((this.activity.lastVoiceText.length() > 0) && (this.activity.lastVoiceText.compareToIgnoreCase(this.activity.inputField.getText().toString()) != 0))
			this.activity.inputField.setText(this.activity.lastVoiceText);
		else {
			this.activity.lastVoiceText = this.activity.inputField.getText().toString();
			this.activity.inputField.setText(this.activity.htmlContent);
		}
		this.activity.doTranslate();
	}
}
