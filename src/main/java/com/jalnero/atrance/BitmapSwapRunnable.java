/*
 * Runs on the handler's thread and puts a newly loaded bitmap into the crop view, then releases
 * the BitmapLoadRunnable waiting on the latch.
 */
package com.jalnero.atrance;

import android.graphics.Bitmap;

import java.util.concurrent.CountDownLatch;

final class BitmapSwapRunnable
	implements Runnable
{
	final Bitmap bitmap;
	final BitmapLoadRunnable parent;
	final CountDownLatch latch;

	BitmapSwapRunnable(BitmapLoadRunnable parent, Bitmap bitmap, CountDownLatch latch)
	{
		this.parent = parent;
		this.bitmap = bitmap;
		this.latch = latch;
	}

	@Override
	public final void run()
	{
		// Swaps only when loading produced a different, non-null bitmap, so the bitmap still on
		// screen is not recycled.
		if ((bitmap != parent.cropImage.sourceBitmap) && (bitmap != null))
		{
			parent.cropImage.mImageView.setImageBitmapResetBase(bitmap, true);
			// The old bitmap is recycled only after the view already holds the new one.
			parent.cropImage.sourceBitmap.recycle();
			parent.cropImage.sourceBitmap = bitmap;
		}
		// At scale 1.0 the image is also centered in both directions.
		if (parent.cropImage.mImageView.getScale() == 1.0F)
			parent.cropImage.mImageView.center(true, true);
		// Reached whether or not a swap happened, which lets the waiting loader continue.
		latch.countDown();
	}
}
