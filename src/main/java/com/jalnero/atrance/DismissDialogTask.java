/*
 * Ends a DialogTaskRunner's dialog: it removes the runner from the activity's lifecycle listeners
 * and dismisses the dialog only while it still has a window.
 */
package com.jalnero.atrance;

final class DismissDialogTask
	implements Runnable
{
	final DialogTaskRunner owner;

	DismissDialogTask(DialogTaskRunner dialogTaskRunner)
	{
		this.owner = dialogTaskRunner;
	}

	public final void run()
	{
		this.owner.activity.removeLifeCycleListener(this.owner);
		if(this.owner.progressDialog.getWindow() != null){
			this.owner.progressDialog.dismiss();
		}
	}
}
