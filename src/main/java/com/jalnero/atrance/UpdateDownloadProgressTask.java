package com.jalnero.atrance;

/**
 * Copies lastInput and retryCount, which the monitor set before posting this, into the dialog.
 */
final class UpdateDownloadProgressTask
	implements Runnable
{
	final DownloadMonitorTask downloadTask;

	UpdateDownloadProgressTask(DownloadMonitorTask downloadTask)
	{
		this.downloadTask = downloadTask;
	}

	@Override
	public final void run()
	{
		downloadTask.activity.downloadDialog.setMessage(downloadTask.activity.lastInput);
		downloadTask.activity.downloadDialog.setProgress(downloadTask.activity.retryCount);
	}
}
