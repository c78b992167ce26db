/*
 * A preference screen built from the prefs XML resource and titled from Conf's strings; any
 * failure while building it is swallowed, and the screen keeps whatever was built before the
 * failure.
 */
package com.jalnero.atrance;

import android.os.Bundle;
import android.preference.PreferenceActivity;

public class PrefsActivity extends PreferenceActivity {
	
	/** Called when the activity is first created. */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		try {
        	super.onCreate(savedInstanceState);
        	
        	this.setTitle(Conf.getString("title_Prefs"));  
        	
        	addPreferencesFromResource(Conf.getXml("prefs"));
        	
        } catch (Throwable t){}
	}

}
