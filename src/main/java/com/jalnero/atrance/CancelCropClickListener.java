package com.jalnero.atrance;

import android.view.View;

/**
 * Ends cropping with result 0, which is RESULT_CANCELED.
 */
final class CancelCropClickListener
	implements View.OnClickListener
{
	final CropImage cropImage;

	CancelCropClickListener(CropImage cropImage)
	{
		this.cropImage = cropImage;
	}

	@Override
	public final void onClick(View view)
	{
		cropImage.setResult(0);
		cropImage.finish();
	}
}
