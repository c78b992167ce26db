/*
 * Handles a() only while the activity is not finishing. If access is allowed, it pushes the value
 * stored under validityTimestamp ahead when it nears its end. It refreshes dateValidTo from
 * ValidTo either way; b() and c() do nothing.
 */
package com.jalnero.atrance;

import android.content.SharedPreferences;
import android.provider.Settings;

import com.a.a.a.a.a_2;

final class SecondaryLicenseCallback
	implements com.a.a.a.a.m
{
	final aTranceActivity activity;

	private SecondaryLicenseCallback(aTranceActivity activity)
	{
		this.activity = activity;
	}

	SecondaryLicenseCallback(aTranceActivity activity, byte unused)
	{
		this(activity);
	}

	@Override
	public final void a()
	{
		if (!activity.isFinishing())
		{
			if (activity.AllowAccess)
			{
				long now = System.currentTimeMillis();
				String deviceId = Settings.Secure.getString(activity.getContentResolver(), "android_id");
				SharedPreferences sharedPreferences = activity.getBaseContext().getSharedPreferences("com.android.vending.licensing.ServerManagedPolicy", 0);
				a_2 obfuscator = new a_2(aTranceActivity.secretKey, activity.getPackageName(), deviceId);
				com.a.a.a.a.r preferences = new com.a.a.a.a.r(sharedPreferences, obfuscator);
				activity.ValidTo = preferences.b("validityTimestamp", "");
				// ValidTo must hold a millisecond count here; e.g. a validTo 300 days ahead is
				// left as is, while one 200 days ahead is reset to now plus 365 days.
				long validTo = Long.valueOf(activity.ValidTo);
				// 31536000000 ms is 365 days.
				long extendedValidTo = now + 31536000000L;
				// Move the stored validity to a year from now once 272 days or less of it remain
				if (now >= validTo - 31536000000L + 8035200000L)
				{
					activity.ValidTo = String.valueOf(extendedValidTo);
					preferences.a("validityTimestamp", activity.ValidTo);
					preferences.a();
				}
			}
			// Runs even when access is not allowed, using whatever ValidTo already holds.
			activity.dateValidTo = aTranceActivity.create_datestring(activity.ValidTo.toString());
		}
	}

	@Override
	public final void b()
	{
		if (activity.isFinishing())
		{
		}
	}

	@Override
	public final void c()
	{
		if (activity.isFinishing())
		{
		}
	}
}
