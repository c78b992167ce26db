/*
 * Loads the full-size image off the handler's thread, then has the handler's thread swap it into
 * the view. It waits for that swap to finish before running the crop screen's resetRunnable.
 */
package com.jalnero.atrance;

import android.graphics.Bitmap;

import java.util.concurrent.CountDownLatch;

final class BitmapLoadRunnable
	implements Runnable
{
	final CropImage cropImage;

	BitmapLoadRunnable(CropImage cropImage)
	{
		this.cropImage = cropImage;
	}

	@Override
	public final void run()
	{
		CountDownLatch latch = new CountDownLatch(1);
		// With an image list, asks it for a full-size bitmap, passing -1 and 1048576; without one,
		// the current source bitmap is reused.
		Bitmap bitmap = cropImage.images != null ? cropImage.images.fullSizeBitmap(-1, 1048576) : cropImage.sourceBitmap;
		cropImage.handler.post(new BitmapSwapRunnable(this, bitmap, latch));
		try
		{
			// Blocks until BitmapSwapRunnable counts the latch down, so resetRunnable sees the
			// swapped bitmap; an interrupt is rethrown unchecked.
			latch.await();
		}
		catch (InterruptedException e)
		{
			throw new RuntimeException(e);
		}
		cropImage.resetRunnable.run();
	}
}
