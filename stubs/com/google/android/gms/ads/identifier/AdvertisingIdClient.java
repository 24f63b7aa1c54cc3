package com.google.android.gms.ads.identifier;

import android.content.Context;
import android.os.Looper;

import java.util.UUID;

/**
 * Stand-in for Google Play Services' advertising id client, reached by reflection. The id is a
 * random UUID made once per run; limit-ad-tracking is off unless a test turns it on.
 */
public class AdvertisingIdClient
{
	public static boolean limitAdTrackingEnabled = false;
	private static final String ID = UUID.randomUUID().toString();

	public static Info getAdvertisingIdInfo(Context context)
	{
		if (Looper.myLooper() == Looper.getMainLooper())
		{
			throw new IllegalStateException("getAdvertisingIdInfo must not run on the main thread");
		}
		// Unlike Play Services, this stub never throws IOException or a Play-Services-unavailable
		// exception.
		return new Info();
	}

	public static class Info
	{
		public String getId()
		{
			return ID;
		}

		public boolean isLimitAdTrackingEnabled()
		{
			return limitAdTrackingEnabled;
		}
	}
}
