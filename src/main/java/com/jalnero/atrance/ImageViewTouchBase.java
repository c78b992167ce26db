package com.jalnero.atrance;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.os.Handler;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * ImageView that fits its bitmap to the view (the base matrix) and zooms and pans it on top of
 * that (the supplementary matrix). Subclasses hear each pan and zoom through onScroll and onZoom.
 */
class ImageViewTouchBase extends ImageView {

	private final Matrix baseMatrix = new Matrix();
	private final Matrix suppMatrix = new Matrix();
	private final Matrix displayMatrix = new Matrix();
	private final float[] matrixValues = new float[9];
	private float maxZoom = 1F;
	private Runnable onLayoutRunnable;

	final Handler handler = new Handler();
	RotateBitmap bitmapDisplayed = new RotateBitmap(null);
	int viewLeft, viewRight, viewTop, viewBottom;

	ImageViewTouchBase(Context context, AttributeSet attrs) {
		super(context, attrs);
		setScaleType(ImageView.ScaleType.MATRIX);
	}

	@Override
	protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
		super.onLayout(changed, left, top, right, bottom);
		viewLeft = left;
		viewRight = right;
		viewTop = top;
		viewBottom = bottom;
		Runnable pending = onLayoutRunnable;
		if (pending != null) {
			onLayoutRunnable = null;
			pending.run();
		}
		if (bitmapDisplayed.getBitmap() != null) {
			fitToView(bitmapDisplayed.getBitmap());
			setImageMatrix(getImageViewMatrix());
		}
	}

	void setImageBitmapResetBase(Bitmap bitmap, boolean resetSupp) {
		setImageRotateBitmapResetBase(new RotateBitmap(bitmap), resetSupp);
	}

	/**
	 * Shows the bitmap fitted to the view; before the first layout the view has no size, so this
	 * waits for it.
	 */
	void setImageRotateBitmapResetBase(RotateBitmap bitmap, boolean resetSupp) {
		if (getWidth() <= 0) {
			onLayoutRunnable = new RotateBitmapResetTask(this, bitmap, resetSupp);
			return;
		}
		Bitmap image = bitmap.getBitmap();
		if (image != null) {
			fitToView(image);
			// Zooming stops at four times the size that shows the whole image at 1:1.
			maxZoom = Math.max(1F, Math.max((float) image.getWidth() / getWidth(),
					(float) image.getHeight() / getHeight()) * 4F);
		} else {
			baseMatrix.reset();
			maxZoom = 1F;
		}
		setImageBitmap(image);
		bitmapDisplayed = bitmap;
		if (resetSupp) {
			suppMatrix.reset();
		}
		setImageMatrix(getImageViewMatrix());
	}

	// Scales the image to fit the view, at most three times enlarged, and centres it.
	private void fitToView(Bitmap image) {
		float width = image.getWidth();
		float height = image.getHeight();
		float scale = Math.min(Math.min(getWidth() / width, 3F), Math.min(getHeight() / height, 3F));
		baseMatrix.setScale(scale, scale);
		baseMatrix.postTranslate((getWidth() - width * scale) / 2F, (getHeight() - height * scale) / 2F);
	}

	private Matrix getImageViewMatrix() {
		displayMatrix.set(baseMatrix);
		displayMatrix.postConcat(suppMatrix);
		return displayMatrix;
	}

	float getScale() {
		suppMatrix.getValues(matrixValues);
		return matrixValues[Matrix.MSCALE_X];
	}

	void zoomTo(float scale, float centerX, float centerY) {
		onZoom(Math.min(scale, maxZoom) / getScale(), centerX, centerY);
		center(true, true);
	}

	void panBy(float dx, float dy) {
		onScroll(dx, dy);
		setImageMatrix(getImageViewMatrix());
	}

	protected void onScroll(float dx, float dy) {
		suppMatrix.postTranslate(dx, dy);
	}

	protected void onZoom(float scale, float centerX, float centerY) {
		suppMatrix.postScale(scale, scale, centerX, centerY);
		setImageMatrix(getImageViewMatrix());
	}

	/**
	 * Moves the image so that, on each axis asked for, it is centred when smaller than the view
	 * and leaves no gap at the edges when larger.
	 */
	void center(boolean horizontal, boolean vertical) {
		Bitmap image = bitmapDisplayed.getBitmap();
		if (image == null) {
			return;
		}
		RectF rect = new RectF(0, 0, image.getWidth(), image.getHeight());
		getImageViewMatrix().mapRect(rect);
		float deltaX = horizontal ? centerDelta(rect.left, rect.right, getWidth()) : 0;
		float deltaY = vertical ? centerDelta(rect.top, rect.bottom, getHeight()) : 0;
		if (deltaX != 0 || deltaY != 0) {
			panBy(deltaX, deltaY);
		}
	}

	private static float centerDelta(float start, float end, int size) {
		if (end - start < size) {
			return (size - (end - start)) / 2F - start;
		}
		if (start > 0) {
			return -start;
		}
		return end < size ? size - end : 0;
	}
}
