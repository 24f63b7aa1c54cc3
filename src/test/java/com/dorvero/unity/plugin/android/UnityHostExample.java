/*
 * Runs a banner flow end to end on a Robolectric activity and prints the Unity messages it
 * produced.
 */
package com.dorvero.unity.plugin.android;

import android.app.Activity;

import com.unity3d.player.UnityPlayer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Plays Unity's part: makes the calls that a game's C# script makes on the plug-in, then prints
 * each message that reached Unity. Not a test; run it with mvn -q test -Dtest=UnityHostExample.
 */
@RunWith(RobolectricTestRunner.class)
public class UnityHostExample
{
	@Test
	public void playUnity()
	{
		Activity unityActivity = Robolectric.buildActivity(Activity.class).setup().get();
		UnityPlayer.currentActivity = unityActivity;

		UnityBridgeIncent.initVmaxSdk();
		UnityBridgeIncent bridge = UnityBridgeIncent.getInstance();
		// The handler name and listener come before cacheAd and showAd, since messages go out only
		// with a handler name and the view answers requests only through its listener.
		bridge.setCallbackHandlerName("AdsManager");
		bridge.setAdSpotId("banner-zone");
		bridge.setUxType(0);
		bridge.setAdListener();
		bridge.setPosition(8);
		bridge.cacheAd();
		bridge.showAd();

		for (String message : BridgeTestBase.sentToUnity())
		{
			System.out.println("Unity got " + message);
		}
	}
}
