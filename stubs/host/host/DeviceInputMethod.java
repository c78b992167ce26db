// Stand-in for the device's input method: Robolectric's InputMethodManager never says it is
// active. On a device it is active while it serves a view, as it does while its keyboard shows.
package host;

import android.view.inputmethod.InputMethodManager;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowInputMethodManager;

@Implements(InputMethodManager.class)
public class DeviceInputMethod extends ShadowInputMethodManager {

	@Implementation
	protected boolean isActive() {
		return isSoftInputVisible();
	}
}
