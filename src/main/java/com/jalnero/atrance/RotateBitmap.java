package com.jalnero.atrance;

import android.graphics.Bitmap;

/**
 * A bitmap for ImageViewTouchBase to show; images are turned by rotating the bitmap itself
 * (Util.rotateImage).
 */
final class RotateBitmap {
	private final Bitmap bitmap;

	RotateBitmap(Bitmap bitmap) {
		this.bitmap = bitmap;
	}

	Bitmap getBitmap() {
		return bitmap;
	}
}
