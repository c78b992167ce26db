/*
 * Positive-button handler for the dialog that LicenseCallback.a shows. A click only cancels the
 * dialog; the stored callback is never used.
 */
package com.jalnero.atrance;

import android.content.DialogInterface;

final class CancelDialogListener
	implements DialogInterface.OnClickListener
{
	final LicenseCallback licenseCallback;

	CancelDialogListener(LicenseCallback licenseCallback)
	{
		this.licenseCallback = licenseCallback;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which)
	{
		dialog.cancel();
	}
}
