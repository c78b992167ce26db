/*
 * A WebView client that records when pages start and how many have started, cancels any load that
 * hits an SSL error, and leaves URL loading to the WebView.
 */
package com.jalnero.atrance;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.http.SslError;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;

public class CustomWebViewclient extends WebViewClient {

	/**
	 * Static, so the count is shared by every instance of this client.
	 */
	private static int pageStartCount;
	private long pageStartTime;
	private Context context;

	public CustomWebViewclient(Context context) {
		this.context = context;
	}

	@Override
	public void onPageStarted(WebView view, String url, Bitmap favicon) {
		pageStartTime = System.currentTimeMillis();
		pageStartCount++;

	}

	@Override
	public void onReceivedSslError(WebView view, SslErrorHandler handler,
			SslError error) {
		super.onReceivedSslError(view, handler, error);
		handler.cancel();
	}

	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		// Returning false lets the WebView load the URL itself.
		return false;
	}

	@Override
	public void onPageFinished(WebView view, String url) {

	}
}
