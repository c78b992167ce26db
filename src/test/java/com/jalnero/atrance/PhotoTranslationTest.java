/*
 * Drives the picture-to-translation path under Robolectric: the main screen opens the camera
 * screen, which saves a picture or hands over to the gallery picker; the main screen then starts
 * the crop screen on that file, and the crop's result leads to text being read and translated.
 * Helpers draw a known 640 by 480 page, start the crop screen and wait for its box, call the
 * preview surface's callbacks and send touches to the crop view. Every box coordinate the crop
 * tests check is derived from that page size.
 */
package com.jalnero.atrance;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.hardware.Camera;
import android.net.Uri;
import android.view.MotionEvent;
import android.view.SurfaceHolder;

import host.DeviceCamera;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.file.Files;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSurfaceView;
import org.robolectric.util.ReflectionHelpers;

/**
 * Native graphics make the canvas draw real pixels, which the tests then decode, measure and
 * sample.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PhotoTranslationTest extends AppTest {

	/** A JPEG picture of the text, black on white; no text makes a blank page. */
	static File picture(String text) throws IOException {
		// The 640 by 480 size fixes the crop numbers below; its shorter side, 480, gives the 384
		// pixel default box.
		Bitmap page = Bitmap.createBitmap(640, 480, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(page);
		canvas.drawColor(Color.WHITE);
		Paint ink = new Paint(Paint.ANTI_ALIAS_FLAG);
		ink.setTextSize(56);
		// An empty string draws nothing and leaves a plain white page.
		canvas.drawText(text, 140, 250, ink);
		// Each call gets a new unique name, so tests never share a picture file.
		File file = File.createTempFile("picture", ".jpg", RuntimeEnvironment.getApplication().getCacheDir());
		try (OutputStream out = new FileOutputStream(file)) {
			// Tests later compare these exact bytes with the files the app saves or copies.
			page.compress(Bitmap.CompressFormat.JPEG, 95, out);
		}
		return file;
	}

	/**
	 * Clicks the main screen's btn_ocr and returns the intent it started for a result; tests read
	 * its lang and image-path extras and later feed a result back for that same intent.
	 */
	private Intent openCamera(aTranceActivity activity) {
		activity.findViewById(Conf.getId("btn_ocr")).performClick();
		return shadowOf(activity).getNextStartedActivityForResult().intent;
	}

	/**
	 * Builds the crop screen's starting intent with the extras the main screen passes: the picture
	 * path, English, and whether the picture came from the gallery.
	 */
	private static Intent crop(File image, boolean fromGallery) {
		return new Intent(RuntimeEnvironment.getApplication(), CropImage.class)
				.putExtra("image-path", image.getPath()).putExtra("lang", "English").putExtra("from_gallery", fromGallery);
	}

	private CropImage startCrop(File image, boolean fromGallery) {
		return startCrop(crop(image, fromGallery));
	}

	/**
	 * The box may not exist yet when setup returns, so this waits for cropHighlight before any
	 * test reads it.
	 */
	private CropImage startCrop(Intent intent) {
		CropImage crop = Robolectric.buildActivity(CropImage.class, intent).setup().get();
		waitFor(() -> crop.cropHighlight != null);
		return crop;
	}

	/**
	 * Plays the device's part by calling every callback registered on the preview's holder, either
	 * to create or to destroy the surface.
	 */
	private static void surface(PhotoActivity photo, boolean created) {
		ShadowSurfaceView.FakeSurfaceHolder surface = shadowOf(photo.cameraView).getFakeSurfaceHolder();
		for (SurfaceHolder.Callback callback : surface.getCallbacks()) {
			if (created) {
				callback.surfaceCreated(surface);
			} else {
				callback.surfaceDestroyed(surface);
			}
		}
	}

	/**
	 * Sends one event in view coordinates, with zero down and event times and no meta state.
	 */
	private static void touch(CropImage crop, int action, float x, float y) {
		crop.mImageView.onTouchEvent(MotionEvent.obtain(0, 0, action, x, y, 0));
	}

	@Test
	public void theCameraTakesThePictureAndTheMainScreenGoesOnToTheCrop() throws Exception {
		// Registers camera id 0 with default info so the camera screen has a camera to open.
		ShadowCamera.addCameraInfo(0, new Camera.CameraInfo());
		File taken = picture("Good morning");
		// The shot is expected to come back as exactly this file's bytes; system properties are
		// JVM-wide, so this one is cleared once the saved picture has been compared.
		System.setProperty("camera.picture", taken.getPath());
		aTranceActivity activity = startMain();
		Intent camera = openCamera(activity);
		assertEquals("English", camera.getStringExtra("lang"));
		PhotoActivity photo = Robolectric.buildActivity(PhotoActivity.class, camera).setup().get();
		assertEquals("English", ReflectionHelpers.getField(photo.drawView, "text"));
		// The device makes the preview's surface.
		surface(photo, true);
		photo.cameraView.performClick();
		assertTrue(shadowOf(photo.cameraView.camera).hasRequestedAutoFocus());

		// The shutter saves the picture to the image-path the main screen chose and finishes the
		// camera screen.
		photo.findViewById(Conf.getId("buttonClick")).performClick();
		assertTrue(photo.isFinishing());
		File saved = new File(camera.getStringExtra("image-path"));
		assertArrayEquals(Files.readAllBytes(taken.toPath()), Files.readAllBytes(saved.toPath()));
		System.clearProperty("camera.picture");

		// Even a cancelled camera result makes the main screen start the crop on the saved file,
		// marked as not from the gallery.
		shadowOf(activity).receiveResult(camera, Activity.RESULT_CANCELED, null);
		Intent crop = shadowOf(activity).getNextStartedActivityForResult().intent;
		assertEquals(CropImage.class.getName(), crop.getComponent().getClassName());
		assertEquals(saved.getPath(), crop.getStringExtra("image-path"));
		assertFalse(crop.getBooleanExtra("from_gallery", true));
	}

	@Test
	public void aCameraInUseByAnotherAppLeavesThePreviewEmptyAndTheShutterIdle() {
		ShadowCamera.addCameraInfo(0, new Camera.CameraInfo());
		// With the camera marked in use, opening it yields no Camera, so the preview stays empty
		// and the shutter click leaves the screen open.
		DeviceCamera.inUse = true;
		PhotoActivity photo = Robolectric.buildActivity(PhotoActivity.class, openCamera(startMain())).setup().get();
		surface(photo, true);
		assertNull(photo.cameraView.camera);
		photo.findViewById(Conf.getId("buttonClick")).performClick();
		assertFalse(photo.isFinishing());
		// Destroying the surface has to cope with a camera that was never opened.
		surface(photo, false);
	}

	@Test
	public void theGalleryButtonLetsThePickedImageBeCropped() throws Exception {
		aTranceActivity activity = startMain();
		Intent camera = openCamera(activity);
		PhotoActivity photo = Robolectric.buildActivity(PhotoActivity.class, camera).setup().get();
		// The gallery button finishes the camera screen; its result code and intent are handed to
		// the main screen as Android would hand them.
		photo.findViewById(Conf.getId("btn_gallery")).performClick();
		assertTrue(photo.isFinishing());

		shadowOf(activity).receiveResult(camera, shadowOf(photo).getResultCode(), shadowOf(photo).getResultIntent());
		// The main screen then asks for any image through ACTION_GET_CONTENT.
		Intent picker = shadowOf(activity).getNextStartedActivityForResult().intent;
		assertEquals(Intent.ACTION_GET_CONTENT, picker.getAction());
		assertEquals("image/*", picker.getType());
		File picked = picture("Good morning");
		// The picked file's Uri comes back, and the crop starts with from_gallery true on a file
		// holding the same bytes.
		shadowOf(activity).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
		Intent crop = shadowOf(activity).getNextStartedActivityForResult().intent;
		assertTrue(crop.getBooleanExtra("from_gallery", false));
		assertArrayEquals(Files.readAllBytes(picked.toPath()),
				Files.readAllBytes(new File(crop.getStringExtra("image-path")).toPath()));
	}

	@Test
	public void theCropScreenSavesTheBoxedPartOverThePicture() throws Exception {
		File image = picture("Good morning");
		// Worked for the 640 by 480 page: 480 × 4/5 = 384, left (640 − 384) / 2 = 128, top (480 −
		// 384) / 2 = 48, so the box spans 128..512 by 48..432.
		CropImage crop = startCrop(image, true);
		// With no face, the box is a centred square of four fifths of the shorter side.
		assertEquals(new Rect(128, 48, 512, 432), crop.cropHighlight.getCropRect());
		// Saving writes the 384 by 384 crop over the same image path, which the test then decodes.
		crop.findViewById(Conf.getId("save")).performClick();
		waitFor(crop::isFinishing);
		assertEquals(Activity.RESULT_OK, shadowOf(crop).getResultCode());
		Bitmap saved = BitmapFactory.decodeFile(image.getPath());
		assertEquals(384, saved.getWidth());
		assertEquals(384, saved.getHeight());
	}

	@Test
	public void aCropThatCannotBeWrittenIsNotReportedAsSaved() throws Exception {
		File card = new File(RuntimeEnvironment.getApplication().getCacheDir(), "card");
		card.mkdir();
		// The picture is moved into its own directory, so that deleting both later leaves nowhere
		// to write the crop.
		File image = Files.move(picture("Good morning").toPath(), new File(card, "picture.jpg").toPath()).toFile();
		CropImage crop = startCrop(image, true);
		// The card is taken out.
		image.delete();
		// A directory can only be deleted once it is empty, so the image goes first.
		card.delete();
		crop.findViewById(Conf.getId("save")).performClick();
		waitFor(crop::isFinishing);
		assertEquals(Activity.RESULT_CANCELED, shadowOf(crop).getResultCode());
	}

	@Test
	public void aCircleCropIntoALargerOutputKeepsItsCornersClear() throws Exception {
		// circleCrop, a 400 by 400 output, no scaling and return-data make the crop come back as a
		// bitmap in the result's data extra.
		CropImage crop = startCrop(crop(picture("Good morning"), true).putExtra("circleCrop", "true")
				.putExtra("outputX", 400).putExtra("outputY", 400).putExtra("scale", false).putExtra("return-data", true));
		crop.findViewById(Conf.getId("save")).performClick();
		// Unscaled, the 384 crop is offset by (400 − 384) / 2 = 8; pixel (10, 10) is about 269
		// pixels from the centre (200, 200), while (200, 20) is only 180 above it.
		Bitmap result = shadowOf(crop).getResultIntent().getParcelableExtra("data");
		// The 384 pixel crop sits in the middle; its corner is outside the circle, its top inside.
		assertEquals(0, Color.alpha(result.getPixel(10, 10)));
		assertEquals(Color.WHITE, result.getPixel(200, 20));
	}

	@Test
	public void theBoxMovesByItsInsideAndGrowsByAnEdgeAndStaysOnTheImage() throws Exception {
		CropImage crop = startCrop(picture("Good morning"), true);
		CropHighlight box = crop.cropHighlight;
		Rect start = box.getCropRect();
		// drawRect is the box in screen pixels; scale turns image pixels into screen pixels, so
		// drags can be given in image units.
		Rect onScreen = new Rect(box.drawRect);
		float scale = (float) onScreen.width() / start.width();

		// Dragging from the inside 1000 screen pixels to the right stops at the image's right
		// edge: left 640 − 384 = 256, right 640, height unchanged.
		touch(crop, MotionEvent.ACTION_DOWN, onScreen.centerX(), onScreen.centerY());
		touch(crop, MotionEvent.ACTION_MOVE, onScreen.centerX() + 1000, onScreen.centerY());
		touch(crop, MotionEvent.ACTION_UP, onScreen.centerX() + 1000, onScreen.centerY());
		assertEquals(new Rect(256, 48, 640, 432), box.getCropRect());

		Rect moved = new Rect(box.drawRect);
		// Pulling the left edge in by 20 image pixels trims both sides: width 384 − 2 × 20 = 344,
		// centre still (256 + 640) / 2 = 448, height still 384.
		touch(crop, MotionEvent.ACTION_DOWN, moved.left, moved.centerY());
		touch(crop, MotionEvent.ACTION_MOVE, moved.left + 20 * scale, moved.centerY());
		touch(crop, MotionEvent.ACTION_UP, moved.left + 20 * scale, moved.centerY());
		Rect shrunk = box.getCropRect();
		assertEquals(344, shrunk.width());
		assertEquals(384, shrunk.height());
		assertEquals(448, shrunk.centerX());
	}

	@Test
	public void rotatingTurnsTheImageAndTheLanguageStaysEnglishOrSpanish() throws Exception {
		CropImage crop = startCrop(picture("Good morning"), true);
		// A quarter turn makes the 640 by 480 bitmap 480 wide; turning back restores 640.
		crop.findViewById(Conf.getId("rotateRight")).performClick();
		assertEquals(480, crop.sourceBitmap.getWidth());
		crop.findViewById(Conf.getId("rotateLeft")).performClick();
		assertEquals(640, crop.sourceBitmap.getWidth());

		// Position 4 shows Spanish; picking position 2 is refused, leaving 4 selected and a dialog
		// showing.
		crop.langSpinner.setSelection(4);
		idle();
		assertEquals("Spanish", crop.currentLangView.getText().toString());
		crop.langSpinner.setSelection(2);
		idle();
		assertEquals(4, crop.langSpinner.getSelectedItemPosition());
		assertTrue(ShadowDialog.getLatestDialog().isShowing());

		crop.findViewById(Conf.getId("discard")).performClick();
		assertTrue(crop.isFinishing());
		assertEquals(Activity.RESULT_CANCELED, shadowOf(crop).getResultCode());
	}

	@Test
	public void theTextReadOffTheCroppedPictureIsTranslatedAndThePictureDeleted() throws Exception {
		aTranceActivity activity = startMain();
		Intent camera = openCamera(activity);
		// The picture goes to the path the camera intent names, where the camera screen would have
		// saved it.
		File image = new File(camera.getStringExtra("image-path"));
		Files.copy(picture("Good morning").toPath(), image.toPath());
		shadowOf(activity).receiveResult(camera, Activity.RESULT_CANCELED, null);
		Intent crop = shadowOf(activity).getNextStartedActivityForResult().intent;
		// An OK crop result with an empty intent makes the main screen read text from the file at
		// the path it chose, translate it and delete the file.
		shadowOf(activity).receiveResult(crop, Activity.RESULT_OK, new Intent());
		waitFor(() -> "Buenos días".equals(activity.htmlContent));
		assertEquals("Good morning", activity.inputField.getText().toString());
		assertFalse(image.exists());
	}

	@Test
	public void aPictureWithNoTextLeavesTheInputAsItWas() throws Exception {
		aTranceActivity activity = startMain();
		activity.inputField.setText("Good morning");
		Intent camera = openCamera(activity);
		// A blank page yields no text, so the earlier input has to survive the whole run; the wait
		// on loadingDialog going null marks its end.
		Files.copy(picture("").toPath(), new File(camera.getStringExtra("image-path")).toPath());
		shadowOf(activity).receiveResult(camera, Activity.RESULT_CANCELED, null);
		Intent crop = shadowOf(activity).getNextStartedActivityForResult().intent;
		shadowOf(activity).receiveResult(crop, Activity.RESULT_OK, new Intent());
		waitFor(() -> activity.loadingDialog == null);
		assertEquals("Good morning", activity.inputField.getText().toString());
	}
}
