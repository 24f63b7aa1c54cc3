package com.dorvero.android.ads.api;

import android.content.Context;
import android.util.Log;

/**
 * Stand-in for the ad SDK's entry point, which this machine can't have. It serves no ads and
 * talks to no network; init only logs.
 */
public class VmaxSdk
{
	private static final String SDK_VERSION = "stand-in-1.0";

	public static void init(Context context)
	{
		Log.i("VmaxSdk", "init " + context);
	}

	public static String getSDKVersion()
	{
		return SDK_VERSION;
	}
}
