// Stand-in for the device's speech engine state: Robolectric's TextToSpeech never says it is
// speaking. This one speaks from speak() until the utterance is done or stop() is called.
package host;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.speech.tts.TextToSpeech;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowTextToSpeech;

@Implements(TextToSpeech.class)
public class DeviceSpeech extends ShadowTextToSpeech {
	private boolean speaking;

	@Implementation
	protected int speak(CharSequence text, int queueMode, Bundle params, String utteranceId) {
		speaking = true;
		int result = super.speak(text, queueMode, params, utteranceId);
		// Robolectric reports the utterance done on the main looper; speaking ends with it.
		new Handler(Looper.getMainLooper()).post(() -> speaking = false);
		return result;
	}

	@Implementation
	protected boolean isSpeaking() {
		return speaking;
	}

	@Implementation
	protected int stop() {
		speaking = false;
		return super.stop();
	}
}
