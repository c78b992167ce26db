package com.revmob.web;

import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.revmob.a_2;

/**
 * WebViewClient that passes page-finished and url-loading events to the listener. Either
 * constructor argument may be null, and each callback checks for that.
 */
public class p extends WebViewClient {
	
	private a_2 ad;
	private q listener;
    
    public p(a_2 ad, q listener) {
    	this.ad = ad;
    	this.listener = listener;
    }
    
    /**
	 * Informs the listener that the page has finished loading.
	 */
	@Override
	public void onPageFinished(WebView view, String url) {
		if (listener != null) {
			listener.d();
		}
	}

	@Override
	public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
		super.onReceivedError(view, errorCode, description, failingUrl);
	}

	/**
	 * Lets the listener decide how the url is handled, if there is a listener.
	 */
	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		if (listener != null) {
			// The listener's answer is returned as is. True stops the WebView from loading the url
			// itself.
			return listener.a(url);
		} else { 
			return super.shouldOverrideUrlLoading(view, url);
		}
	}
	
}
