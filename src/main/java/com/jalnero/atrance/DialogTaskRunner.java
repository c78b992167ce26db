/*
 * Runs a task while a progress dialog is shown, then dismisses the dialog through the handler. As
 * a lifecycle listener it hides the dialog while the activity is stopped and shows it again on
 * start. If the activity is destroyed first, it dismisses the dialog at once.
 */
package com.jalnero.atrance;

import android.app.ProgressDialog;
import android.os.Handler;

final class DialogTaskRunner extends MonitoredActivity.LifeCycleAdapter
	implements Runnable
{
	final MonitoredActivity activity;
	final ProgressDialog progressDialog;
	private final Runnable task;
	private final Handler handler;
	private final Runnable dismissTask = new DismissDialogTask(this);

	public DialogTaskRunner(MonitoredActivity activity, Runnable task, ProgressDialog progressDialog, Handler handler)
	{
		this.activity = activity;
		this.progressDialog = progressDialog;
		this.task = task;
		this.activity.addLifeCycleListener(this);
		this.handler = handler;
	}

	public final void onActivityDestroyed(MonitoredActivity monitoredActivity) {
		this.dismissTask.run();
		this.handler.removeCallbacks(this.dismissTask);
	}

	public final void onActivityStarted(MonitoredActivity monitoredActivity)
	{
		this.progressDialog.show();
	}

	public final void onActivityStopped(MonitoredActivity monitoredActivity)
	{
		this.progressDialog.hide();
	}

	public final void run()
	{
		try
		{
			this.task.run();
		}
		finally
		{
			// Posting the dismissal, rather than calling it, lets run() execute on a worker thread
			// while the dialog is handled on the handler's thread; the finally block dismisses it
			// even when the task throws.
			this.handler.post(this.dismissTask);
		}
	}
}
