package com.jalnero.atrance;

import android.app.Dialog;
import android.view.View;

/**
 * Closes the dialog that holds the button.
 */
final class CloseDialogListener implements View.OnClickListener {
	private final Dialog dialog;

	CloseDialogListener(Dialog dialog) {
		this.dialog = dialog;
	}

	public final void onClick(View view) {
		dialog.dismiss();
	}
}
