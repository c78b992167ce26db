package com.revmob.web;

/**
 * Callbacks used by p. a(url) returns true when the listener handled the url and the WebView must
 * not load it.
 */
public interface q {
	
	/**
	 * Called when the page was finished
	 */
	public void d();
	
	/**
	 * Override url launch
	 * @param url String
	 * @return true if the url was overrode
	 */
	public boolean a(String url);
	
}
