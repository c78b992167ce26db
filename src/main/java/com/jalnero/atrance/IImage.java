package com.jalnero.atrance;

import android.graphics.Bitmap;

/**
 * An image that can decode itself at full size, within the given limits.
 */
public interface IImage {
	Bitmap fullSizeBitmap(int minSideLength, int maxNumberOfPixels);
}
