/*
 * An Application subclass that points Conf at itself and opens the default and private preference
 * stores. Its getters and setters keep the source and destination language positions and the
 * use-last-languages flag as strings under inputlang, outputlang and cb_use_last, so each value is
 * parsed when it is read.
 */
package com.jalnero.atrance;

import android.app.Application;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

public class Preferences extends Application {
	
	public SharedPreferences prefs;
	
	public SharedPreferences private_prefs;

	@Override
	public void onCreate() {
	super.onCreate();

	// Conf's lookups, and this one, need Conf.context, so the application sets it first.
	Conf.context = this;
	prefs = PreferenceManager.getDefaultSharedPreferences(Conf.context);
	private_prefs = getSharedPreferences("private_prefs",   MODE_PRIVATE);
	 
	}
	
	public Integer getDefaultSourceLanguage(){
		// Returns -1 when no source language has been stored; a non-numeric stored string makes
		// parseInt throw NumberFormatException.
		return Integer.parseInt(prefs.getString("inputlang", "-1"));
	}
	
	public void setDefaultSourceLanguage(Integer value){
		SharedPreferences.Editor editor = prefs.edit();
		editor.putString("inputlang", value.toString());
		editor.commit();
	}
	
	public Integer getDefaultDestinationLanguage(){
		return Integer.parseInt(prefs.getString("outputlang", "-1"));
	}
	
	public void setDefaultDestinationLanguage(Integer value){
		SharedPreferences.Editor editor = prefs.edit();
		editor.putString("outputlang", value.toString());
		editor.commit();
	}
	
	public Boolean getUseLastLanguages(){
		// parseBoolean gives true only for the string "true", in any case, and false for anything
		// else.
		return Boolean.parseBoolean(prefs.getString("cb_use_last", "false"));
	}
	
	public void setUseLastLanguages(Boolean value){
		SharedPreferences.Editor editor = prefs.edit();
		editor.putString("cb_use_last", value.toString());
		editor.commit();
	}
	
}
