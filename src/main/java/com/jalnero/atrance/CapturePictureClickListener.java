/*
 * Handles the capture button. When a preview exists, it picks a picture size and asks the camera
 * to shoot, passing the shutter, raw and JPEG callbacks that the activity holds; the JPEG callback
 * saves the file and finishes the activity. When there is no preview, it removes any still image
 * and rebuilds the camera preview and the language overlay, using the lang extra of the starting
 * intent.
 */
package com.jalnero.atrance;

import android.hardware.Camera;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;

import java.util.List;

final class CapturePictureClickListener implements View.OnClickListener
{
	final PhotoActivity activity;

	CapturePictureClickListener(PhotoActivity activity)
	{
		this.activity = activity;
	}

	public final void onClick(View view)
	{
		// With a live preview a tap takes a picture, or does nothing while the camera failed to
		// open; otherwise the preview and overlay are rebuilt.
		if (this.activity.cameraView != null)
		{
			if (this.activity.cameraView.camera == null) return;
			Camera.Parameters parameters = this.activity.cameraView.camera.getParameters();
			List<Camera.Size> sizes = parameters.getSupportedPictureSizes();
			Camera.Size size = null;
			// First size wider than 1000 px, or the last one
			for(int i = 0; i < sizes.size(); i++){
				
				// Example: with sizes listed as 640x480, 1280x720 and 2048x1536 the loop stops at
				// 1280x720; if no width exceeds 1000, the last listed size is kept.
				size = sizes.get(i);
				if(size.width > 1000){
					break;
				}
			}
			parameters.setPictureSize(size.width, size.height);
			this.activity.cameraView.camera.setParameters(parameters);
			try
			{
				this.activity.cameraView.camera.takePicture(this.activity.shutterCallback, this.activity.pictureCallback, this.activity.savePictureCallback);
			}
			catch (Throwable t)
			{
			}

			return;
		}
		if (this.activity.previewImage != null)
		{
			((FrameLayout)this.activity.findViewById(Conf.getId("layout"))).removeView(this.activity.previewImage);
			this.activity.previewImage = null;
		}
		
		// The overlay is added after the preview, so in the FrameLayout it is drawn on top of it.
		this.activity.cameraView = new CameraPreview(PhotoActivity.current);
		((FrameLayout)this.activity.findViewById(Conf.getId("camera_layout"))).addView(this.activity.cameraView);
		
		Bundle extras = this.activity.getIntent().getExtras();
		DrawView drawView = new DrawView(PhotoActivity.current, extras.getString("lang"));
		this.activity.drawView = drawView;
		((FrameLayout)this.activity.findViewById(Conf.getId("camera_layout"))).addView(this.activity.drawView);
	}
}
