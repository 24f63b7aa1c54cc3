package com.dorvero.android.ads.api;

/**
 * Stand-in for the ad SDK's listener of connection failures.
 */
public interface ViewMandatoryListener
{
	void onConnectionFailure();
}
