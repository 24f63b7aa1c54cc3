package com.dorvero.android.ads.vast;

/**
 * Stand-in for the ad SDK's VAST ad, holding the markup that the ad server would send.
 */
public class VmaxVastAd
{
	private final String vastMarkup;

	public VmaxVastAd(String vastMarkup)
	{
		this.vastMarkup = vastMarkup;
	}

	public String getVastMarkup()
	{
		return vastMarkup;
	}
}
