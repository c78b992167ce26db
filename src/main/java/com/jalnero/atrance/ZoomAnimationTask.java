/*
 * Animates a zoom by reposting itself to the view's handler. Each run sets the scale to oldScale
 * plus incrementPerMs times the elapsed milliseconds, with the elapsed time capped at 300.
 */
package com.jalnero.atrance;

final class ZoomAnimationTask implements Runnable {
	final ImageViewTouchBase view;
	final float durationMs;
	final long startTime;
	final float oldScale;
	final float incrementPerMs;
	final float centerX;
	final float centerY;

	ZoomAnimationTask(ImageViewTouchBase view,
		long startTime,
		float oldScale, float incrementPerMs, float centerX, float centerY) {
		this.view = view;
		this.durationMs = 300.0F;
		this.startTime = startTime;
		this.oldScale = oldScale;
		this.incrementPerMs = incrementPerMs;
		this.centerX = centerX;
		this.centerY = centerY;
	}

	public final void run() {
		long now = System.currentTimeMillis();
		float elapsed = Math.min(this.durationMs, now - this.startTime);
		// Example: oldScale 1, incrementPerMs 0.002 and 150 ms elapsed give a scale of 1.3. From
		// 300 ms on the scale is 1.6, and the task stops reposting itself.
		float scale = this.oldScale + this.incrementPerMs * elapsed;
		view.zoomTo(scale, this.centerX, this.centerY);
		if (elapsed < this.durationMs) {
			view.handler.post(this);
		}
	}
}
