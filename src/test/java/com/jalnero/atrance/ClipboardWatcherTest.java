/*
 * Drives the clipboard watcher service that the main screen starts. Each test starts the main
 * screen, builds the service from the intent the screen started, puts a clip on the clipboard, and
 * reads which views the service's window manager still holds. Touches go straight to the icon view
 * with chosen times and positions, and main-looper time is advanced to reach the icon's timeout.
 */
package com.jalnero.atrance;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Intent;
import android.graphics.Point;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.WindowManager;

import java.time.Duration;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowWindowManagerImpl;

public class ClipboardWatcherTest extends AppTest {

	/**
	 * The main screen has to start first, because the service intent is taken from the services it
	 * started; the assertion fails if that intent names another class.
	 */
	private CBWatcherService startWatching() {
		startMain();
		Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
		assertEquals(CBWatcherService.class.getName(), started.getComponent().getClassName());
		// startCommand(0, 1) runs the start command with no flags and start id 1 after create, as
		// the system would.
		return Robolectric.buildService(CBWatcherService.class, started).create().startCommand(0, 1).get();
	}

	private static void copy(ClipData clip) {
		RuntimeEnvironment.getApplication().getSystemService(ClipboardManager.class).setPrimaryClip(clip);
	}

	private static List<android.view.View> shownOver(CBWatcherService service) {
		// The shadow window manager lists the views added and not yet removed, so membership tells
		// whether the icon shows at that moment.
		return ((ShadowWindowManagerImpl) Shadow.extract(service.mWindowManager)).getViews();
	}

	private static void touch(CBWatcherService service, int action, long time, float x, float y) {
		// The event's down time is 0 and its event time is the given one; the coordinates are the
		// event's position.
		service.iconView.dispatchTouchEvent(MotionEvent.obtain(0, time, action, x, y, 0));
	}

	@Test
	public void copiedTextShowsTheIconAtTheRightEdgeHalfWayDownForSevenSeconds() {
		CBWatcherService service = startWatching();
		copy(ClipData.newPlainText("copied", "Good morning"));
		assertTrue(shownOver(service).contains(service.iconView));
		Point screen = new Point();
		service.mWindowManager.getDefaultDisplay().getSize(screen);
		WindowManager.LayoutParams place = (WindowManager.LayoutParams) service.iconView.getLayoutParams();
		// The icon's x equals the full screen width and its y is half the height.
		assertEquals(screen.x, place.x);
		assertEquals(screen.y / 2, place.y);

		// 6900 ms keeps the icon and 200 ms more (7100 in all) removes it, so the timeout falls
		// between the two.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(6900));
		assertTrue(shownOver(service).contains(service.iconView));
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
		assertFalse(shownOver(service).contains(service.iconView));
	}

	@Test
	public void aTapOnTheIconTranslatesTheCopiedTextAndADragMovesIt() {
		CBWatcherService service = startWatching();
		Application app = RuntimeEnvironment.getApplication();
		copy(ClipData.newPlainText("copied", "Good morning"));
		WindowManager.LayoutParams place = (WindowManager.LayoutParams) service.iconView.getLayoutParams();
		int x = place.x;
		// A drag from (10, 10) to (60, 80) moves the icon's x by the 50 pixels of horizontal
		// travel, and the movement keeps it from counting as a tap, so no activity starts.
		touch(service, MotionEvent.ACTION_DOWN, 0, 10, 10);
		touch(service, MotionEvent.ACTION_MOVE, 50, 60, 80);
		touch(service, MotionEvent.ACTION_UP, 100, 60, 80);
		assertEquals(x + 50, place.x);
		assertNull(shadowOf(app).getNextStartedActivity());

		// A down and up at one point 50 ms apart count as a tap: the icon goes away and the main
		// screen is opened.
		touch(service, MotionEvent.ACTION_DOWN, 0, 60, 80);
		touch(service, MotionEvent.ACTION_UP, 50, 60, 80);
		assertFalse(shownOver(service).contains(service.iconView));
		Intent opened = shadowOf(app).getNextStartedActivity();
		// The opened intent builds a new main screen, which must carry the copied text; its
		// translation runs on another thread, hence the wait.
		aTranceActivity activity = Robolectric.buildActivity(aTranceActivity.class, opened).setup().get();
		assertEquals("Good morning", activity.inputField.getText().toString());
		waitFor(() -> "Buenos días".equals(activity.htmlContent));
	}

	@Test
	public void aDestroyedWatcherTakesItsIconAwayAndWatchesNoMore() {
		CBWatcherService service = startWatching();
		copy(ClipData.newPlainText("copied", "Good morning"));
		service.onDestroy();
		assertFalse(shownOver(service).contains(service.iconView));
		// After the destroy, a new copy no longer reaches the service, so clipText keeps the
		// earlier text.
		copy(ClipData.newPlainText("copied", "Good night"));
		assertEquals("Good morning", service.clipText);
	}

	@Test
	public void aCopyWithNoTextShowsNoIcon() {
		CBWatcherService service = startWatching();
		// A clip holding only an intent has no text, so the service never makes an icon view.
		copy(ClipData.newIntent("copied", new Intent(Intent.ACTION_VIEW)));
		assertNull(service.iconView);
	}
}
