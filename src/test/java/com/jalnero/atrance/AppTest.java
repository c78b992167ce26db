package com.jalnero.atrance;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Looper;
import android.view.View;

import host.ApertiumTranslate;
import host.DeviceCamera;
import host.DeviceDownloadManager;
import host.LanguageDataServer;
import host.TesseractOcr;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowStatFs;

/**
 * Plays the device and the host for the tests: free space, the data server, the main screen's
 * start, and the waits for work that runs on other threads.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
	static final File SERVED = new File("stubs/langdata");
	LanguageDataServer server;
	aTranceActivity main;

	/** Resets the device; the translation data is there unless a test takes it away. */
	@Before
	public void resetDevice() throws IOException {
		// The main screen's statics outlive a screen, as they outlive tests in one sandbox.
		aTranceActivity.sr = null;
		aTranceActivity.speakNowDialog = null;
		aTranceActivity.alertDialog = null;
		aTranceActivity.connected = false;
		aTranceActivity.translationState = 0;
		ApertiumTranslate.reset();
		TesseractOcr.reset();
		DeviceDownloadManager.reset();
		DeviceCamera.inUse = false;
		ShadowStatFs.registerStats(dataDir(), 100000, 100000, 100000);
		placeData();
	}

	/** Lets the screen's downloads end, so that none reports into the next test. */
	@After
	public void stopDownloadsAndServer() {
		DeviceDownloadManager.hold(false);
		if (main != null) {
			waitFor(() -> !main.downloadRunning);
		}
		if (server != null) {
			server.stop();
		}
	}

	static File dataDir() {
		return RuntimeEnvironment.getApplication().getFilesDir();
	}

	/** Puts the translation data where the app keeps it, as a finished download would. */
	static void placeData() throws IOException {
		for (String name : new String[] { Conf.tranInfoFile, Conf.targetDataFile }) {
			Files.copy(new File(SERVED, "languagedata/260/" + name).toPath(), new File(dataDir(), name).toPath(),
					StandardCopyOption.REPLACE_EXISTING);
		}
	}

	aTranceActivity startMain() {
		main = Robolectric.buildActivity(aTranceActivity.class).setup().get();
		return main;
	}

	/** Lets time pass, on the main looper's clock as on the real one, until the condition holds. */
	static void waitFor(BooleanSupplier condition) {
		for (int step = 0; step < 400 && !condition.getAsBoolean(); step++) {
			pass(50);
		}
		assertTrue("timed out", condition.getAsBoolean());
	}

	static void pass(long millis) {
		try {
			Thread.sleep(millis);
		} catch (InterruptedException e) {
			throw new AssertionError(e);
		}
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
	}

	static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Types the text and waits until its translation shows. */
	static void type(aTranceActivity activity, String text) {
		activity.inputField.setText(text);
		if (aTranceActivity.translationState == 0) {
			// Typed soon after a translation: the screen waits until typing stops.
			pass(1600);
		}
		waitFor(() -> aTranceActivity.translationState == 0 && Translate.translationDone()
				&& activity.progressBar.getVisibility() != View.VISIBLE);
	}

	static AlertDialog latestAlert() {
		return ShadowAlertDialog.getLatestAlertDialog();
	}

	/** Clicks a dialog's button; the dialog hands the click on through the main looper. */
	static void click(AlertDialog dialog, int button) {
		dialog.getButton(button).performClick();
		idle();
	}

	/** Whether a dialog with this message was shown. */
	static boolean shown(String message) {
		return ShadowDialog.getShownDialogs().stream().anyMatch(dialog -> message.equals(message(dialog)));
	}

	static String message(Dialog dialog) {
		return String.valueOf(((ShadowAlertDialog) Shadow.extract(dialog)).getMessage());
	}
}
