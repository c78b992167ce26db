/*
 * A picture callback that ignores its data; the activity passes it to takePicture as the raw-image
 * callback.
 */
package com.jalnero.atrance;

import android.hardware.Camera;

final class EmptyPictureCallback implements Camera.PictureCallback
{
	final PhotoActivity activity;

	EmptyPictureCallback(PhotoActivity activity)
	{
		this.activity = activity;
	}

	public final void onPictureTaken(byte[] data, Camera camera)
	{
	}
}
