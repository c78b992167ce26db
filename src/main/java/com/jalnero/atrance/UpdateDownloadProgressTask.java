package com.jalnero.atrance;

/**
 * Copies downloadMessage and downloadPercent, which the monitor set before posting this, into the dialog.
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
		downloadTask.activity.downloadDialog.setMessage(downloadTask.activity.downloadMessage);
		downloadTask.activity.downloadDialog.setProgress(downloadTask.activity.downloadPercent);
	}
}
