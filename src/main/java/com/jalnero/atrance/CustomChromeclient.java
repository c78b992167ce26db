/*
 * Shows each JavaScript alert from a WebView as a native dialog with an OK button.
 */
package com.jalnero.atrance;

import android.app.AlertDialog;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

public class CustomChromeclient extends WebChromeClient{

	@Override
	public boolean onJsAlert(WebView view, String url, String message,
			final JsResult result) {
		
		final AlertDialog dlg= new AlertDialog.Builder(view.getContext())
		.setMessage(message)
		.setPositiveButton("OK", new JsAlertOkListener(this))
		.create();
		
		dlg.show();
		// The alert is confirmed right after the dialog shows, so the page does not wait for OK.
		result.confirm();
		return true;

	}
}
