package com.dorvero.android.ads.reward;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the ad SDK's collection of the app's offerwalls. Which offerwalls exist is what
 * the ad server would tell; here a test or the example adds them.
 */
public class OfferwallCollection
{
	private static OfferwallCollection instance;
	private final Map<String, Offerwall> offerwalls = new HashMap<String, Offerwall>();

	public static OfferwallCollection getInstance(Context context)
	{
		if (instance == null)
		{
			instance = new OfferwallCollection();
		}
		return instance;
	}

	public void addOfferwallElement(String key, Offerwall offerwall)
	{
		offerwalls.put(key, offerwall);
	}

	public Offerwall getOfferwallElement(String key)
	{
		return offerwalls.get(key);
	}
}
