/*
 * Checks the licence outcome and how uses of speech are counted in the free edition. At start the
 * licence check is refused, so the screen stays unlicensed and shows the nag dialog. Access is
 * granted by writing a validity time into the licensing library's store and calling a
 * LicenseCallback made for the screen directly. Without access, each press of the speak button
 * adds to a count in the application's private preferences; once the count reaches
 * Conf.MAX_FEATURES_USE_COUNT, a dialog is shown and nothing is spoken.
 */
package com.jalnero.atrance;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;

import java.util.Locale;

import androidx.test.platform.app.InstrumentationRegistry;

import org.junit.Test;
import org.robolectric.shadows.ShadowTextToSpeech;

public class LicenceAndQuotaTest extends AppTest {

	/**
	 * A fixed validity time in milliseconds; the test compares only the date string the screen
	 * builds from it.
	 */
	private static final long VALID_TO = 1893456000000L;

	/** The licence store as the licensing library keeps it after the server allowed access. */
	private static void storeValidity(aTranceActivity activity) {
		// commit writes at once, so the callback can read the stored time right after.
		activity.getSharedPreferences("com.android.vending.licensing.ServerManagedPolicy", 0).edit()
				.putString("validityTimestamp", String.valueOf(VALID_TO)).commit();
	}

	@Test
	public void theStartChecksTheLicenceWhichRefusesSoTheFreeEditionNags() {
		aTranceActivity activity = startMain();
		assertFalse(activity.AllowAccess);
		assertEquals(Conf.getString("app_mode_unlicensed"), activity.getTitle().toString());
		assertTrue(shown(Conf.getString("Nag_string")));
		// Yes on the nag dialog opens the market page.
		click(latestAlert(), DialogInterface.BUTTON_POSITIVE);
		assertEquals(Conf.marketURL, shadowOf(activity).getNextStartedActivity().getDataString());
	}

	@Test
	public void allowedAccessShowsTheFullModeOnceKeepsTheValidityAndIsCheckedAgainOnReconnection() {
		aTranceActivity activity = startMain();
		storeValidity(activity);
		LicenseCallback allowed = new LicenseCallback(activity, (byte) 0);
		allowed.a();
		assertTrue(activity.AllowAccess);
		assertEquals(Conf.getString("Full_mode_string"), message(latestAlert()));
		// The screen's validity string is made by create_datestring from the stored time.
		assertEquals(aTranceActivity.create_datestring(String.valueOf(VALID_TO)), activity.dateValidTo);
		click(latestAlert(), DialogInterface.BUTTON_POSITIVE);
		// A second call must leave the dismissed dialog as the latest one, so the full-mode
		// message shows only once.
		allowed.a();
		assertFalse(latestAlert().isShowing());

		// On resume the title is rebuilt as the licensed label followed by the validity date.
		InstrumentationRegistry.getInstrumentation().callActivityOnResume(activity);
		assertEquals(Conf.getString("app_mode_licensed") + " " + activity.dateValidTo, activity.getTitle().toString());
		// Back online with access, the secondary check runs; the refusing server changes nothing.
		activity.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
		idle();
		assertTrue(activity.AllowAccess);
	}

	@Test
	public void withoutAccessSpeechCountsUntilTheFreeUsesAreGone() {
		ShadowTextToSpeech.addLanguageAvailability(new Locale("en"));
		aTranceActivity activity = startMain();
		SharedPreferences counts = ((Preferences) activity.getApplication()).private_prefs;
		// Starting two below the limit, the first press leaves one use, so the dialog reports 1;
		// the second press reaches the limit.
		counts.edit().putInt("features_used", Conf.MAX_FEATURES_USE_COUNT - 2).commit();
		activity.inputField.setText("Good morning");
		activity.speakInputButton.performClick();
		assertEquals(String.format(Conf.getString("remaining_features"), 1), message(latestAlert()));
		click(latestAlert(), DialogInterface.BUTTON_NEGATIVE);
		assertFalse(latestAlert().isShowing());
		activity.speakInputButton.performClick();
		assertEquals(Conf.MAX_FEATURES_USE_COUNT, counts.getInt("features_used", 0));
		// The spoken text is cleared so that a null afterwards proves the third press spoke
		// nothing.
		shadowOf(activity.tts).clearLastSpokenText();

		activity.speakInputButton.performClick();
		// At the limit, the press brings up the no-more-features dialog in place of speech.
		assertEquals(Conf.getString("no_more_features"), message(latestAlert()));
		assertNull(shadowOf(activity.tts).getLastSpokenText());
		click(latestAlert(), DialogInterface.BUTTON_POSITIVE);
		assertEquals(Conf.marketURL, shadowOf(activity).getNextStartedActivity().getDataString());
	}

	@Test
	public void withAccessSpeechNeitherCountsNorAsks() {
		ShadowTextToSpeech.addLanguageAvailability(new Locale("en"));
		aTranceActivity activity = startMain();
		new LicenseCallback(activity, (byte) 0).a();
		click(latestAlert(), DialogInterface.BUTTON_POSITIVE);
		activity.inputField.setText("Good morning");
		activity.speakInputButton.performClick();
		assertEquals("Good morning", shadowOf(activity.tts).getLastSpokenText());
		// With access, the speech is spoken, the count stays 0 and no dialog shows.
		assertEquals(0, ((Preferences) activity.getApplication()).private_prefs.getInt("features_used", 0));
		assertFalse(latestAlert().isShowing());
	}
}
