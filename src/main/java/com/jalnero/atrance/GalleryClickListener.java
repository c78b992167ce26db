/*
 * Closes the photo screen with an OK result whose extras hold the flag GALLERY set to true.
 */
package com.jalnero.atrance;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

final class GalleryClickListener implements View.OnClickListener
{
	final PhotoActivity activity;

	GalleryClickListener(PhotoActivity activity)
	{
		this.activity = activity;
	}

	public final void onClick(View view)
	{
		Intent intent = new Intent();
		Bundle bundle = new Bundle();
		bundle.putBoolean("GALLERY", true);
		intent.putExtras(bundle);
		// For an activity hosted inside a parent activity, the result must be set on the parent,
		// because that is the result the caller receives.
		if (this.activity.getParent() == null)
			this.activity.setResult(Activity.RESULT_OK, intent);
		else
			this.activity.getParent().setResult(Activity.RESULT_OK, intent);
		this.activity.finish();
	}
}
