/*
 * Resets the bridge's static state before each test. It also gives tests access to the bridge's ad
 * view and to log lines by tag, which is how messages to Unity and calls on the ad SDK are
 * observed.
 */
package com.dorvero.unity.plugin.android;

import android.app.Activity;

import com.dorvero.android.ads.api.VmaxAdView;
import com.google.android.gms.ads.identifier.AdvertisingIdClient;
import com.unity3d.player.UnityPlayer;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

/**
 * Plays Unity's part for each test: a fresh activity as UnityPlayer.currentActivity and a bridge
 * with none of an earlier test's static state.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class BridgeTestBase
{
	Activity activity;

	@Before
	public void startUnity()
	{
		// Every static the bridge keeps is cleared here, because all tests share one JVM and a
		// leftover instance, view or zone would change the next test's path.
		UnityBridgeIncent.instance = null;
		UnityBridgeIncent.activity = null;
		UnityBridgeIncent.callbackHandlerName = null;
		UnityBridgeIncent.adView = null;
		UnityBridgeIncent.vmaxNativeIcon = null;
		UnityBridgeIncent.mZoneId = null;
		// Reset to -1 rather than 0, because 0 is a ux type the tests use.
		UnityBridgeIncent.mUxType = -1;
		UnityBridgeIncent.objCreated = false;
		UnityBridgeIncent.intent = null;
		CylerenGameWall_Initializer.gameWall = null;
		AdvertisingIdClient.limitAdTrackingEnabled = false;
		activity = Robolectric.buildActivity(Activity.class).setup().get();
		// Set last so that the next getInstance takes this test's activity, as StartTest checks.
		UnityPlayer.currentActivity = activity;
	}

	/** A bridge with a view made for the zone and ux type, as a game's script makes it. */
	UnityBridgeIncent bridgeWithView(int uxType)
	{
		UnityBridgeIncent bridge = UnityBridgeIncent.getInstance();
		bridge.setAdSpotId("zone-1");
		bridge.setUxType(uxType);
		return bridge;
	}

	VmaxAdView view()
	{
		return UnityBridgeIncent.adView;
	}

	/** The messages that reached Unity, in order. */
	static List<String> sentToUnity()
	{
		return logged("UnitySendMessage");
	}

	static List<String> logged(String tag)
	{
		List<String> messages = new ArrayList<String>();
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag))
		{
			messages.add(item.msg);
		}
		return messages;
	}
}
