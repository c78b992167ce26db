package com.jalnero.atrance;

import android.graphics.Bitmap;

/**
 * Saves the cropped bitmap through CropImage.saveOutput, off the UI thread.
 */
final class SaveImageRunnable implements Runnable {
	final CropImage cropImage;
	final Bitmap bitmap;

	SaveImageRunnable(CropImage cropImage, Bitmap bitmap) {
		this.cropImage = cropImage;
		this.bitmap = bitmap;
	}

	public final void run() {
		cropImage.saveOutput(bitmap);
	}
}
