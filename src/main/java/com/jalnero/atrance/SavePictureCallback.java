/*
 * Receives the JPEG data from takePicture and writes it to the path in the image-path extra of the
 * starting intent. It then finishes the activity. Write errors are only logged, so the activity
 * finishes even when no file was written.
 */
package com.jalnero.atrance;

import android.hardware.Camera;
import android.os.Bundle;
import android.util.Log;

import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

final class SavePictureCallback implements Camera.PictureCallback
{
	final PhotoActivity activity;

	SavePictureCallback(PhotoActivity activity)
	{
		this.activity = activity;
	}

	public final void onPictureTaken(byte[] data, Camera camera)
	{
		Bundle extras = this.activity.getIntent().getExtras();
		try
		{
			String imagePath = extras.getString("image-path");
			FileOutputStream outputStream = new FileOutputStream(imagePath);
			try {
				outputStream.write(data);
			} finally {
				// Closing in the finally block releases the file even when the write throws.
				outputStream.close();
			}
		}
		catch (FileNotFoundException e)
		{
			e.printStackTrace();
		}
		catch (IOException e)
		{
			e.printStackTrace();
		}
		Log.d("Photo translation", "onPictureTaken - jpeg");
		this.activity.finish();
	}
}
