/*
 * Starts an autofocus pass on the activity's preview camera when the preview is tapped, and
 * ignores the tap while no camera is open.
 */
package com.jalnero.atrance;

import android.view.View;

final class AutoFocusClickListener implements View.OnClickListener
{
	final PhotoActivity activity;

	AutoFocusClickListener(PhotoActivity activity)
	{
		this.activity = activity;
	}

	public final void onClick(View view)
	{
		if ((activity.cameraView != null) && (activity.cameraView.camera != null))
		{
			try
			{
				activity.cameraView.camera.autoFocus(activity.autoFocusCallback);
			}
			catch (Throwable t) {}
		}
	}
}
