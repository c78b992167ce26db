/*
 * A SurfaceView that draws black lines splitting the canvas into a 4x4 grid, with a yellow text
 * label near the top-left. setLang swaps the label and redraws.
 */
package com.jalnero.atrance;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.SurfaceView;

public class DrawView extends SurfaceView {

	private Paint textPaint = new Paint();
	private Paint gridPaint = new Paint();
	private String text = "";

	public DrawView(Context context, String lang) {
		super(context);
		this.text = lang;

		textPaint.setARGB(255, 255, 255, 0);
		textPaint.setTextSize(60);
		gridPaint.setARGB(255, 0, 0, 0);
		gridPaint.setStrokeWidth(2);
		// A SurfaceView skips onDraw by default; this turns drawing on.
		setWillNotDraw(false);
	}

	@Override
	protected void onDraw(Canvas canvas) {

		int cellWidth = canvas.getWidth() / 4;
		int cellHeight = canvas.getHeight() / 4;
		int x = cellWidth;
		int y = cellHeight;
		// Four passes draw lines at 1 to 4 cell sizes, so the last pair sits on or near the far
		// edges; e.g. a width of 802 gives cellWidth 200 and a last line at 800.
		for (int i = 0; i < 4; i++) {
			canvas.drawLine(0, y, canvas.getWidth(), y, gridPaint);
			canvas.drawLine(x, 0, x, canvas.getHeight(), gridPaint);
			x = x + cellWidth;
			y = y + cellHeight;
		}
		canvas.drawText(text, 50, 50, textPaint);
	}

	public void setLang(String lang) {
		this.text = lang;
		this.invalidate();
	}

}
