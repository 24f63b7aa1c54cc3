package com.google.android.gms.common;

import android.content.Context;

/**
 * Stand-in for Google Play Services' availability check, reached by reflection. This stand-in
 * always counts as available.
 */
public class GooglePlayServicesUtil
{
	public static int isGooglePlayServicesAvailable(Context context)
	{
		return ConnectionResult.SUCCESS;
	}
}
