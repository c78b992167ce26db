package com.jalnero.atrance;

/**
 * Lets the no-space dialog be posted to the UI thread.
 */
final class RefreshDownloadUiTask
	implements Runnable
{
	final DownloadMonitorTask downloadTask;

	RefreshDownloadUiTask(DownloadMonitorTask downloadTask)
	{
		this.downloadTask = downloadTask;
	}

	@Override
	public final void run()
	{
		downloadTask.activity.showNoSpaceDialog();
	}
}
