package com.jalnero.atrance;

import android.app.Activity;
import android.content.DialogInterface;
import android.view.View;

/**
 * Opens a URL, such as the full version's store page, from a button or a dialog button.
 */
final class OpenUrlListener implements View.OnClickListener, DialogInterface.OnClickListener {
	private final Activity activity;
	private final String url;

	OpenUrlListener(Activity activity, String url) {
		this.activity = activity;
		this.url = url;
	}

	public final void onClick(View view) {
		Util.openUrl(activity, url);
	}

	public final void onClick(DialogInterface dialog, int which) {
		Util.openUrl(activity, url);
	}
}
