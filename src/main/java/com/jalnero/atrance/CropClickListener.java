/*
 * Click handler bound to one CropImage instance. Each click simply forwards to that instance's
 * save step.
 */
package com.jalnero.atrance;

import android.view.View;

/**
 * Hands saving to CropImage.onSaveClicked.
 */
final class CropClickListener
	implements View.OnClickListener
{
	final CropImage cropImage;

	CropClickListener(CropImage cropImage)
	{
		this.cropImage = cropImage;
	}

	@Override
	public final void onClick(View view)
	{
		cropImage.onSaveClicked();
	}
}
