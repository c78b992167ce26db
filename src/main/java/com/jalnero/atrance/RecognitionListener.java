/*
 * Receives speech recognizer callbacks for aTranceActivity; most of them only log under the reco
 * tag. Partial results are joined into one string, stable text first and then unstable text, and
 * written to inputField. Final results put only the first candidate there and hide speakNowDialog.
 * On a server error, the speak-now dialog is replaced by one that offers to install recognition
 * data. onError, onPartialResults and onResults each swallow any Throwable.
 */
package com.jalnero.atrance;

import android.app.AlertDialog;
import android.os.Bundle;
import android.speech.SpeechRecognizer;
import android.util.Log;

import java.util.ArrayList;

final class RecognitionListener
	implements android.speech.RecognitionListener
{
	final aTranceActivity activity;

	RecognitionListener(aTranceActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public final void onBeginningOfSpeech()
	{
		Log.d("reco", "onBeginningOfSpeech");
	}

	@Override
	public final void onBufferReceived(byte[] buffer)
	{
		Log.d("reco", "onBufferReceived");
	}

	@Override
	public final void onEndOfSpeech()
	{
		Log.d("reco", "onEndofSpeech");
	}

	@Override
	public final void onError(int error)
	{
		try
		{
			Log.d("reco", "error " + error);
			// Every error hides the speak-now dialog first; hide keeps the dialog, and the field
			// still points at it.
			if (aTranceActivity.speakNowDialog != null)
				aTranceActivity.speakNowDialog.hide();
			// A server error is answered with a dialog offering to install recognition data, which
			// replaces speakNowDialog.
			if (error == SpeechRecognizer.ERROR_SERVER)
			{
				if (aTranceActivity.speakNowDialog != null)
					aTranceActivity.speakNowDialog.hide();
				// The new dialog is stored in speakNowDialog, so later hides and
				// ShowDownloadDialogTask act on it.
				aTranceActivity.speakNowDialog = new AlertDialog.Builder(aTranceActivity.currentActivity).setTitle(Conf.getString("str_sr_data_missing_title")).setMessage(Conf.getString("str_sr_data_missing_message")).setPositiveButton(Conf.getString("Ok"), new InstallAsrDataListener(this)).show();
			}
		}
		catch (Throwable e)
		{
		}
	}

	@Override
	public final void onEvent(int eventType, Bundle params)
	{
		Log.d("reco", "onEvent " + eventType);
	}

	@Override
	public final void onPartialResults(Bundle partialResults)
	{
		try
		{
			String text = "";
			Log.d("reco", "onPartialResults " + partialResults);
			ArrayList<String> results = partialResults.getStringArrayList("results_recognition");
			if (results != null)
			{
				for (int i = 0; i < results.size(); i++)
				{
					Log.d("reco", "result " + results.get(i));
					// Candidates are joined with no separator; e.g. "hello" and " wor" give "hello
					// wor".
					text = text + results.get(i);
				}
			}
			// Unstable text is appended after the stable results, which keeps the in-progress tail
			// at the end.
			ArrayList<String> unstableResults = partialResults.getStringArrayList("android.speech.extra.UNSTABLE_TEXT");
			if (unstableResults != null)
			{
				for (int i = 0; i < unstableResults.size(); i++)
				{
					Log.d("reco", "result " + unstableResults.get(i));
					text = text + unstableResults.get(i);
				}
			}
			activity.inputField.setText(text);
			// lastVoiceText is cleared on both partial and final results.
			activity.lastVoiceText = "";
		}
		catch (Throwable e)
		{
		}
	}

	@Override
	public final void onReadyForSpeech(Bundle params)
	{
		Log.d("reco", "onReadyForSpeech");
	}

	@Override
	public final void onResults(Bundle resultsBundle)
	{
		try
		{
			String text = "";
			Log.d("reco", "onResults " + resultsBundle);
			ArrayList<String> results = resultsBundle.getStringArrayList("results_recognition");
			// A missing result list throws here and is caught, which leaves inputField unchanged.
			for (int i = 0; i < results.size(); i++)
			{
				Log.d("reco", "result " + results.get(i));
				// Keeps only the first candidate, and later ones are just logged; e.g. ["hello",
				// "yellow"] gives "hello".
				text = i == 0 ? results.get(i) : text;
			}
			activity.inputField.setText(text);
			activity.lastVoiceText = "";
			// The dialog is hidden only after the text has been set.
			if (aTranceActivity.speakNowDialog != null)
				aTranceActivity.speakNowDialog.hide();
		}
		catch (Throwable e)
		{
		}
	}

	@Override
	public final void onRmsChanged(float rmsdB)
	{
		Log.d("reco", "onRmsChanged");
	}
}
