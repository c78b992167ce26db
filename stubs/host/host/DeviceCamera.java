// Stand-in for the device's camera picture: Robolectric's camera hands the JPEG callback empty
// bytes. This shadow hands it the bytes of the image file that the run names in the system
// property "camera.picture" (empty bytes when it names none). While inUse, another app holds the
// camera and opening it fails, as on the device.
package host;

import android.hardware.Camera;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Paths;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowCamera;

@Implements(Camera.class)
public class DeviceCamera extends ShadowCamera {
	@RealObject
	private Camera camera;

	public static boolean inUse;

	@Implementation
	protected static Camera open() {
		if (inUse) {
			throw new RuntimeException("Fail to connect to camera service");
		}
		return ShadowCamera.open(0);
	}

	@Implementation
	protected void takePicture(Camera.ShutterCallback shutter, Camera.PictureCallback raw, Camera.PictureCallback jpeg) {
		byte[] picture = new byte[0];
		String file = System.getProperty("camera.picture");
		if (file != null) {
			try {
				picture = Files.readAllBytes(Paths.get(file));
			} catch (IOException e) {
				// no picture then
			}
		}
		if (shutter != null) {
			shutter.onShutter();
		}
		if (raw != null) {
			raw.onPictureTaken(null, camera);
		}
		if (jpeg != null) {
			jpeg.onPictureTaken(picture, camera);
		}
	}
}
