/*
 * Implements callbacks a(), b() and c(), and skips all work while the activity is finishing. a()
 * grants access, fills ValidTo and dateValidTo from the value stored under validityTimestamp, and
 * may set Notified to 1 and show a dialog with Conf's Full_mode_string. b() sets access to
 * Conf.defaultAccess, and c() does nothing.
 */
package com.jalnero.atrance;

import android.app.AlertDialog;
import android.content.SharedPreferences;
import android.provider.Settings;

import com.a.a.a.a.a_2;

final class LicenseCallback
	implements com.a.a.a.a.m
{
	final aTranceActivity activity;

	private LicenseCallback(aTranceActivity activity)
	{
		this.activity = activity;
	}

	/**
	 * The byte argument is ignored; it only forwards to the private constructor.
	 */
	LicenseCallback(aTranceActivity activity, byte unused)
	{
		this(activity);
	}

	@Override
	public final void a()
	{
		if (!activity.isFinishing())
		{
			activity.AllowAccess = true;
			String deviceId = Settings.Secure.getString(activity.getContentResolver(), "android_id");
			// The preference file and a_2 inputs (secretKey, package name, device id) match those
			// in SecondaryLicenseCallback.
			SharedPreferences sharedPreferences = activity.getBaseContext().getSharedPreferences("com.android.vending.licensing.ServerManagedPolicy", 0);
			a_2 obfuscator = new a_2(aTranceActivity.secretKey, activity.getPackageName(), deviceId);
			com.a.a.a.a.r preferences = new com.a.a.a.a.r(sharedPreferences, obfuscator);
			activity.ValidTo = preferences.b("validityTimestamp", "");
			String notified = preferences.b("Notified", "0");
			// dateValidTo is derived from the ValidTo string just read.
			activity.dateValidTo = aTranceActivity.create_datestring(activity.ValidTo.toString());
			if ("0" == notified)
			{
				preferences.a("Notified", "1");
				preferences.a();
				AlertDialog.Builder builder = new AlertDialog.Builder(activity.appContext);
				builder.setMessage(Conf.getString("Full_mode_string")).setCancelable(false).setPositiveButton(Conf.getString("Ok"), new CancelDialogListener(this));
				// Errors from show are ignored.
				try
				{
					builder.create().show();
				}
				catch (Throwable e)
				{
				}
			}
		}
	}

	@Override
	public final void b()
	{
		if (!activity.isFinishing())
			activity.AllowAccess = Conf.defaultAccess;
	}

	@Override
	public final void c()
	{
		if (activity.isFinishing())
		{
		}
	}
}
