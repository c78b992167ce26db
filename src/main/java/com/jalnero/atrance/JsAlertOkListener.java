/*
 * OK-button handler tied to a CustomChromeclient. Its click method is empty.
 */
package com.jalnero.atrance;

import android.content.DialogInterface;

final class JsAlertOkListener
	implements DialogInterface.OnClickListener
{
	final CustomChromeclient chromeClient;

	JsAlertOkListener(CustomChromeclient chromeClient)
	{
		this.chromeClient = chromeClient;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which)
	{
	}
}
