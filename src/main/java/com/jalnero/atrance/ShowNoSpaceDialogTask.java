/*
 * Lets DownloadMonitorTask run showNoSpaceDialog on the UI thread through runOnUiThread when the
 * total download size exceeds free space.
 */
package com.jalnero.atrance;

final class ShowNoSpaceDialogTask
	implements Runnable
{
	final DownloadMonitorTask downloadTask;

	ShowNoSpaceDialogTask(DownloadMonitorTask downloadTask)
	{
		this.downloadTask = downloadTask;
	}

	@Override
	public final void run()
	{
		downloadTask.activity.showNoSpaceDialog();
	}
}
