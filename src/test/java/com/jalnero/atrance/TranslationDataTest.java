/*
 * Covers how the main screen gets its translation data. It fetches the data through the download
 * manager on first start and takes data that is already present. It refuses when space is short,
 * retries failed downloads on a connectivity broadcast and never starts a second download.
 */
package com.jalnero.atrance;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.DownloadManager;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;

import host.DeviceDownloadManager;
import host.LanguageDataServer;

import java.io.File;
import java.net.ServerSocket;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowStatFs;

public class TranslationDataTest extends AppTest {

	/**
	 * Deleting both files makes each test start as a first run unless it calls placeData.
	 */
	@Before
	public void takeTheDataAway() {
		new File(dataDir(), Conf.tranInfoFile).delete();
		new File(dataDir(), Conf.targetDataFile).delete();
	}

	/**
	 * Counts every entry the download manager holds, finished or not, since the query has no
	 * filter.
	 */
	private static int downloads(aTranceActivity activity) {
		return activity.getSystemService(DownloadManager.class).query(new DownloadManager.Query()).getCount();
	}

	@Test
	public void firstStartFetchesTheDataShowsTheDownloadAndThenTranslates() throws Exception {
		// Holding the downloads keeps them pending, so the dialog can be seen at progress 0.
		DeviceDownloadManager.hold(true);
		server = LanguageDataServer.start(SERVED);
		aTranceActivity activity = startMain();
		assertTrue(shown(Conf.getString("str_tran_data_missing_message")));
		activity.inputField.setText("Good morning");
		waitFor(() -> activity.downloadDialog != null && activity.downloadDialog.isShowing());
		// Three files are fetched, the same three that are checked below.
		assertEquals("3 files", message(activity.downloadDialog));
		assertEquals(0, activity.downloadDialog.getProgress());

		DeviceDownloadManager.hold(false);
		waitFor(() -> activity.downloadDialog == null && "Buenos días".equals(activity.htmlContent));
		assertTrue(new File(dataDir(), Conf.tranInfoFile).isFile());
		assertTrue(new File(dataDir(), Conf.targetDataFile).isFile());
		assertTrue(new File(dataDir(), "languages.inf").isFile());
	}

	@Test
	public void dataAlreadyThereIsTakenAtStartWithNoDialogAndNoDownload() throws Exception {
		placeData();
		aTranceActivity activity = startMain();
		assertTrue(Translate.initialized());
		assertNull(aTranceActivity.alertDialog);
		assertEquals(0, downloads(activity));
	}

	@Test
	public void tooLittleFreeSpaceShowsTheNoSpaceDialogWhoseOkEndsTheScreen() throws Exception {
		// The data directory gets 100 blocks in all and none free.
		ShadowStatFs.registerStats(dataDir(), 100, 0, 0);
		DeviceDownloadManager.hold(true);
		server = LanguageDataServer.start(SERVED);
		aTranceActivity activity = startMain();
		waitFor(() -> message(latestAlert()).equals(Conf.getString("no_space")));
		click(latestAlert(), DialogInterface.BUTTON_POSITIVE);
		assertTrue(activity.isFinishing());
	}

	@Test
	public void failedDownloadsAreFetchedAgainWhenTheConnectionComesBack() throws Exception {
		// No connection: nothing answers where the proxy points.
		try (ServerSocket closed = new ServerSocket(0)) {
			// Binding port 0 picks a free port, and closing it leaves nothing listening, so every
			// download through the proxy fails.
			System.setProperty("http.proxyHost", "127.0.0.1");
			System.setProperty("http.proxyPort", String.valueOf(closed.getLocalPort()));
		}
		aTranceActivity activity = startMain();
		// All three downloads end as failures, the screen stops waiting and no data is loaded.
		waitFor(() -> downloads(activity) == 3 && !activity.downloadRunning);
		assertFalse(Translate.initialized());

		server = LanguageDataServer.start(SERVED);
		// A broadcast saying the connection is back starts the three downloads again, for six
		// entries in all.
		activity.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION)
				.putExtra(ConnectivityManager.EXTRA_NO_CONNECTIVITY, false));
		waitFor(Translate::initialized);
		assertTrue(aTranceActivity.connected);
		assertEquals(6, downloads(activity));
	}

	@Test
	public void loadingAgainWhileADownloadIsUnderWayStartsNoSecondOne() throws Exception {
		DeviceDownloadManager.hold(true);
		server = LanguageDataServer.start(SERVED);
		aTranceActivity activity = startMain();
		waitFor(() -> activity.downloadRunning && downloads(activity) == 3);
		activity.lastLoadTime = 0;
		// A second load while three downloads are running must return false, add no entry and show
		// the missing-data dialog only once.
		assertFalse(activity.load_data_files());
		pass(500);
		assertEquals(3, downloads(activity));
		String missing = Conf.getString("str_tran_data_missing_message");
		assertEquals(1, ShadowDialog.getShownDialogs().stream().filter(dialog -> missing.equals(message(dialog))).count());
		// Releases the held downloads so that nothing stays held after this test.
		DeviceDownloadManager.hold(false);
	}
}
