// Stand-in for the native OCR engine "ocrlib" (cannot be had): a Robolectric shadow of
// com.jalnero.ocr.OCR that hands the work on to Debian's Tesseract (tesseract-ocr-eng, -spa).
// Only the members that the app calls.
package host;

import com.jalnero.ocr.OCR;

import java.io.IOException;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(OCR.class)
public class TesseractOcr {
	private static volatile String text = "";

	/** Forgets all state; the run calls it before each test. */
	public static void reset() {
		text = "";
	}

	/** Reads the text of the image at path in lang (eng, spa, ...); Tesseract keeps its own data. */
	@Implementation
	protected static boolean OCR(String path, String datapath, String lang) {
		try {
			text = Command.run("", "tesseract", path, "stdout", "-l", lang).trim();
			return true;
		} catch (IOException e) {
			text = "";
			return false;
		}
	}

	@Implementation
	protected static String getText() {
		return text;
	}
}
