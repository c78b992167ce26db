package com.jalnero.atrance;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Handler;
import android.view.Window;

import java.io.Closeable;

/**
 * Helpers of the crop screen and of the free edition's offers.
 */
final class Util {

	private Util() {
	}

	static Bitmap rotateImage(Bitmap source, float degrees) {
		Matrix matrix = new Matrix();
		matrix.postRotate(degrees);
		return Bitmap.createBitmap(source, 0, 0, source.getWidth(), source.getHeight(), matrix, true);
	}

	/**
	 * Scales the source to cover targetWidth by targetHeight, keeping its aspect, and centres it
	 * there, cutting off what overflows. Without scaleUp a smaller source keeps its size.
	 */
	static Bitmap transform(Matrix scaler, Bitmap source, int targetWidth, int targetHeight, boolean scaleUp) {
		float scale = Math.max((float) targetWidth / source.getWidth(), (float) targetHeight / source.getHeight());
		if (scale > 1F && !scaleUp) {
			scale = 1F;
		}
		scaler.setScale(scale, scale);
		scaler.postTranslate((targetWidth - source.getWidth() * scale) / 2F, (targetHeight - source.getHeight() * scale) / 2F);
		Bitmap result = Bitmap.createBitmap(targetWidth, targetHeight, Bitmap.Config.RGB_565);
		new Canvas(result).drawBitmap(source, scaler, new Paint(Paint.FILTER_BITMAP_FLAG));
		return result;
	}

	static void closeSilently(Closeable closeable) {
		if (closeable == null) {
			return;
		}
		try {
			closeable.close();
		} catch (Throwable t) {
			// nothing to do
		}
	}

	/**
	 * Runs job on a new thread behind a progress dialog, which the handler closes when it ends.
	 */
	static void startBackgroundJob(MonitoredActivity activity, String title, String message, Runnable job, Handler handler) {
		ProgressDialog dialog = ProgressDialog.show(activity, title, message, true, false);
		new Thread(new DialogTaskRunner(activity, job, dialog, handler)).start();
	}

	/**
	 * Offers the full version, which has every language.
	 */
	static void fullModeAdvert(Activity activity) {
		Dialog dialog = new Dialog(activity);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(Conf.getLayout("ad_dialog"));
		dialog.findViewById(Conf.getId("Button01")).setOnClickListener(new OpenUrlListener(activity, Conf.marketURL));
		dialog.findViewById(Conf.getId("DlgCloseButton")).setOnClickListener(new CloseDialogListener(dialog));
		dialog.show();
	}

	static void installASRData(Activity activity) {
		openUrl(activity, Conf.ASRURL);
	}

	static void openUrl(Activity activity, String url) {
		try {
			activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
		} catch (ActivityNotFoundException e) {
			// no store on this device
		}
	}
}
