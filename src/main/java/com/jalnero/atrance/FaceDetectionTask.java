/*
 * Finds up to three faces on a reduced copy of the crop image and passes the result to
 * FaceCropUiRunnable on the handler's thread. The scale field first holds the shrink factor
 * applied to the copy, then its inverse, which the UI step uses to map faces back to full size.
 */
package com.jalnero.atrance;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.media.FaceDetector;

final class FaceDetectionTask
	implements Runnable
{
	Matrix imageMatrix;
	float scale = 1.0F;
	int faceCount;
	/**
	 * The array length of 3 caps how many faces findFaces reports.
	 */
	FaceDetector.Face[] faces = new FaceDetector.Face[3];
	final CropImage cropImage;

	FaceDetectionTask(CropImage cropImage)
	{
		this.cropImage = cropImage;
	}

	@Override
	public final void run()
	{
		imageMatrix = cropImage.mImageView.getImageMatrix();
		Bitmap bitmap;
		if (cropImage.sourceBitmap == null)
			bitmap = null;
		else
		{
			// Detect on a copy at most 256 pixels wide
			if (cropImage.sourceBitmap.getWidth() > 256)
				this.scale = (256.0F / cropImage.sourceBitmap.getWidth());
			// Example: a 1024-pixel-wide image gives scale 0.25 and a 256-wide copy; images 256
			// wide or less keep scale 1.0.
			Matrix matrix = new Matrix();
			matrix.setScale(this.scale, this.scale);
			bitmap = Bitmap.createBitmap(cropImage.sourceBitmap, 0, 0, cropImage.sourceBitmap.getWidth(), cropImage.sourceBitmap.getHeight(), matrix, true);
		}
		// Inverted for the UI step, so 0.25 becomes 4.
		this.scale = (1.0F / this.scale);
		// faceCount stays 0 when detection is off or there is no bitmap, which leads to the
		// default centered box.
		if ((bitmap != null) && (cropImage.doFaceDetection))
			this.faceCount = new FaceDetector(bitmap.getWidth(), bitmap.getHeight(), this.faces.length).findFaces(bitmap, this.faces);
		// The check keeps the source from being recycled here if createBitmap handed it back
		// instead of a copy.
		if ((bitmap != null) && (bitmap != cropImage.sourceBitmap))
			bitmap.recycle();
		cropImage.handler.post(new FaceCropUiRunnable(this));
	}
}
