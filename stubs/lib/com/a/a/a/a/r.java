// Stand-in for the licensing library (outside code that cannot be had): the licence store over
// SharedPreferences. Values are kept as given (see a_2).
package com.a.a.a.a;

import android.content.SharedPreferences;

public class r {

	private final SharedPreferences preferences;
	private SharedPreferences.Editor editor;

	public r(SharedPreferences preferences, a_2 obfuscator) {
		this.preferences = preferences;
	}

	/** Reads key, or defValue itself when it is not stored. */
	public String b(String key, String defValue) {
		return preferences.getString(key, defValue);
	}

	/** Writes key; a() commits the writes. */
	public void a(String key, String value) {
		if (editor == null) {
			editor = preferences.edit();
		}
		editor.putString(key, value);
	}

	public void a() {
		if (editor != null) {
			editor.commit();
			editor = null;
		}
	}
}
