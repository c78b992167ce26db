// The start, not a test: plays the host's part. Runs the launcher activity under Robolectric as
// Android starts it (the application first), with the stand-ins ready: the language-data server,
// the download service and free space on the data directory. Prints what the main screen then
// shows and saves target/main-screen.png. Run it with the README's start command.
package com.jalnero.atrance;

import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Spinner;
import android.widget.TextView;

import host.LanguageDataServer;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowStatFs;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h731dp")
public class StartApp {

	@Test
	public void start() throws Exception {
		LanguageDataServer server = LanguageDataServer.start(new File("stubs/langdata"));
		File data = org.robolectric.RuntimeEnvironment.getApplication().getFilesDir();
		int freeBlocks = (int) Math.min(Integer.MAX_VALUE, data.getUsableSpace() / ShadowStatFs.BLOCK_SIZE);
		ShadowStatFs.registerStats(data, freeBlocks, freeBlocks, freeBlocks);

		aTranceActivity activity = Robolectric.buildActivity(aTranceActivity.class).setup().get();
		String input = System.getProperty("input");
		// The first start fetches the translation data; the screen is ready once the download dialog is gone.
		runUntil(() -> Translate.initialized() && !busy(activity), 60000);
		if (input != null) {
			activity.inputField.setText(input);
			runUntil(() -> !busy(activity), 30000);
		}

		System.out.println("Title: " + activity.getTitle());
		for (Dialog dialog : ShadowDialog.getShownDialogs()) {
			if (dialog instanceof AlertDialog) {
				System.out.println("Dialog shown: " + ((ShadowAlertDialog) org.robolectric.shadow.api.Shadow.extract(dialog)).getMessage());
			}
		}
		View screen = activity.getWindow().getDecorView();
		print(activity, activity.findViewById(Conf.getId("root")));
		Bitmap picture = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
		screen.draw(new Canvas(picture));
		new File("target").mkdirs();
		try (OutputStream out = new FileOutputStream("target/main-screen.png")) {
			picture.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("Screen saved: target/main-screen.png");
		server.stop();
	}

	/** Runs the main looper, as time passes, until done or the time is up. */
	private static void runUntil(BooleanSupplier done, long millis) throws InterruptedException {
		long end = System.currentTimeMillis() + millis;
		do {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(250));
			Thread.sleep(50);
		} while (System.currentTimeMillis() < end && !done.getAsBoolean());
	}

	private static boolean busy(aTranceActivity activity) {
		return activity.downloadRunning || activity.progressBar.getVisibility() == View.VISIBLE;
	}

	private static void print(aTranceActivity activity, View view) {
		if (view.getVisibility() != View.VISIBLE) {
			return;
		}
		String name = view.getId() > 0 ? activity.getResources().getResourceEntryName(view.getId()) : "";
		if (view instanceof Spinner) {
			System.out.println(name + ": " + ((Spinner) view).getSelectedItem());
		} else if (view instanceof TextView) {
			TextView text = (TextView) view;
			System.out.println(name + ": " + (text.getText().length() > 0 ? text.getText() : "(hint) " + text.getHint()));
		} else if (view instanceof android.webkit.WebView) {
			System.out.println(name + ": " + activity.htmlContent);
		} else if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				print(activity, ((ViewGroup) view).getChildAt(i));
			}
		}
	}
}
