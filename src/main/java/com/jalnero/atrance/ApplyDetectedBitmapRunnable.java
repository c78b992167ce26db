/*
 * Holds a bitmap for the crop screen so that CropImage.applyDetectedBitmap can be called with it
 * later, on whichever thread runs this Runnable.
 */
package com.jalnero.atrance;

import android.graphics.Bitmap;

final class ApplyDetectedBitmapRunnable
	implements Runnable
{
	final CropImage cropImage;
	final Bitmap bitmap;

	ApplyDetectedBitmapRunnable(CropImage cropImage, Bitmap bitmap)
	{
		this.cropImage = cropImage;
		this.bitmap = bitmap;
	}

	@Override
	public final void run()
	{
		cropImage.applyDetectedBitmap(bitmap);
	}
}
