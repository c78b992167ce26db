package com.jalnero.atrance;

import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Region;
import android.graphics.drawable.Drawable;
import android.view.View;

/**
 * A crop box over the image. cropRect is in image pixels; drawRect is where it shows in the view,
 * through matrix. A touch moves the box, or grows and shrinks it about its centre by an edge.
 */
final class CropHighlight {
	static final int GROW_LEFT_EDGE = 2;
	static final int GROW_RIGHT_EDGE = 4;
	static final int GROW_TOP_EDGE = 8;
	static final int GROW_BOTTOM_EDGE = 16;
	/** How near, in view pixels, a touch must come to an edge to take it. */
	private static final float HYSTERESIS = 20F;
	/** The smallest side of a box, in image pixels. */
	private static final float MIN_SIZE = 25F;

	private final View view;
	boolean focused;
	boolean hidden;
	Rect drawRect;
	RectF cropRect;
	Matrix matrix;
	private RectF imageRect;
	private boolean circle;
	private boolean keepAspect;
	private float aspect;
	private DragMode mode = DragMode.None;
	private final Paint shadePaint = new Paint();
	private final Paint outlinePaint = new Paint();
	private Drawable resizeWidth;
	private Drawable resizeHeight;

	CropHighlight(View view) {
		this.view = view;
	}

	void setup(Matrix imageMatrix, Rect imageRect, RectF cropRect, boolean circle, boolean keepAspect) {
		this.matrix = new Matrix(imageMatrix);
		this.imageRect = new RectF(imageRect);
		this.cropRect = cropRect;
		this.circle = circle;
		this.keepAspect = circle || keepAspect;
		this.aspect = cropRect.width() / cropRect.height();
		this.drawRect = computeLayout();
		shadePaint.setARGB(125, 50, 50, 50);
		outlinePaint.setStyle(Paint.Style.STROKE);
		outlinePaint.setStrokeWidth(3F);
		outlinePaint.setAntiAlias(true);
		resizeWidth = view.getResources().getDrawable(Conf.getDrawable("camera_crop_width"));
		resizeHeight = view.getResources().getDrawable(Conf.getDrawable("camera_crop_height"));
	}

	Rect getCropRect() {
		return new Rect((int) cropRect.left, (int) cropRect.top, (int) cropRect.right, (int) cropRect.bottom);
	}

	private Rect computeLayout() {
		RectF r = new RectF(cropRect);
		matrix.mapRect(r);
		return new Rect(Math.round(r.left), Math.round(r.top), Math.round(r.right), Math.round(r.bottom));
	}

	void invalidate() {
		drawRect = computeLayout();
	}

	void setMode(DragMode mode) {
		if (mode != this.mode) {
			this.mode = mode;
			view.invalidate();
		}
	}

	/**
	 * Returns the edges near (x, y) as GROW_*_EDGE bits, CropImageView.MOVE inside the box, or
	 * CropImageView.GROW_NONE.
	 */
	int getHit(float x, float y) {
		Rect r = computeLayout();
		boolean withinHeight = y >= r.top - HYSTERESIS && y < r.bottom + HYSTERESIS;
		boolean withinWidth = x >= r.left - HYSTERESIS && x < r.right + HYSTERESIS;
		int edges = 0;
		if (withinHeight && Math.abs(r.left - x) < HYSTERESIS) edges |= GROW_LEFT_EDGE;
		if (withinHeight && Math.abs(r.right - x) < HYSTERESIS) edges |= GROW_RIGHT_EDGE;
		if (withinWidth && Math.abs(r.top - y) < HYSTERESIS) edges |= GROW_TOP_EDGE;
		if (withinWidth && Math.abs(r.bottom - y) < HYSTERESIS) edges |= GROW_BOTTOM_EDGE;
		if (edges == 0 && r.contains((int) x, (int) y)) edges = CropImageView.MOVE;
		return edges == 0 ? CropImageView.GROW_NONE : edges;
	}

	/**
	 * Applies a drag of (dx, dy) view pixels to what getHit returned.
	 */
	void handleMotion(int edge, float dx, float dy) {
		Rect r = computeLayout();
		float xDelta = dx * (cropRect.width() / r.width());
		float yDelta = dy * (cropRect.height() / r.height());
		if (edge == CropImageView.MOVE) {
			moveBy(xDelta, yDelta);
		} else if (edge != CropImageView.GROW_NONE) {
			// Dragging a left or top edge outwards is a negative delta that grows the box.
			growBy((edge & GROW_LEFT_EDGE) != 0 ? -xDelta : (edge & GROW_RIGHT_EDGE) != 0 ? xDelta : 0,
					(edge & GROW_TOP_EDGE) != 0 ? -yDelta : (edge & GROW_BOTTOM_EDGE) != 0 ? yDelta : 0);
		}
	}

	private void moveBy(float dx, float dy) {
		cropRect.offset(dx, dy);
		// Back inside the image
		cropRect.offset(Math.max(0, imageRect.left - cropRect.left) + Math.min(0, imageRect.right - cropRect.right),
				Math.max(0, imageRect.top - cropRect.top) + Math.min(0, imageRect.bottom - cropRect.bottom));
		changed();
	}

	private void growBy(float dx, float dy) {
		if (keepAspect) {
			if (dx != 0) {
				dy = dx / aspect;
			} else {
				dx = dy * aspect;
			}
		}
		// Each side moves by the delta, so the box grows at most to the image's size.
		float maxDx = (imageRect.width() - cropRect.width()) / 2F;
		float maxDy = (imageRect.height() - cropRect.height()) / 2F;
		if (dx > maxDx) {
			dx = maxDx;
			if (keepAspect) dy = dx / aspect;
		}
		if (dy > maxDy) {
			dy = maxDy;
			if (keepAspect) dx = dy * aspect;
		}
		RectF grown = new RectF(cropRect);
		grown.inset(-dx, -dy);
		if (grown.width() < MIN_SIZE || grown.height() < MIN_SIZE) {
			return;
		}
		cropRect.set(grown);
		moveBy(0, 0);
	}

	private void changed() {
		drawRect = computeLayout();
		view.invalidate();
	}

	void draw(Canvas canvas) {
		if (hidden) {
			return;
		}
		Path box = new Path();
		if (circle) {
			box.addCircle(drawRect.exactCenterX(), drawRect.exactCenterY(), drawRect.width() / 2F, Path.Direction.CW);
		} else {
			box.addRect(new RectF(drawRect), Path.Direction.CW);
		}
		// The focused box is bright on a shaded image; the others are dark outlines.
		outlinePaint.setColor(focused ? 0xFFFF8A00 : 0xFF000000);
		if (focused) {
			Rect viewRect = new Rect();
			view.getDrawingRect(viewRect);
			canvas.save();
			canvas.clipPath(box, Region.Op.DIFFERENCE);
			canvas.drawRect(viewRect, shadePaint);
			canvas.restore();
		}
		canvas.drawPath(box, outlinePaint);
		if (focused && mode == DragMode.Grow) {
			drawHandle(canvas, resizeWidth, drawRect.left, drawRect.centerY());
			drawHandle(canvas, resizeWidth, drawRect.right, drawRect.centerY());
			drawHandle(canvas, resizeHeight, drawRect.centerX(), drawRect.top);
			drawHandle(canvas, resizeHeight, drawRect.centerX(), drawRect.bottom);
		}
	}

	private static void drawHandle(Canvas canvas, Drawable handle, int x, int y) {
		int halfWidth = handle.getIntrinsicWidth() / 2;
		int halfHeight = handle.getIntrinsicHeight() / 2;
		handle.setBounds(x - halfWidth, y - halfHeight, x + halfWidth, y + halfHeight);
		handle.draw(canvas);
	}
}
