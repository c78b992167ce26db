/*
 * On click, turns the crop image 90 degrees to the left and shows the rotated bitmap with the
 * view's base reset. It then runs the crop screen's resetRunnable.
 */
package com.jalnero.atrance;

import android.view.View;

final class RotateLeftClickListener
	implements View.OnClickListener
{
	final CropImage cropImage;

	RotateLeftClickListener(CropImage cropImage)
	{
		this.cropImage = cropImage;
	}

	@Override
	public final void onClick(View view)
	{
		// The rotated bitmap replaces sourceBitmap before the view is updated, so later steps use
		// it.
		cropImage.sourceBitmap = Util.rotateImage(cropImage.sourceBitmap, -90.0F);
		RotateBitmap rotateBitmap = new RotateBitmap(cropImage.sourceBitmap);
		cropImage.mImageView.setImageRotateBitmapResetBase(rotateBitmap, true);
		cropImage.resetRunnable.run();
	}
}
