package com.jalnero.atrance;

import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;

/**
 * The floating icon: a drag moves it; a tap opens the main screen with the copied text and takes
 * the icon away. A press held for longPressTimeout is no tap.
 */
final class IconTouchListener implements View.OnTouchListener {
	/** How far, in pixels, a finger may stray before a press becomes a drag. */
	private static final int DRAG_SLOP = 10;

	private final CBWatcherService service;
	private final WindowManager.LayoutParams params;
	private final int longPressTimeout;
	private int startX, startY;
	private float downX, downY;
	private boolean dragging;

	IconTouchListener(CBWatcherService service, WindowManager.LayoutParams params, int tapTimeout, int longPressTimeout) {
		this.service = service;
		this.params = params;
		// tapTimeout is when a press starts to show; the icon shows no press.
		this.longPressTimeout = longPressTimeout;
	}

	public boolean onTouch(View icon, MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			startX = params.x;
			startY = params.y;
			downX = event.getRawX();
			downY = event.getRawY();
			dragging = false;
			return true;
		case MotionEvent.ACTION_MOVE:
			int dx = (int) (event.getRawX() - downX);
			int dy = (int) (event.getRawY() - downY);
			dragging = dragging || Math.abs(dx) > DRAG_SLOP || Math.abs(dy) > DRAG_SLOP;
			if (dragging) {
				params.x = startX + dx;
				params.y = startY + dy;
				service.mWindowManager.updateViewLayout(icon, params);
			}
			return true;
		case MotionEvent.ACTION_UP:
			if (!dragging && event.getEventTime() - event.getDownTime() < longPressTimeout) {
				Intent main = new Intent(service, aTranceActivity.class);
				main.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				main.putExtra(Intent.EXTRA_TEXT, service.clipText);
				service.startActivity(main);
				service.removeIconFromScreen();
			}
			return true;
		}
		return false;
	}
}
