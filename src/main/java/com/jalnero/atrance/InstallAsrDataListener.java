/*
 * Button handler for the dialog that RecognitionListener.onError shows after a server error. It
 * starts the data install from the current activity.
 */
package com.jalnero.atrance;

import android.content.DialogInterface;

final class InstallAsrDataListener
	implements DialogInterface.OnClickListener
{
	final RecognitionListener listener;

	InstallAsrDataListener(RecognitionListener listener)
	{
		this.listener = listener;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which)
	{
		Util.installASRData(aTranceActivity.currentActivity);
	}
}
