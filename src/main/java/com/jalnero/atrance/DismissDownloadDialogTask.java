/*
 * Runs on the UI thread once download polling finds nothing pending. It closes the progress dialog
 * if one is open and then starts translation.
 */
package com.jalnero.atrance;

final class DismissDownloadDialogTask
	implements Runnable
{
	final DownloadMonitorTask downloadTask;

	DismissDownloadDialogTask(DownloadMonitorTask downloadTask)
	{
		this.downloadTask = downloadTask;
	}

	@Override
	public final void run()
	{
		if (downloadTask.activity.downloadDialog != null)
		{
			try
			{
				// If dismiss throws, the error is ignored and the field keeps its dialog;
				// doTranslate runs either way.
				downloadTask.activity.downloadDialog.dismiss();
				downloadTask.activity.downloadDialog = null;
			}
			catch (Throwable e)
			{
			}
		}
		downloadTask.activity.doTranslate();
	}
}
