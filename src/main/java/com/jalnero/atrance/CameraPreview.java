/*
 * A SurfaceView that owns the default camera for as long as its surface exists. surfaceCreated
 * opens the camera, turns the preview to match the screen rotation and binds it to the holder.
 * surfaceChanged starts the preview, and surfaceDestroyed stops the camera and releases it. The
 * activity reads the public camera field to focus and to shoot, and it pauses the preview through
 * stopCamera and resumes it through startPreview.
 */
package com.jalnero.atrance;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.hardware.Camera;
import android.util.Log;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.WindowManager;

import java.io.IOException;

final class CameraPreview extends SurfaceView implements SurfaceHolder.Callback
{
	public Camera camera = null;
	SurfaceHolder holder = null;

	public int displayRotation = 0;
	public int sensorOrientation = 0;
	public int previewOrientation = 0;

	CameraPreview(Context context)
	{
		super(context);
		this.holder = getHolder();
		this.holder.addCallback(this);
		// The push-buffer type is required for camera previews on old Android releases; newer
		// releases ignore it.
		this.holder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
	}

	/**
	 * Returns null instead of throwing when the camera cannot be opened, so every caller tests for
	 * null.
	 */
	private static Camera openCamera()
	{
		Camera opened = null;
		try
		{
			opened = Camera.open();
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		return opened;
	}

	public final void stopCamera() {
		try {
			// Only the preview stops here; the camera stays open and owned, so onResume can
			// restart the preview on the same instance.
			this.camera.stopPreview();
			
		}catch (Exception e){
			e.printStackTrace();
		}
	}
	
	public final void draw(Canvas canvas)
	{
		Paint paint = new Paint();
		paint.setColor(Color.RED);
		Log.d("Preview", "draw");
		canvas.drawText("PREVIEW", canvas.getWidth() / 2, canvas.getHeight() / 2, paint);
		super.draw(canvas);
	}

	public final void surfaceChanged(SurfaceHolder surfaceHolder, int format, int width, int height) {
		try {
			// A change in surface size only restarts the preview and does not re-read any sizes;
			// any failure, including no open camera, is ignored.
			this.camera.startPreview();
		}catch(Throwable t){}
	}

	public final void surfaceCreated(SurfaceHolder surfaceHolder)
	{
		Log.d("ATRANCE", "created");
		this.camera = openCamera();
		if (this.camera == null) return;
		try {
			WindowManager wm = PhotoActivity.current.getWindowManager();

			int rotation = wm.getDefaultDisplay().getRotation();
			this.displayRotation = 0;
			switch (rotation) {
			case Surface.ROTATION_0: this.displayRotation = 0;break;
			case Surface.ROTATION_90: this.displayRotation = 90;break;
			case Surface.ROTATION_180: this.displayRotation = 180;break;
			case Surface.ROTATION_270: this.displayRotation = 270;break;
			}
			
			Camera.CameraInfo cameraInfo = new Camera.CameraInfo();
			Camera.getCameraInfo(0, cameraInfo);
			this.sensorOrientation = cameraInfo.orientation;
			// Example: a sensor at 90 on a display turned 90 gives (90 - 90 + 360) % 360 = 0, and
			// on an upright display it gives 90. Adding 360 keeps the value non-negative before
			// the modulo.
			this.previewOrientation = (sensorOrientation - displayRotation + 360) % 360;
			camera.setDisplayOrientation(this.previewOrientation);

			this.camera.setPreviewDisplay(surfaceHolder);

		} catch (IOException e) {
			e.printStackTrace();
		}
		
	}

	/**
	 * Releasing frees the camera for other apps; there is nothing to release if opening had failed.
	 */
	public final void surfaceDestroyed(SurfaceHolder surfaceHolder)
	{
		Log.d("ATRANCE", "destroyed");
		if (this.camera == null) return;
		// The frame callback is cleared before stopping, so no frame is delivered to a camera that
		// is about to be released.
		this.camera.setPreviewCallback(null);
		this.camera.stopPreview();
		this.camera.release();
		this.camera = null;
	}
}
