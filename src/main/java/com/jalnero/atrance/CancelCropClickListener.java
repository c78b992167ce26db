/*
 * Cancel-button handler for the crop screen. setResult is called before finish so that the caller
 * receives the cancel code.
 */
package com.jalnero.atrance;

import android.app.Activity;
import android.view.View;

/**
 * Ends cropping with RESULT_CANCELED.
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
		cropImage.setResult(Activity.RESULT_CANCELED);
		cropImage.finish();
	}
}
