/*
 * Runs on the handler's thread after FaceDetectionTask and turns its results into crop highlights
 * on the crop view. Each detected face gets a square box centered on the face midpoint, scaled
 * back to full-size coordinates and shrunk to fit inside the image. With no faces, one centered
 * box sized at 80% of the shorter side is used, reshaped to the requested aspect ratio. When
 * exactly one highlight ends up on the view, it becomes the focused crop highlight.
 */
package com.jalnero.atrance;

import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.RectF;
import android.media.FaceDetector;
import android.widget.Toast;

final class FaceCropUiRunnable
	implements Runnable
{
	final FaceDetectionTask faceTask;

	FaceCropUiRunnable(FaceDetectionTask faceTask)
	{
		this.faceTask = faceTask;
	}

	@Override
	public final void run()
	{
		// isSaving is set true only when more than one face was found.
		faceTask.cropImage.isSaving = faceTask.faceCount > 1;
		if (faceTask.faceCount > 0)
		{
			for (int i = 0; i < faceTask.faceCount; i++)
			{
				FaceDetector.Face face = faceTask.faces[i];
				PointF midPoint = new PointF();
				// The half-side is twice the eye distance, in full-size pixels; e.g. eye distance
				// 20 on the small copy with scale 4 gives (int)80 * 2 = 160.
				int radius = (int)(face.eyesDistance() * faceTask.scale) * 2;
				face.getMidPoint(midPoint);
				// Midpoint is mapped from the reduced copy back to full-size image coordinates.
				midPoint.x *= faceTask.scale;
				midPoint.y *= faceTask.scale;
				int midX = (int)midPoint.x;
				int midY = (int)midPoint.y;
				CropHighlight highlight = new CropHighlight(faceTask.cropImage.mImageView);
				int width = faceTask.cropImage.sourceBitmap.getWidth();
				int height = faceTask.cropImage.sourceBitmap.getHeight();
				Rect imageRect = new Rect(0, 0, width, height);
				RectF faceRect = new RectF(midX, midY, midX, midY);
				// A zero-size rect at the midpoint grown by radius on every side gives a square of
				// side 2 * radius.
				faceRect.inset(-radius, -radius);
				// Shrink the face rectangle until it fits inside the image
				if (faceRect.left < 0.0F)
					faceRect.inset(-faceRect.left, -faceRect.left);
				if (faceRect.top < 0.0F)
					faceRect.inset(-faceRect.top, -faceRect.top);
				// Each step insets both sides by the same amount, so the box stays square around
				// the same center; e.g. left -30 moves left to 0 and right in by 30.
				if (faceRect.right > imageRect.right)
					faceRect.inset(faceRect.right - imageRect.right, faceRect.right - imageRect.right);
				if (faceRect.bottom > imageRect.bottom)
					faceRect.inset(faceRect.bottom - imageRect.bottom, faceRect.bottom - imageRect.bottom);
				// The last argument is true only when both aspect values are nonzero.
				highlight.setup(faceTask.imageMatrix, imageRect, faceRect, faceTask.cropImage.circleCrop, (faceTask.cropImage.aspectX != 0) && (faceTask.cropImage.aspectY != 0));
				faceTask.cropImage.mImageView.addHighlight(highlight);
			}
		}
		else
		{
			CropHighlight highlight = new CropHighlight(faceTask.cropImage.mImageView);
			int width = faceTask.cropImage.sourceBitmap.getWidth();
			int height = faceTask.cropImage.sourceBitmap.getHeight();
			Rect imageRect = new Rect(0, 0, width, height);
			// Example: a 1000x600 image gives 600 * 4 / 5 = 480.
			int size = Math.min(width, height) * 4 / 5;
			int cropHeight;
			int cropWidth;
			if ((faceTask.cropImage.aspectX != 0) && (faceTask.cropImage.aspectY != 0))
			{
				if (faceTask.cropImage.aspectX > faceTask.cropImage.aspectY)
				{
					// A wider aspect keeps the width at size; e.g. 16:9 with size 480 gives height
					// 9 * 480 / 16 = 270.
					cropHeight = faceTask.cropImage.aspectY * size / faceTask.cropImage.aspectX;
					cropWidth = size;
				}
				else
				{
					// Otherwise the height is size; 1:1 gives a square.
					cropWidth = faceTask.cropImage.aspectX * size / faceTask.cropImage.aspectY;
					cropHeight = size;
				}
			}
			else
			{
				cropHeight = size;
				cropWidth = size;
			}
			// Centers the box; 1000x600 with a 480 square gives left 260 and top 60.
			int left = (width - cropWidth) / 2;
			int top = (height - cropHeight) / 2;
			RectF cropRect = new RectF(left, top, cropWidth + left, cropHeight + top);
			highlight.setup(faceTask.imageMatrix, imageRect, cropRect, faceTask.cropImage.circleCrop, (faceTask.cropImage.aspectX != 0) && (faceTask.cropImage.aspectY != 0));
			// Earlier highlights are cleared, so the default box is the only one.
			faceTask.cropImage.mImageView.highlights.clear();
			faceTask.cropImage.mImageView.addHighlight(highlight);
		}
		faceTask.cropImage.mImageView.invalidate();
		// Only a lone highlight is focused and remembered; with several faces, none is focused.
		if (faceTask.cropImage.mImageView.highlights.size() == 1)
		{
			faceTask.cropImage.cropHighlight = faceTask.cropImage.mImageView.highlights.get(0);
			faceTask.cropImage.cropHighlight.focused = true;
		}
		// With several faces, a short hint toast is shown.
		if (faceTask.faceCount > 1)
			Toast.makeText(faceTask.cropImage, "Multi face crop help", Toast.LENGTH_SHORT).show();
	}
}
