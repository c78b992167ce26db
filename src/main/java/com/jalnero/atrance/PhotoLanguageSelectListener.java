/*
 * Applies a source-language pick on the photo screen. A position whose number (position + 1) is
 * not one of Conf's two languages is replaced by the stored inputlang, or by item 0 when that is
 * not allowed either, and the full-mode advert is shown. The resulting position is saved as
 * inputlang, and the selected item's text is passed to the overlay as its language.
 */
package com.jalnero.atrance;

import android.content.SharedPreferences;
import android.view.View;
import android.widget.AdapterView;

final class PhotoLanguageSelectListener implements AdapterView.OnItemSelectedListener
{
	final PhotoActivity activity;

	PhotoLanguageSelectListener(PhotoActivity activity)
	{
		this.activity = activity;
	}

	public final void onItemSelected(AdapterView parent, View view, int position, long id)
	{
		int allowedPosition = 0;
		// Only English and Spanish are available; otherwise fall back to the stored language
		if ((position + 1 != Conf.firstLang) && (position + 1 != Conf.secondLang)) {
			int storedPosition = Integer.parseInt(this.activity.defaultPrefs.getString("inputlang", "-1"));

			if ((storedPosition + 1 != Conf.firstLang) && (storedPosition + 1 != Conf.secondLang)) {
				this.activity.sourceSpinner.setSelection(0);
			} else {
				allowedPosition = storedPosition;
			}
			this.activity.sourceSpinner.setSelection(allowedPosition);
			Util.fullModeAdvert(PhotoActivity.current);
			// The replacement is saved instead of the rejected pick, so the stored value stays an
			// allowed position or 0.
			position = allowedPosition;
		}
		SharedPreferences.Editor editor = this.activity.defaultPrefs.edit();
		editor.putString("inputlang", String.valueOf(position));
		editor.commit();
		String lang = this.activity.sourceSpinner.getSelectedItem().toString();
		this.activity.drawView.setLang(lang);
	}

	public final void onNothingSelected(AdapterView parent)
	{
	}
}
