/*
 * A view click listener whose onClick ignores every click.
 */
package com.jalnero.atrance;

import android.view.View;

final class NoOpClickListener implements View.OnClickListener
{
	public final void onClick(View v)
	{
	}
}
