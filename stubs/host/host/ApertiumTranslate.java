// Stand-in for the native translation engine "tranlib" (cannot be had): a Robolectric shadow of
// com.jalnero.atrance.Translate that hands the work on to Debian's Apertium (apertium-eng-spa).
// Only the members that the app calls.
package host;

import android.content.res.AssetManager;

import com.jalnero.atrance.Translate;

import java.io.File;
import java.io.IOException;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(Translate.class)
public class ApertiumTranslate {
	/** Language codes, spinner position + 1; the enes data holds these two only. */
	private static final int ENGLISH = 1;
	private static final int SPANISH = 5;

	private static volatile boolean initialized;
	private static volatile boolean done = true;
	private static volatile String translation = "";
	private static volatile int sourceLanguage;
	/** Counts the translations started; only the latest one reports. */
	private static int started;

	/** Forgets all state; the run calls it before each test. */
	public static synchronized void reset() {
		started++;
		initialized = false;
		done = true;
		translation = "";
		sourceLanguage = 0;
	}

	/** Takes the data files; succeeds only when both exist. */
	@Implementation
	protected static boolean initTranslate(AssetManager assets, String dict, String data) {
		initialized = new File(dict).isFile() && new File(data).isFile();
		return initialized;
	}

	@Implementation
	protected static boolean initialized() {
		return initialized;
	}

	/**
	 * Translates in the background into toWhatLang from the other language; translationDone
	 * tells when getTranslation and getSourceLanguage hold the result.
	 */
	@Implementation
	protected static synchronized boolean startTranslate(String whatText, int toWhatLang) {
		if (!initialized || !done) {
			return false;
		}
		done = false;
		int number = ++started;
		new Thread(() -> translate(number, whatText, toWhatLang)).start();
		return true;
	}

	private static void translate(int number, String text, int target) {
		String result = "";
		int source = target == ENGLISH ? SPANISH : ENGLISH;
		try {
			String pair = target == ENGLISH ? "spa-eng" : "eng-spa";
			// Without -u Apertium marks each word it does not know with '*': the text is in the
			// language that leaves fewer unknown.
			int unknownAsEnglish = unknownWords(Command.run(text, "apertium", "eng-spa"));
			int unknownAsSpanish = unknownWords(Command.run(text, "apertium", "spa-eng"));
			if (unknownAsEnglish != unknownAsSpanish) {
				source = unknownAsEnglish < unknownAsSpanish ? ENGLISH : SPANISH;
			}
			result = Command.run(text, "apertium", "-u", pair).trim();
		} catch (IOException e) {
			// nothing translated
		}
		synchronized (ApertiumTranslate.class) {
			if (number == started) {
				translation = result;
				sourceLanguage = source;
				done = true;
			}
		}
	}

	private static int unknownWords(String marked) {
		return marked.split("\\*", -1).length - 1;
	}

	@Implementation
	protected static boolean translationDone() {
		return done;
	}

	@Implementation
	protected static boolean aborted() {
		return false;
	}

	@Implementation
	protected static String getTranslation() {
		return translation;
	}

	@Implementation
	protected static int getSourceLanguage() {
		return sourceLanguage;
	}
}
