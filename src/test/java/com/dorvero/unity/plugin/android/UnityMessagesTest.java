/*
 * Checks what the bridge sends to Unity, read from the UnitySendMessage log as
 * Handler.method(argument). Ad events come back from the view through the listener that
 * setAdListener hands it. Each event is sent with the request code, except a native cache, which
 * sends a JSON payload holding the chosen image. Events are triggered through the bridge's calls
 * and by calling the kept listener directly.
 */
package com.dorvero.unity.plugin.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.dorvero.android.ads.api.ViewMandatoryListener;
import com.dorvero.android.ads.api.VmaxAdView;
import com.dorvero.android.ads.common.VmaxAdListener;
import com.dorvero.android.ads.nativeads.NativeAd;
import com.google.android.gms.ads.identifier.AdvertisingIdClient;

import java.util.Arrays;
import java.util.Collections;

import org.junit.Test;

public class UnityMessagesTest extends BridgeTestBase
{
	private UnityBridgeIncent listeningBridge(int uxType)
	{
		// Every message from a bridge made here carries request code 7.
		UnityBridgeIncent bridge = bridgeWithView(uxType);
		bridge.setRequestCode(7);
		bridge.setCallbackHandlerName("Handler");
		bridge.setAdListener();
		return bridge;
	}

	private VmaxAdListener listener()
	{
		return (VmaxAdListener) view().kept.get("setAdListener");
	}

	@Test
	public void everyAdEventReachesUnityWithTheRequestCode()
	{
		UnityBridgeIncent bridge = listeningBridge(1);
		bridge.cacheAd();
		bridge.loadAd();
		bridge.showAd();
		bridge.cancelAd();
		listener().didInteractWithAd(view());
		listener().willLeaveApp(view());
		listener().onAdExpand();
		listener().onAdCollapsed();
		// Clearing the zone on the existing view makes load and cache fail, which reach Unity as
		// didFailedToLoadAd and didFailedToCacheAd.
		bridge.setAdSpotId(null);
		bridge.loadAd();
		bridge.cacheAd();
		assertEquals(Arrays.asList("Handler.adViewDidCacheAd(7)", "Handler.adViewDidLoadAd(7)", "Handler.willPresentAd(7)",
				"Handler.willDismissAd(7)", "Handler.didInteractWithAd(7)", "Handler.willLeaveApp(7)", "Handler.onAdExpand(7)",
				"Handler.onAdCollapsed(7)", "Handler.didFailedToLoadAd(7)", "Handler.didFailedToCacheAd(7)"), sentToUnity());
	}

	@Test
	public void withoutAHandlerNameNoEventIsSent()
	{
		// No handler name is set, so even a successful native cache and a video event send
		// nothing.
		UnityBridgeIncent bridge = bridgeWithView(VmaxAdView.UX_NATIVE);
		view().setNativeAd(new NativeAd(null, null, null, null, null));
		bridge.setAdListener();
		bridge.cacheAd();
		bridge.showAd();
		listener().onVideoView(true, 1, 2);
		assertTrue(sentToUnity().isEmpty());
	}

	@Test
	public void nativeIconSendsTheFirstImageWithAUrl()
	{
		NativeAd.Image medium = new NativeAd.Image("http://ads/medium.png", 300, 250);
		NativeAd.Image tile = new NativeAd.Image("http://ads/tile.png", 100, 100);
		UnityBridgeIncent bridge = listeningBridge(VmaxAdView.UX_NATIVE);
		// An image counts only with a non-empty url. In the first case the empty-url icon is
		// skipped and medium wins over tile. Next the icon's url is used. With no usable image,
		// imageIcon is an empty object, and with no native ad the cache fails.
		view().setNativeAd(new NativeAd(new NativeAd.Image("", 50, 50), null, medium, null, tile));
		bridge.cacheAd();
		view().setNativeAd(new NativeAd(new NativeAd.Image("http://ads/icon.png", 50, 50), null, medium, null, tile));
		bridge.cacheAd();
		view().setNativeAd(new NativeAd(null, new NativeAd.Image(null, 1, 1), null, null, null));
		bridge.cacheAd();
		view().setNativeAd(null);
		bridge.cacheAd();
		// Slashes in the urls appear escaped as \/ in the JSON.
		assertEquals(Arrays.asList(
				"Handler.adViewDidCacheAd({\"imageIcon\":{\"imageurl\":\"http:\\/\\/ads\\/medium.png\",\"width\":300,\"height\":250},\"requestCode\":7})",
				"Handler.adViewDidCacheAd({\"imageIcon\":{\"imageurl\":\"http:\\/\\/ads\\/icon.png\",\"width\":50,\"height\":50},\"requestCode\":7})",
				"Handler.adViewDidCacheAd({\"imageIcon\":{},\"requestCode\":7})",
				"Handler.didFailedToCacheAd(7)"), sentToUnity());
	}

	@Test
	public void nativeIconClickShowsTheAdAndAnInteractionDismissesItsExpandView()
	{
		UnityBridgeIncent bridge = listeningBridge(VmaxAdView.UX_NATIVE);
		view().setNativeAd(new NativeAd(null, null, null, null, null));
		bridge.cacheAd();
		bridge.onNativeIconClick();
		// The click shows the icon ad; the interaction dismisses the icon's expand view and also
		// reaches Unity, where index 1 skips the cache message.
		listener().didInteractWithAd(view());
		assertEquals(Arrays.asList("showUnityNativeIconAd", "dismissExpandView"), logged("VmaxNativeIcon"));
		assertEquals("Handler.didInteractWithAd(7)", sentToUnity().get(1));
	}

	@Test
	public void videoFiguresAreKeptForUnity()
	{
		UnityBridgeIncent bridge = listeningBridge(1);
		// The video figures are kept for the getters, and only the request code goes to Unity.
		listener().onVideoView(true, 1500, 3000);
		assertTrue(bridge.isVideoComplete());
		assertEquals(1500, bridge.watchedMillis());
		assertEquals(3000, bridge.totalDurationMillis());
		assertEquals(Collections.singletonList("Handler.onVideoView(7)"), sentToUnity());
	}

	@Test
	public void connectionFailureReachesUnity()
	{
		UnityBridgeIncent bridge = listeningBridge(1);
		bridge.setViewMandatoryListener();
		((ViewMandatoryListener) view().kept.get("setViewMandatoryListener")).onConnectionFailure();
		assertEquals(Collections.singletonList("Handler.onConnectionFailure(7)"), sentToUnity());
	}

	@Test
	public void advertisingIdIsSentOffTheMainThreadUnlessAdTrackingIsLimited() throws Exception
	{
		UnityBridgeIncent bridge = UnityBridgeIncent.getInstance();
		bridge.setCallbackHandlerName("Handler");
		// On the main thread getIdThread sends nothing. Off it, it sends nothing while ad tracking
		// is limited, and otherwise one advId message with a 36-character id of lowercase hex
		// digits and dashes.
		bridge.getIdThread();
		assertTrue(sentToUnity().isEmpty());

		AdvertisingIdClient.limitAdTrackingEnabled = true;
		offTheMainThread(bridge::getIdThread);
		assertTrue(sentToUnity().isEmpty());

		AdvertisingIdClient.limitAdTrackingEnabled = false;
		offTheMainThread(bridge::getIdThread);
		assertEquals(1, sentToUnity().size());
		assertTrue(sentToUnity().get(0).matches("Handler\\.advId\\([0-9a-f-]{36}\\)"));
	}

	private static void offTheMainThread(Runnable work) throws InterruptedException
	{
		// join makes sure the message is logged before the assertions read it.
		Thread thread = new Thread(work);
		thread.start();
		thread.join();
	}

	@Test
	public void setOrientationSendsTheTypeToUnity()
	{
		UnityBridgeIncent.getInstance().setCallbackHandlerName("Handler");
		// setOrientation is static and sends the string unchanged.
		UnityBridgeIncent.setOrientation("landscape");
		assertEquals(Collections.singletonList("Handler.setOrientation(landscape)"), sentToUnity());
	}
}
