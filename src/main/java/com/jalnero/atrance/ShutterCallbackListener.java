/*
 * A shutter callback whose onShutter does nothing; the capture button passes it to takePicture.
 */
package com.jalnero.atrance;

import android.hardware.Camera;

final class ShutterCallbackListener implements Camera.ShutterCallback
{
	final PhotoActivity activity;

	ShutterCallbackListener(PhotoActivity activity)
	{
		this.activity = activity;
	}

	public final void onShutter()
	{
	}
}
