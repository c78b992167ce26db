/*
 * Exercises the main screen with typed input: English to Spanish translation, swapping and
 * automatic turning of the direction, locked languages, clearing, the output view, saving to
 * history, and reports of incorrect translations kept in shared preferences and sent on past
 * twenty. Spinner position 0 is English and 4 is Spanish.
 */
package com.jalnero.atrance;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.webkit.JsResult;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

public class TypedTranslationTest extends AppTest {

	@Test
	public void typedEnglishShowsItsSpanishTranslation() throws Exception {
		aTranceActivity activity = startMain();
		activity.inputField.setText("Good morning");
		// The progress bar shows as soon as the input changes, before any translation arrives.
		assertEquals(View.VISIBLE, activity.progressBar.getVisibility());
		type(activity, "Good morning");
		assertEquals("Buenos días", activity.htmlContent);
		assertTrue(shadowOf(activity.outputView).getLastLoadDataWithBaseURL().data.contains("Buenos días"));
		// The incorrect-translation box appears for a finished translation; editing the input
		// hides it again.
		assertEquals(View.VISIBLE, activity.incorrectCheckBox.getVisibility());

		activity.inputField.append("!");
		assertEquals(View.GONE, activity.incorrectCheckBox.getVisibility());
	}

	@Test
	public void emptyInputTranslatesToNothingAndAsksTheEngineNothing() throws Exception {
		aTranceActivity activity = startMain();
		type(activity, "Good morning");
		activity.inputField.setText("");
		// Waiting 1600 ms lets any pending work run; an empty input clears the output and leaves
		// the engine with nothing to do.
		pass(1600);
		assertEquals("", activity.htmlContent);
		assertTrue(Translate.translationDone());
		assertEquals(View.INVISIBLE, activity.progressBar.getVisibility());
	}

	@Test
	public void swapTurnsTheDirectionRoundAndTranslatesTheTranslation() throws Exception {
		aTranceActivity activity = startMain();
		type(activity, "Good morning");
		// Swapping exchanges the spinners and moves the translation into the input, which is then
		// translated back.
		activity.findViewById(Conf.getId("swap_lang")).performClick();
		waitFor(() -> "Good morning".equals(activity.htmlContent));
		assertEquals(4, activity.sourceLangSpinner.getSelectedItemPosition());
		assertEquals(0, activity.destLangSpinner.getSelectedItemPosition());
		assertEquals("Buenos días", activity.inputField.getText().toString());
	}

	@Test
	public void spanishTypedForEnglishToSpanishTurnsTheLanguagesRound() throws Exception {
		aTranceActivity activity = startMain();
		// Spanish typed while translating English to Spanish turns the spinners round, and the
		// text comes out in English.
		type(activity, "La casa es grande");
		waitFor(() -> "The house is big".equals(activity.htmlContent));
		assertEquals(4, activity.sourceLangSpinner.getSelectedItemPosition());
		assertEquals(0, activity.destLangSpinner.getSelectedItemPosition());
	}

	@Test
	public void lockedLanguagesShowTheAdvertAndGoBack() {
		aTranceActivity activity = startMain();
		// Position 5 is locked, so the advert shows and the source goes back to 0.
		activity.sourceLangSpinner.setSelection(5);
		idle();
		Dialog advert = ShadowDialog.getLatestDialog();
		assertTrue(advert.isShowing());
		assertEquals(0, activity.sourceLangSpinner.getSelectedItemPosition());
		// Button01 opens Conf.marketURL, and DlgCloseButton closes the advert.
		advert.findViewById(Conf.getId("Button01")).performClick();
		Intent market = shadowOf(activity).getNextStartedActivity();
		assertEquals(Conf.marketURL, market.getDataString());
		advert.findViewById(Conf.getId("DlgCloseButton")).performClick();
		assertFalse(advert.isShowing());

		// The target goes back to the target set before, Spanish.
		activity.destLangSpinner.setSelection(5);
		idle();
		assertEquals(4, activity.destLangSpinner.getSelectedItemPosition());
		assertEquals(0, activity.sourceLangSpinner.getSelectedItemPosition());
		// A locked target shows a new advert dialog, not the one closed above.
		assertTrue(ShadowDialog.getLatestDialog() != advert);
	}

	@Test
	public void clearEmptiesTheInputAndASecondPressBringsItBack() {
		aTranceActivity activity = startMain();
		activity.inputField.setText("Good morning");
		View clear = activity.findViewById(Conf.getId("btn_clear"));
		// The first press keeps the removed text, so a second press puts it back.
		clear.performClick();
		assertEquals("", activity.inputField.getText().toString());
		clear.performClick();
		assertEquals("Good morning", activity.inputField.getText().toString());
	}

	@Test
	public void tappingTheOutputHidesTheKeyboardAndPageAlertsShowAsDialogs() {
		aTranceActivity activity = startMain();
		InputMethodManager keyboard = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
		keyboard.showSoftInput(activity.inputField, 0);
		activity.outputView.performClick();
		assertFalse(shadowOf(keyboard).isSoftInputVisible());

		boolean[] confirmed = new boolean[1];
		// JsResult calls the receiver when it is confirmed, so confirmed[0] shows that the alert
		// was answered.
		JsResult result = new JsResult(r -> confirmed[0] = true);
		activity.outputView.getWebChromeClient().onJsAlert(activity.outputView, "about:blank", "Hello", result);
		assertEquals("Hello", message(latestAlert()));
		assertTrue(confirmed[0]);
	}

	@Test
	public void saveWritesTheInputItsTranslationAndBothLanguagesToTheHistory() throws Exception {
		aTranceActivity activity = startMain();
		type(activity, "Good morning");
		activity.findViewById(Conf.getId("btn_save")).performClick();
		HistoryData history = new HistoryData(activity);
		Cursor saved = history.query();
		assertTrue(saved.moveToFirst());
		assertEquals("Good morning", saved.getString(saved.getColumnIndex(HistoryData.C_INPUT)));
		assertEquals("Buenos días", saved.getString(saved.getColumnIndex(HistoryData.C_TRANSLATION)));
		// The stored language numbers, 1 and 5, are not the spinner positions 0 and 4 of English
		// and Spanish.
		assertEquals(1, saved.getInt(saved.getColumnIndex(HistoryData.C_FROM_LANG)));
		assertEquals(5, saved.getInt(saved.getColumnIndex(HistoryData.C_TO_LANG)));
		history.close();
	}

	@Test
	public void aBadTranslationIsStoredOnYesOnly() throws Exception {
		aTranceActivity activity = startMain();
		type(activity, "Good morning");
		// Checking the box asks for confirmation; yes stores the pair as f1 and t1 with count 1 in
		// the inccorects preferences.
		activity.incorrectCheckBox.setChecked(true);
		click(latestAlert(), DialogInterface.BUTTON_POSITIVE);
		SharedPreferences reports = activity.getSharedPreferences("inccorects", 0);
		assertEquals(1, reports.getLong("count", 0));
		assertEquals("Good morning", reports.getString("f1", null));
		assertEquals("Buenos días", reports.getString("t1", null));

		// Unchecking and checking again asks once more; no stores nothing, so the count stays 1.
		activity.incorrectCheckBox.setChecked(false);
		activity.incorrectCheckBox.setChecked(true);
		click(latestAlert(), DialogInterface.BUTTON_NEGATIVE);
		assertEquals(1, reports.getLong("count", 0));
	}

	@Test
	public void pastTwentyReportsGoToTheServerWhichClearsThem() throws Exception {
		server = host.LanguageDataServer.start(SERVED);
		aTranceActivity activity = startMain();
		SharedPreferences reports = activity.getSharedPreferences("inccorects", 0);
		// Starting from 20, the next report is the 21st, stored as f21 and then sent.
		reports.edit().putLong("count", 20).commit();
		type(activity, "Good morning");
		activity.incorrectCheckBox.setChecked(true);
		click(latestAlert(), DialogInterface.BUTTON_POSITIVE);
		// Sending clears every stored report.
		waitFor(() -> reports.getAll().isEmpty());
		assertEquals(1, server.reports.size());
		// The report body is form encoded, so the space becomes '+'.
		assertTrue(server.reports.get(0).contains("f21=Good+morning"));
	}
}
