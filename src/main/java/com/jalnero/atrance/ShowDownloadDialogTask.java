/*
 * Runs on the UI thread on each DownloadMonitorTask pass that finds a match. It closes
 * speakNowDialog and alertDialog if present, then shows the activity's progress dialog, creating
 * it on first use.
 */
package com.jalnero.atrance;

import android.app.ProgressDialog;

final class ShowDownloadDialogTask
	implements Runnable
{
	final DownloadMonitorTask downloadTask;

	ShowDownloadDialogTask(DownloadMonitorTask downloadTask)
	{
		this.downloadTask = downloadTask;
	}

	@Override
	public final void run()
	{
		if (aTranceActivity.speakNowDialog != null)
		{
			try
			{
				// The field is nulled only when dismiss succeeds; errors are ignored.
				aTranceActivity.speakNowDialog.dismiss();
				aTranceActivity.speakNowDialog = null;
			}
			catch (Throwable e)
			{
			}
		}
		if (aTranceActivity.alertDialog != null)
		{
			try
			{
				aTranceActivity.alertDialog.dismiss();
				aTranceActivity.alertDialog = null;
			}
			catch (Throwable e)
			{
			}
		}
		try
		{
			// The dialog is built once and reused across passes, so its message is set here only
			// on creation, and UpdateDownloadProgressTask refreshes it afterwards.
			if (downloadTask.activity.downloadDialog == null)
			{
				downloadTask.activity.downloadDialog = new ProgressDialog(downloadTask.activity);
				// The horizontal style, so setProgress shows a bar.
				downloadTask.activity.downloadDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
				downloadTask.activity.downloadDialog.setTitle("Downloading");
				downloadTask.activity.downloadDialog.setMessage(downloadTask.activity.downloadMessage);
			}
			// show is called on every pass, and failures are ignored.
			downloadTask.activity.downloadDialog.show();
		}
		catch (Throwable e)
		{
		}
	}
}
