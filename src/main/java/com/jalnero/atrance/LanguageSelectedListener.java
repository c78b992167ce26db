/*
 * Reacts to a pick in the crop screen's input-language spinner. A position whose value plus one
 * matches neither Conf.firstLang nor Conf.secondLang is refused. The spinner then falls back to
 * the saved choice, or to 0 when that is refused too, and Util.fullModeAdvert is called. The
 * accepted position is stored as inputlang and its label is copied to currentLangView.
 */
package com.jalnero.atrance;

import android.content.SharedPreferences;
import android.view.View;
import android.widget.AdapterView;

final class LanguageSelectedListener
	implements AdapterView.OnItemSelectedListener
{
	final CropImage cropImage;

	LanguageSelectedListener(CropImage cropImage)
	{
		this.cropImage = cropImage;
	}

	@Override
	public final void onItemSelected(AdapterView<?> parent, View view, int position, long id)
	{
		int allowedLang = 0;
		if ((position + 1 != Conf.firstLang) && (position + 1 != Conf.secondLang))
		{
			// An unset preference reads as -1, so it is checked as 0 against the Conf languages.
			int savedLang = Integer.parseInt(cropImage.prefs.getString("inputlang", "-1"));
			if ((savedLang + 1 != Conf.firstLang) && (savedLang + 1 != Conf.secondLang))
				cropImage.langSpinner.setSelection(0);
			else
				allowedLang = savedLang;
			cropImage.langSpinner.setSelection(allowedLang);
			Util.fullModeAdvert(CropImage.activity);
			// The fallback, not the refused pick, is what gets saved below.
			position = allowedLang;
		}
		SharedPreferences.Editor editor = cropImage.prefs.edit();
		editor.putString("inputlang", String.valueOf(position));
		editor.commit();
		String selected = cropImage.langSpinner.getSelectedItem().toString();
		cropImage.currentLangView.setText(selected);
	}

	@Override
	public final void onNothingSelected(AdapterView<?> parent)
	{
	}
}
