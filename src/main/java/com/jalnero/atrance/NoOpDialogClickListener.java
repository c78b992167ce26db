/*
 * A dialog click listener whose onClick ignores every button press.
 */
package com.jalnero.atrance;

import android.content.DialogInterface;

final class NoOpDialogClickListener
	implements DialogInterface.OnClickListener
{
	public final void onClick(DialogInterface dialog, int which)
	{
	}
}
