/*
 * When an autofocus pass ends, successful or not, it registers the activity's accelerometer
 * listener again, so that the next movement can start a new refocus.
 */
package com.jalnero.atrance;

import android.hardware.Camera;

final class AutoFocusDoneCallback implements Camera.AutoFocusCallback
{
	final PhotoActivity activity;

	AutoFocusDoneCallback(PhotoActivity activity)
	{
		this.activity = activity;
	}

	public final void onAutoFocus(boolean success, Camera camera)
	{
		this.activity.reg_listener();
	}
}
