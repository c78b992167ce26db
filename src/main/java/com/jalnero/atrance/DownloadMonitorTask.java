/*
 * Background task that watches the system download manager for unfinished downloads whose URI
 * contains any of the names passed to execute. About every half second it posts UI-thread
 * runnables that show a progress dialog, set its text and percentage, and warn when the total size
 * exceeds free space. Values reach those runnables through the activity's downloadMessage and
 * downloadPercent fields, which are set before the runnable that reads them is posted. When a pass
 * finds no match, it clears downloadRunning and posts DismissDownloadDialogTask, which goes on to
 * translation.
 */
package com.jalnero.atrance;

import android.app.DownloadManager;
import android.content.Context;
import android.database.Cursor;
import android.os.AsyncTask;
import android.util.Log;

final class DownloadMonitorTask extends AsyncTask<String, Void, String>
{
	final aTranceActivity activity;

	DownloadMonitorTask(aTranceActivity activity)
	{
		this.activity = activity;
	}

	// Polls the download manager and shows progress until no pending download matches any of the given names
	private String findMatchingDownloads(String... names)
	{
		DownloadManager downloadManager = (DownloadManager)activity.getSystemService(Context.DOWNLOAD_SERVICE);
		// Without a download manager, nothing is polled, downloadRunning keeps its value and no
		// dismiss task is posted.
		if (downloadManager != null)
		{
			DownloadManager.Query query = new DownloadManager.Query();
			// Only pending, running and paused downloads, so finished and failed ones are left out.
			query.setFilterByStatus(DownloadManager.STATUS_PENDING | DownloadManager.STATUS_RUNNING | DownloadManager.STATUS_PAUSED);
			int matchCount;
			do
			{
				Cursor cursor = downloadManager.query(query);
				// A null cursor returns at once, which skips both the downloadRunning reset and
				// the dismiss task.
				if (cursor == null)
					return "";
				int uriColumn = cursor.getColumnIndex(DownloadManager.COLUMN_URI);
				int totalSize = 0;
				int downloadedSize = 0;
				String lastMatch = "";
				// Counters restart on each pass; the outer loop repeats only while the latest pass
				// found a match.
				matchCount = 0;
				cursor.moveToFirst();
				while (!cursor.isAfterLast())
				{
					String uri = cursor.getString(uriColumn);
					if (uri != null)
					{
						Log.d("ATRANCE", "found: " + uri);
						for (int i = 0; i < names.length; i++)
						{
							// A URI that contains several of the names is counted once per name.
							if ((uri.indexOf(names[i]) >= 0) && (cursor.getInt(cursor.getColumnIndex(DownloadManager.COLUMN_STATUS)) != DownloadManager.STATUS_SUCCESSFUL))
							{
								matchCount++;
								int bytesSoFar = cursor.getInt(cursor.getColumnIndex(DownloadManager.COLUMN_BYTES_DOWNLOADED_SO_FAR));
								totalSize += cursor.getInt(cursor.getColumnIndex(DownloadManager.COLUMN_TOTAL_SIZE_BYTES));
								downloadedSize += bytesSoFar;
								lastMatch = names[i];
							}
						}
					}
					cursor.moveToNext();
				}
				if (matchCount > 0)
				{
					activity.downloadMessage = lastMatch;
					// One match shows its name; two or more show a count, e.g. "3 files".
					if (matchCount > 1)
						activity.downloadMessage = (matchCount + " files");
					aTranceActivity.currentActivity.runOnUiThread(new ShowDownloadDialogTask(this));
					// Example: 2,500,000 of 10,000,000 bytes gives 25. The value is stored before
					// UpdateDownloadProgressTask is posted to read it.
					activity.downloadPercent = (int)((double)downloadedSize / totalSize * 100.0D);
					// Checked on every pass, so the no-space dialog is posted again every half
					// second for as long as the shortfall lasts.
					if (totalSize > activity.getFreeSpace())
						aTranceActivity.currentActivity.runOnUiThread(new ShowNoSpaceDialogTask(this));
					aTranceActivity.currentActivity.runOnUiThread(new UpdateDownloadProgressTask(this));
					try
					{
						// Pause between polls; an interrupt only ends the pause early.
						Thread.sleep(500L);
					}
					catch (Throwable e)
					{
					}
				}
				// Each pass closes its own cursor before the next query opens a new one.
				cursor.close();
			}
			while (matchCount > 0);
			activity.downloadRunning = false;
			aTranceActivity.currentActivity.runOnUiThread(new DismissDownloadDialogTask(this));
		}
		return "";
	}

	@Override
	protected final String doInBackground(String... params)
	{
		// The execute arguments are the URI fragments to watch; the result is always an empty
		// string.
		return findMatchingDownloads(params);
	}

	/**
	 * Left empty: all UI work is posted from inside the polling loop.
	 */
	@Override
	protected final void onPostExecute(String result)
	{
	}

	@Override
	protected final void onPreExecute()
	{
	}

	@Override
	protected final void onProgressUpdate(Void... values)
	{
	}
}
