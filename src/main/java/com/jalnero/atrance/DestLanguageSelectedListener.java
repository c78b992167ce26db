package com.jalnero.atrance;

import android.content.SharedPreferences;
import android.view.View;
import android.widget.AdapterView;

/**
 * Keeps the target spinner in step with the source spinner and stores the target index under
 * "outputlang" before translating again.
 */
final class DestLanguageSelectedListener implements AdapterView.OnItemSelectedListener {

    private final aTranceActivity activity;

    DestLanguageSelectedListener(aTranceActivity activity) {
        this.activity = activity;
    }

    public final void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        // English and Spanish targets select the other one as source
        if (position + 1 == Conf.firstLang || position + 1 == Conf.secondLang) {
            if (position + 1 == Conf.secondLang) {
                activity.sourceLangSpinner.setSelection(0);
            }
            if (position + 1 == Conf.firstLang) {
                activity.sourceLangSpinner.setSelection(4);
            }
        } else {
            // With no stored "outputlang", the default "-1" parses to -1, which is neither index 0
            // nor 4, so the pair falls back to source 0 and target 4. A non-numeric stored value
            // throws NumberFormatException.
            int prevLang = Integer.parseInt(activity.preferences.getString("outputlang", "-1"));
            if (!(prevLang + 1 == Conf.firstLang || prevLang + 1 == Conf.secondLang)) {
                activity.sourceLangSpinner.setSelection(0);
                activity.destLangSpinner.setSelection(4);
                position = 4;
            } else {
                position = prevLang;
            }
            activity.destLangSpinner.setSelection(position);
            Util.fullModeAdvert(aTranceActivity.currentActivity);
        }
        // Stores the zero-based spinner index, not the position+1 code.
        SharedPreferences.Editor e = activity.preferences.edit();
        e.putString("outputlang", String.valueOf(position));
        e.commit();
        activity.doTranslate();
    }

    public final void onNothingSelected(AdapterView<?> parent) {
    }
}
