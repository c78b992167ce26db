/*
 * Waits for clipboard changes and, when text is copied, floats a small icon over other apps at the
 * right edge of the screen, halfway down. onCreate registers the listener and fetches the window
 * manager and context that handleClipChange relies on, so handleClipChange only works after
 * onCreate has run. Each qualifying copy stores the first item's text in clipText, reuses or
 * creates the icon view, attaches a touch listener and reschedules a delayed runnable. onDestroy
 * unregisters the same listener instance and takes the icon off the screen.
 */
package com.jalnero.atrance;

import android.app.Service;
import android.content.ClipData;
import android.content.ClipDescription;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.PixelFormat;
import android.graphics.Point;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.IBinder;
import android.util.Log;
import android.view.Gravity;
import android.view.ViewConfiguration;
import android.view.WindowManager;
import android.widget.ImageView;

/**
 * Watches the clipboard for as long as the service lives and shows the app icon over other apps
 * when text is copied. The listener is added in onCreate and removed in onDestroy.
 */
public class CBWatcherService extends Service {
	/**
	 * Used as the log tag for every Log.d call in this service.
	 */
	private final String logTag = "[[ClipboardWatcherService]] ";
	/**
	 * One instance is kept because removePrimaryClipChangedListener only removes the exact object
	 * that was added in onCreate.
	 */
	private ClipboardManager.OnPrimaryClipChangedListener clipListener =
			new ClipboardChangeListener(this);
	WindowManager mWindowManager;
	ImageView iconView;
	/**
	 * Holds the first item's text from the most recent copy that passed the MIME check; it is
	 * overwritten on each such copy.
	 */
	String clipText;
	Context appContext;
	private final Handler handler = new Handler();
	
	public CBWatcherService() {
	}
	
	// Shows the app icon over other windows when text is copied to the clipboard
	void handleClipChange() {
		ClipboardManager clipboard =
				(ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
		if (clipboard.hasPrimaryClip()) {
			ClipData clip = clipboard.getPrimaryClip();
			if (clip != null) {
				ClipDescription description = clip.getDescription();
				if (description != null && description.hasMimeType("text/plain") || description.hasMimeType("text/html")) {
					try {
						if (clip.getItemCount() > 0) {
							// An item without text makes getText() return null, and the resulting
							// exception is caught and printed by the outer catch below.
							clipText = clip.getItemAt(0).getText().toString();
							System.out.println("Cliboard content received");
							Point size = new Point();
							// With TOP|LEFT gravity, x set to the display width puts the icon's
							// left edge at the right edge of the screen; a 1080x1920 display gives
							// x=1080, y=960.
							mWindowManager.getDefaultDisplay().getSize(size);
							int x = size.x;
							int y = size.y / 2;
							// The view is built once and reused for later copies, so the drawable
							// lookup runs only on the first one.
							if (iconView == null) {
								iconView = new ImageView(appContext);
								Resources resources = getResources();
								// Looks the drawable up by name at runtime; getIdentifier returns
								// 0 when no resource named "icon" exists.
								int iconId = resources.getIdentifier("icon", "drawable", getPackageName());
								Log.d(logTag, "Icon id:" + iconId);
								Drawable icon = resources.getDrawable(iconId);
								if (icon == null) {
									Log.d(logTag, "Icon drawable is null!");
								}
								iconView.setImageDrawable(icon);
							}
							WindowManager.LayoutParams params = new WindowManager.LayoutParams();
							params.height = WindowManager.LayoutParams.WRAP_CONTENT;
							params.width = WindowManager.LayoutParams.WRAP_CONTENT;
							// TYPE_PHONE makes this an overlay window above other apps, which
							// needs the system-alert-window permission.
							params.type = WindowManager.LayoutParams.TYPE_PHONE;
							// Not focusable, so key input keeps going to whatever app is
							// underneath.
							params.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
							params.format = PixelFormat.TRANSLUCENT;
							params.gravity = Gravity.TOP | Gravity.LEFT;
							params.x = x;
							params.y = y;
							try {
								// Adding a view that is already attached throws; swallowing it
								// lets a copy made while the icon is still shown leave the
								// existing overlay in place.
								mWindowManager.addView(iconView, params);
							}
							catch (Throwable t) {
							}
							int longPressTimeout = ViewConfiguration.getLongPressTimeout();
							int tapTimeout = ViewConfiguration.getTapTimeout();
							iconView.setOnTouchListener(new IconTouchListener(this, params, tapTimeout, longPressTimeout));
							// Each copy puts the icon's removal 7 seconds after it, in place of
							// an earlier one.
							handler.removeCallbacksAndMessages(null);
							handler.postDelayed(new RemoveIconRunnable(this), 7000L);
						}
					}
					catch (Throwable t) {
						t.printStackTrace();
					}
				}
			}
		}
	}
	
	@Override
	public IBinder onBind( Intent intent ) {
		// Returning null means clients cannot bind; the service runs only when started.
		return null;
	}
	
	@Override
	public void onCreate() {
		final ClipboardManager clipboard=
				(ClipboardManager) getSystemService(Context.
						    CLIPBOARD_SERVICE);
		clipboard.addPrimaryClipChangedListener(clipListener);
		mWindowManager = (WindowManager)getSystemService(Context.WINDOW_SERVICE);
		// Kept as the context for the ImageView built in handleClipChange.
		appContext = this;
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		((ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE)).removePrimaryClipChangedListener(clipListener);
		// Runs after the listener is removed, so no new copy can re-add the icon once this has
		// run.
		removeIconFromScreen();
		Log.d(logTag,"CBWatcherService destroyed");
	}
	
	@Override
	public void onStart( Intent intent, int startid ) {
		super.onStart( intent, startid );
		Log.d(logTag,"CBWatcherService started");
		stopSelf();
	}
	
	@Override
	public int onStartCommand( Intent intent, int flags, int startId ) {
		// START_STICKY asks the system to recreate the service if its process is killed, keeping
		// the clipboard watch alive.
		return START_STICKY;
	}
	
	/**
	 * removeView throws if the icon was never added or is already gone; the empty catch makes
	 * repeated calls quiet no-ops.
	 */
	public void removeIconFromScreen() {
		try {
			mWindowManager.removeView(iconView);
		}
		catch (Throwable t) {
		}
	}

}
