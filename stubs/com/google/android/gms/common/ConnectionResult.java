package com.google.android.gms.common;

/**
 * Stand-in for Google Play Services' connection result, which UnityBridgeIncent reads by
 * reflection. Play Services can't be had on this machine.
 */
public class ConnectionResult
{
	public static final int SUCCESS = 0;
}
