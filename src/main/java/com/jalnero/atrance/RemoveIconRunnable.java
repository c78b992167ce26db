/*
 * Wraps CBWatcherService.removeIconFromScreen as a Runnable so that it can be posted or run later.
 */
package com.jalnero.atrance;

final class RemoveIconRunnable
	implements Runnable
{
	final CBWatcherService service;

	RemoveIconRunnable(CBWatcherService service)
	{
		this.service = service;
	}

	@Override
	public final void run()
	{
		service.removeIconFromScreen();
	}
}
