/*
 * Limits the main screen's source language to the two language numbers in Conf, by comparing
 * position + 1 with them. An allowed pick moves the destination spinner to position 0 or 4. A
 * rejected pick restores the stored inputlang, or item 0 when that is not allowed either, and
 * shows the full-mode advert.
 */
package com.jalnero.atrance;

import android.content.SharedPreferences;
import android.view.View;
import android.widget.AdapterView;

final class InputLanguageSelectListener implements AdapterView.OnItemSelectedListener {
	final aTranceActivity activity;

	InputLanguageSelectListener(aTranceActivity activity) {
		this.activity = activity;
	}

	public final void onItemSelected(AdapterView parent, View view, int position, long id) {
		int allowedLang = 0;
		// Only English and Spanish are available; otherwise fall back to the stored language
		if ((position + 1 != Conf.firstLang) && (position + 1 != Conf.secondLang)) {
			int stored = Integer.parseInt(this.activity.preferences.getString("inputlang", "-1"));
			if ((stored + 1 != Conf.firstLang) && (stored + 1 != Conf.secondLang)) {
				this.activity.sourceLangSpinner.setSelection(0);
				this.activity.destLangSpinner.setSelection(4);
			} else {
				allowedLang = stored;
			}
			// When the stored value is not allowed either, allowedLang is still 0, so this call
			// selects item 0 a second time.
			this.activity.sourceLangSpinner.setSelection(allowedLang);
			Util.fullModeAdvert(aTranceActivity.currentActivity);
		} else {
			if (position + 1 == Conf.secondLang) this.activity.destLangSpinner.setSelection(0);
			if (position + 1 == Conf.firstLang) this.activity.destLangSpinner.setSelection(4);
		}
		SharedPreferences.Editor editor = this.activity.preferences.edit();
		// Stores the raw position, even when it was rejected.
		editor.putString("inputlang", String.valueOf(position));
		editor.commit();
	}

	public final void onNothingSelected(AdapterView parent) {
	}
}
