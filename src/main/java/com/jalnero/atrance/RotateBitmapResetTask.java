/*
 * A deferred call: when run, it sets the stored RotateBitmap on the ImageViewTouchBase through
 * setImageRotateBitmapResetBase, passing the stored reset flag.
 */
package com.jalnero.atrance;

final class RotateBitmapResetTask implements Runnable {
	final ImageViewTouchBase view;
	final RotateBitmap bitmap;
	final boolean reset;

	RotateBitmapResetTask(ImageViewTouchBase view, RotateBitmap bitmap, boolean reset) {
		this.view = view;
		this.bitmap = bitmap;
		this.reset = reset;
	}

	public final void run() {
		view.setImageRotateBitmapResetBase(this.bitmap, this.reset);
	}
}
