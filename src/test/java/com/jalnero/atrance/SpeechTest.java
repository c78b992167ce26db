/*
 * Checks the main screen's speak buttons and voice input against Robolectric's TextToSpeech and
 * SpeechRecognizer shadows. Each speak button says its text in the matching language and shows the
 * silent-mode icon while speaking. A missing voice or a failed engine leads to dialogs offering an
 * install. Recognised words fill the input, which is then translated.
 */
package com.jalnero.atrance;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.speech.RecognizerIntent;
import android.speech.SpeechRecognizer;
import android.speech.tts.TextToSpeech;
import android.widget.Button;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Locale;

import org.junit.Test;
import org.robolectric.shadows.ShadowSpeechRecognizer;
import org.robolectric.shadows.ShadowTextToSpeech;

public class SpeechTest extends AppTest {

	/**
	 * Returns the drawable resource id behind the button's left compound drawable, which is the
	 * speaking or silent icon.
	 */
	private static int icon(Button button) {
		return shadowOf(button.getCompoundDrawables()[0]).getCreatedFromResId();
	}

	@Test
	public void theInputIsSpokenInTheSourceLanguageAndASecondPressStopsIt() {
		// Only English is marked available, so speaking the input finds a voice.
		ShadowTextToSpeech.addLanguageAvailability(new Locale("en"));
		aTranceActivity activity = startMain();
		// With an empty input, the first press creates no speech engine.
		activity.speakInputButton.performClick();
		assertNull(activity.tts);

		activity.inputField.setText("Good morning");
		activity.speakInputButton.performClick();
		ShadowTextToSpeech speech = shadowOf(activity.tts);
		assertEquals("Good morning", speech.getLastSpokenText());
		assertEquals("en", speech.getCurrentLanguage().getLanguage());
		assertEquals(Conf.getDrawable("ic_lock_silent_mode"), icon(activity.speakInputButton));
		// Letting the looper run ends the utterance and brings the off icon back.
		idle();
		assertEquals(Conf.getDrawable("ic_lock_silent_mode_off"), icon(activity.speakInputButton));

		// The first press starts speaking again and the second stops it, which leaves the off
		// icon.
		activity.speakInputButton.performClick();
		activity.speakInputButton.performClick();
		assertTrue(speech.isStopped());
		assertEquals(Conf.getDrawable("ic_lock_silent_mode_off"), icon(activity.speakInputButton));
	}

	@Test
	public void theTranslationIsSpokenInTheTargetLanguage() throws Exception {
		// Only Spanish is available, and the translation is spoken with it.
		ShadowTextToSpeech.addLanguageAvailability(new Locale("es"));
		aTranceActivity activity = startMain();
		type(activity, "Good morning");
		activity.speakTranslatedButton.performClick();
		assertEquals("Buenos días", shadowOf(activity.tts).getLastSpokenText());
		assertEquals("es", shadowOf(activity.tts).getCurrentLanguage().getLanguage());
		assertEquals(Conf.getDrawable("ic_lock_silent_mode"), icon(activity.speakTranslatedButton));
		idle();
		assertEquals(Conf.getDrawable("ic_lock_silent_mode_off"), icon(activity.speakTranslatedButton));
	}

	@Test
	public void aMissingVoiceOffersItsInstallAndAFailedEngineSaysSo() {
		// No language is marked available, so the engine has no English voice and the app offers
		// to get one.
		aTranceActivity activity = startMain();
		activity.inputField.setText("Good morning");
		activity.speakInputButton.performClick();
		assertEquals(Conf.getString("no_voice_message"), message(latestAlert()));
		// With no installer present, the positive button opens Conf.TTSURL.
		click(latestAlert(), DialogInterface.BUTTON_POSITIVE);
		assertEquals(Conf.TTSURL, shadowOf(activity).getNextStartedActivity().getDataString());

		// A speech engine that installs voices
		ComponentName installer = new ComponentName("speech.engine", "speech.engine.Install");
		shadowOf(activity.getPackageManager()).addActivityIfNotPresent(installer);
		IntentFilter installs = new IntentFilter(TextToSpeech.Engine.ACTION_INSTALL_TTS_DATA);
		// Implicit activity starts only match filters carrying CATEGORY_DEFAULT, so the installer
		// is found once this category is added.
		installs.addCategory(Intent.CATEGORY_DEFAULT);
		shadowOf(activity.getPackageManager()).addIntentFilterForActivity(installer, installs);
		activity.speakInputButton.performClick();
		click(latestAlert(), DialogInterface.BUTTON_POSITIVE);
		assertEquals(TextToSpeech.Engine.ACTION_INSTALL_TTS_DATA, shadowOf(activity).getNextStartedActivity().getAction());

		activity.speakInputButton.performClick();
		// The negative button closes the dialog and starts nothing.
		click(latestAlert(), DialogInterface.BUTTON_NEGATIVE);
		assertFalse(latestAlert().isShowing());
		assertNull(shadowOf(activity).getNextStartedActivity());

		// An engine that fails to start makes the app report no_install_tts.
		shadowOf(activity.tts).getOnInitListener().onInit(TextToSpeech.ERROR);
		assertEquals(Conf.getString("no_install_tts"), message(latestAlert()));
	}

	@Test
	public void spokenWordsGoIntoTheInputAndAreTranslated() throws Exception {
		aTranceActivity activity = startMain();
		// The voice button starts listening in en-US and opens the static speakNowDialog.
		activity.findViewById(Conf.getId("btn_input_voice")).performClick();
		ShadowSpeechRecognizer recognizer = shadowOf(ShadowSpeechRecognizer.getLatestSpeechRecognizer());
		assertEquals("en-US", recognizer.getLastRecognizerIntent().getStringExtra(RecognizerIntent.EXTRA_LANGUAGE));
		assertEquals(Conf.getString("Speak_now"), message(aTranceActivity.speakNowDialog));

		Bundle partial = new Bundle();
		partial.putStringArrayList(SpeechRecognizer.RESULTS_RECOGNITION, new ArrayList<>(Arrays.asList("Good")));
		// Partial results already replace the input text.
		recognizer.triggerOnPartialResults(partial);
		assertEquals("Good", activity.inputField.getText().toString());
		Bundle results = new Bundle();
		results.putStringArrayList(SpeechRecognizer.RESULTS_RECOGNITION, new ArrayList<>(Arrays.asList("Good morning", "Good mourning")));
		// The final results hold two guesses; the first goes into the input, the dialog closes and
		// translation follows.
		recognizer.triggerOnResults(results);
		assertEquals("Good morning", activity.inputField.getText().toString());
		assertFalse(aTranceActivity.speakNowDialog.isShowing());
		waitFor(() -> "Buenos días".equals(activity.htmlContent));
	}

	@Test
	public void aRecogniserServerErrorOffersTheRecognitionDataAndCancelStopsListening() {
		aTranceActivity activity = startMain();
		activity.findViewById(Conf.getId("btn_input_voice")).performClick();
		// The dialog's positive button stops listening and closes it.
		click(aTranceActivity.speakNowDialog, DialogInterface.BUTTON_POSITIVE);
		assertFalse(aTranceActivity.speakNowDialog.isShowing());

		activity.findViewById(Conf.getId("btn_input_voice")).performClick();
		// A server error turns the same dialog into the missing-recognition-data message, and its
		// positive button opens Conf.ASRURL.
		shadowOf(ShadowSpeechRecognizer.getLatestSpeechRecognizer()).triggerOnError(SpeechRecognizer.ERROR_SERVER);
		assertEquals(Conf.getString("str_sr_data_missing_message"), message(aTranceActivity.speakNowDialog));
		click(aTranceActivity.speakNowDialog, DialogInterface.BUTTON_POSITIVE);
		assertEquals(Conf.ASRURL, shadowOf(activity).getNextStartedActivity().getDataString());
	}
}
