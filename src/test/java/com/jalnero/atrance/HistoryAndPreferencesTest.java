/*
 * Checks the history screen and the preferences screen from the main screen. The history tests
 * store two entries through HistoryData, open the history screen by clicking the main screen's
 * history button, and build it from the intent started for a result. Rows are read from the list
 * by view id, and a chosen entry goes back to the main screen through receiveResult. The
 * preference tests pick values in the preference list's choice dialogs and read them back as
 * stored strings; the language defaults are set on the Preferences application.
 */
package com.jalnero.atrance;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;

public class HistoryAndPreferencesTest extends AppTest {

	private HistoryActivity openHistory(aTranceActivity activity) throws InterruptedException {
		HistoryData history = new HistoryData(activity);
		// The first entry goes with languages 1 and 5, the second with 5 and 1, so the two can be
		// told apart on the main screen.
		history.insert(1, 5, "Good morning", "Buenos días");
		// The 5 ms pause puts the two inserts apart in time; the tests expect the second one
		// listed first.
		Thread.sleep(5);
		history.insert(5, 1, "La casa es grande", "The house is big");
		activity.findViewById(Conf.getId("btn_history")).performClick();
		// The screen is started for a result, so its intent is taken from the for-result record
		// the tap on an entry will answer.
		Intent open = shadowOf(activity).getNextStartedActivityForResult().intent;
		HistoryActivity screen = Robolectric.buildActivity(HistoryActivity.class, open).setup().get();
		return screen;
	}

	private static String row(HistoryActivity screen, int position, String view) {
		// Rows exist as list children only once the list is laid out, which setup does; the view
		// is looked up by its id name.
		return ((TextView) screen.lv.getChildAt(position).findViewById(Conf.getId(view))).getText().toString();
	}

	@Test
	public void theHistoryListsSavedTranslationsNewestFirst() throws Exception {
		aTranceActivity activity = startMain();
		HistoryActivity screen = openHistory(activity);
		assertEquals(2, screen.lv.getChildCount());
		assertEquals("La casa es grande", row(screen, 0, "textdata"));
		assertEquals("The house is big", row(screen, 0, "translation"));
		assertEquals("Buenos días", row(screen, 1, "translation"));

		// The menu item opens the history as well, with the same request code the main screen
		// checks.
		shadowOf(activity).clickMenuItem(Conf.getId("item_History"));
		assertEquals(aTranceActivity.REQUEST_HISTORY, shadowOf(activity).getNextStartedActivityForResult().requestCode);
	}

	@Test
	public void aTappedEntryComesBackToTheMainScreenAndIsTranslated() throws Exception {
		aTranceActivity activity = startMain();
		HistoryActivity screen = openHistory(activity);
		// Row 0 is the newest entry, the Spanish one, and tapping it finishes the history screen
		// with a result.
		screen.lv.performItemClick(screen.lv.getChildAt(0), 0, 0);
		assertTrue(screen.isFinishing());
		// The result goes to the main screen as if the history screen returned. The entry was
		// stored with 5 and 1, and the spinners show 4 and 0, so each stored language is one more
		// than its spinner position.
		shadowOf(activity).receiveResult(new Intent(activity, HistoryActivity.class), shadowOf(screen).getResultCode(),
				shadowOf(screen).getResultIntent());
		assertEquals("La casa es grande", activity.inputField.getText().toString());
		assertEquals(4, activity.sourceLangSpinner.getSelectedItemPosition());
		assertEquals(0, activity.destLangSpinner.getSelectedItemPosition());
		waitFor(() -> "The house is big".equals(activity.htmlContent));
	}

	@Test
	public void editShowsEachRowsDeleteWhichRemovesThatEntryOnly() throws Exception {
		HistoryActivity screen = openHistory(startMain());
		// The delete button stays hidden until edit is pressed; the idle lets the list redraw its
		// rows.
		assertEquals(View.GONE, screen.lv.getChildAt(0).findViewById(Conf.getId("delete")).getVisibility());
		screen.findViewById(Conf.getId("btn_history_edit")).performClick();
		idle();
		View delete = screen.lv.getChildAt(0).findViewById(Conf.getId("delete"));
		assertEquals(View.VISIBLE, delete.getVisibility());
		delete.performClick();
		// The adapter shrinks at once, but the rows change only after the looper runs; then row 0
		// is the older "Good morning".
		assertEquals(1, screen.adapter.getCount());
		idle();
		assertEquals("Good morning", row(screen, 0, "textdata"));
	}

	@Test
	public void clearAsksAndOnlyYesEmptiesTheHistory() throws Exception {
		HistoryActivity screen = openHistory(startMain());
		View clear = screen.findViewById(Conf.getId("btn_history_clear"));
		clear.performClick();
		assertEquals(Conf.getString("str_del_history_msg"), message(latestAlert()));
		// No keeps both entries; yes empties the list and also the stored history, as a fresh
		// query shows.
		click(latestAlert(), DialogInterface.BUTTON_NEGATIVE);
		assertEquals(2, screen.adapter.getCount());
		clear.performClick();
		click(latestAlert(), DialogInterface.BUTTON_POSITIVE);
		assertEquals(0, screen.adapter.getCount());
		assertEquals(0, new HistoryData(screen).query().getCount());
	}

	@Test
	public void thePreferencesStoreWhatIsSetAsTheStringsTheCodeReads() {
		aTranceActivity activity = startMain();
		shadowOf(activity).clickMenuItem(Conf.getId("itemPrefs"));
		Intent open = shadowOf(activity).getNextStartedActivity();
		PrefsActivity prefs = Robolectric.buildActivity(PrefsActivity.class, open).setup().get();
		ListView list = prefs.getListView();
		// The keys follow the preference list's row order; each row opens a choice dialog, and
		// picks holds the choice index for that row.
		String[] keys = { "inputlang", "outputlang", "cb_use_last" };
		int[] picks = { 4, 0, 0 };
		for (int i = 0; i < keys.length; i++) {
			list.performItemClick(list.getChildAt(i), i, i);
			idle();
			shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(picks[i]);
			idle();
		}
		SharedPreferences stored = PreferenceManager.getDefaultSharedPreferences(activity);
		assertEquals("4", stored.getString("inputlang", null));
		assertEquals("0", stored.getString("outputlang", null));
		// Choice 0 of the last row is stored as the string "true", not as a boolean.
		assertEquals("true", stored.getString("cb_use_last", null));
	}

	@Test
	public void theScreenStartsWithTheLastLanguagesOnlyWhenAskedTo() {
		Preferences app = (Preferences) org.robolectric.RuntimeEnvironment.getApplication();
		app.setDefaultSourceLanguage(4);
		app.setDefaultDestinationLanguage(0);
		// Without the use-last flag, the stored 4 and 0 do not reach the new screen, which starts
		// at 0 and 4.
		aTranceActivity first = startMain();
		assertEquals(0, first.sourceLangSpinner.getSelectedItemPosition());
		assertEquals(4, first.destLangSpinner.getSelectedItemPosition());

		app.setDefaultSourceLanguage(4);
		app.setDefaultDestinationLanguage(0);
		app.setUseLastLanguages(true);
		aTranceActivity again = startMain();
		// With the flag set, the screen opens on the stored languages.
		assertEquals(4, again.sourceLangSpinner.getSelectedItemPosition());
		assertEquals(0, again.destLangSpinner.getSelectedItemPosition());
	}
}
