/*
 * Checks how UnityBridgeIncent builds and drives its single VmaxAdView, read back through view()
 * and the calls the view keeps by name. The view exists only once both an ad spot id and a ux type
 * are set, in either order. After that, setters, ad requests and lifecycle calls are forwarded to
 * it. setPosition and the banner calls also change where the view sits in the activity and whether
 * it shows.
 */
package com.dorvero.unity.plugin.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.dorvero.android.ads.api.VmaxAdView;
import com.dorvero.android.ads.nativeads.NativeAd;
import com.dorvero.android.ads.reward.Offerwall;
import com.dorvero.android.ads.reward.OfferwallCollection;
import com.dorvero.android.ads.vast.VmaxVastAd;
import com.unity3d.player.UnityPlayer;

import java.util.Arrays;
import java.util.Collections;

import org.junit.Test;

public class AdViewTest extends BridgeTestBase
{
	@Test
	public void zoneThenUxTypeMakesOneViewThatLaterCallsUpdate()
	{
		UnityBridgeIncent bridge = UnityBridgeIncent.getInstance();
		bridge.setAdSpotId("zone-1");
		// A zone alone does not build the view.
		assertNull(view());
		bridge.setUxType(1);
		VmaxAdView view = view();
		assertEquals(1, view.getUxType());

		// With the view made, a new zone and ux type reach the same view through its setters
		// instead of building a second one.
		bridge.setAdSpotId("zone-2");
		bridge.setUxType(0);
		assertSame(view, view());
		assertEquals("zone-2", view.kept.get("setAdSpotId"));
		assertEquals(0, view.getUxType());
	}

	@Test
	public void uxTypeThenZoneMakesTheViewForThatZone()
	{
		UnityBridgeIncent bridge = UnityBridgeIncent.getInstance();
		bridge.setUxType(2);
		assertNull(view());
		bridge.setAdSpotId("zone-1");
		assertEquals(2, view().getUxType());
		// The zone reached the view through its constructor, so setAdSpotId was never called on
		// it.
		assertFalse(view().kept.containsKey("setAdSpotId"));
	}

	private static void setEverySetting(UnityBridgeIncent bridge)
	{
		bridge.setKeyword("cars");
		bridge.setAdviewBackgroundColor("#000000");
		bridge.setRequestCode(7);
		bridge.setRefresh(true);
		bridge.setRefreshRate(30);
		bridge.setTimeOut(10);
		bridge.setBlockAd(true);
		bridge.setShowAdsSessionCount(2);
		bridge.setDisplayOffline(true);
		bridge.setTestDevices(1, "device-1");
		bridge.setUserDidIAP(true);
		bridge.setUserDidIncent(false);
		bridge.setAge("30");
		bridge.setCity("Pune");
		bridge.setEmail("a@b.c");
		bridge.setGender("f");
		bridge.setLoginId("login");
		bridge.setLanguageOfArticle("en");
		bridge.setSection("sport");
	}

	@Test
	public void viewSettingsAndTargetingReachTheView()
	{
		UnityBridgeIncent bridge = bridgeWithView(0);
		setEverySetting(bridge);

		VmaxAdView view = view();
		assertEquals("cars", view.kept.get("setKeyword"));
		assertEquals("#000000", view.kept.get("setAdviewBackgroundColor"));
		assertEquals(7, view.getRequestCode());
		assertEquals(true, view.kept.get("setRefresh"));
		assertEquals(30, view.kept.get("setRefreshRate"));
		assertEquals(10, view.kept.get("setTimeOut"));
		assertEquals(true, view.kept.get("setBlockAd"));
		assertEquals(2, view.kept.get("setShowAdsSessionCount"));
		assertEquals(true, view.kept.get("setDisplayOffline"));
		assertEquals(Arrays.asList(1, "device-1"), view.kept.get("setTestDevices"));
		assertEquals(true, view.kept.get("setUserDidIAP"));
		assertEquals(false, view.kept.get("setUserDidIncent"));
		assertEquals("30", view.kept.get("setAge"));
		assertEquals("Pune", view.kept.get("setCity"));
		assertEquals("a@b.c", view.kept.get("setEmail"));
		assertEquals("f", view.kept.get("setGender"));
		assertEquals("login", view.kept.get("setLoginId"));
		assertEquals("en", view.kept.get("setLanguageOfArticle"));
		assertEquals("sport", view.kept.get("setSection"));
	}

	@Test
	public void settingsAndLifecycleCallsBeforeTheViewExistsAreDropped()
	{
		// No zone or ux type is set, so every call here runs with no view; the test passes only if
		// none throws and none builds one.
		UnityBridgeIncent bridge = UnityBridgeIncent.getInstance();
		setEverySetting(bridge);
		bridge.resumeRefresh();
		bridge.onResume();
		bridge.pauseRefresh();
		bridge.onPause();
		bridge.stopRefresh();
		bridge.onDestroy();
		assertNull(view());
	}

	@Test
	public void adSettingsReachTheViewOnlyWhenCommittedAndNotEmpty()
	{
		UnityBridgeIncent bridge = UnityBridgeIncent.getInstance();
		// An ad setting given before the view exists does not carry over: the commit after the
		// view is made finds nothing and passes nothing.
		bridge.setAd_sbd("early");
		bridgeWithView(1);
		bridge.commitAdSettings();
		assertFalse(view().kept.containsKey("setAdSettings"));

		// Setting a value only stores it; the view gets the whole map, here sbd mapped to 5, only
		// at commit.
		bridge.setAd_sbd("5");
		assertFalse(view().kept.containsKey("setAdSettings"));
		bridge.commitAdSettings();
		assertEquals(Collections.singletonMap("sbd", "5"), view().kept.get("setAdSettings"));
	}

	@Test
	public void adRequestsAndLifecycleCallsReachTheView()
	{
		UnityBridgeIncent bridge = bridgeWithView(1);
		bridge.loadAd();
		bridge.cacheAd();
		bridge.showAd();
		bridge.cancelAd();
		bridge.hideAd();
		bridge.onBackPressed();
		bridge.onPause();
		bridge.onResume();
		bridge.pauseRefresh();
		bridge.resumeRefresh();
		bridge.stopRefresh();
		bridge.onDestroy();
		// view() is still read after onDestroy, so the bridge must keep its view reference through
		// that call.
		for (String call : new String[] {"loadAd", "cacheAd", "showAd", "cancelAd", "hideAd", "onBackPressed", "onPause",
				"onResume", "pauseRefresh", "resumeRefresh", "stopRefresh", "onDestroy"})
		{
			assertTrue(call, view().kept.containsKey(call));
		}
	}

	@Test
	public void loadAdWithOrientationTurnsTheActivityOnlyForZeroAndOne()
	{
		UnityBridgeIncent bridge = bridgeWithView(1);
		// Orientation 0 requests sensor landscape and 1 requests portrait on Unity's activity,
		// besides forwarding the number.
		bridge.loadAdWithOrientation(0);
		assertEquals(0, view().kept.get("loadAdWithOrientation"));
		assertEquals(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE, activity.getRequestedOrientation());

		bridge.loadAdWithOrientation(1);
		assertEquals(1, view().kept.get("loadAdWithOrientation"));
		assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, activity.getRequestedOrientation());

		// A value other than 0 or 1 is neither forwarded nor applied: after loading with 1 and
		// then 2, the view still holds 1 and the activity stays portrait.
		bridge.loadAdWithOrientation(1);
		bridge.loadAdWithOrientation(2);
		assertEquals(1, view().kept.get("loadAdWithOrientation"));
		assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, activity.getRequestedOrientation());

		bridge.cacheAdWithOrientation(0);
		assertEquals(0, view().kept.get("cacheAdWithOrientation"));
	}

	@Test
	public void setPositionAddsTheViewOnceAndFallsBackToBottomCentre()
	{
		UnityBridgeIncent bridge = bridgeWithView(0);
		// Position 1 adds the view to the activity's content frame at wrap-content size, anchored
		// top left.
		bridge.setPosition(1);
		ViewGroup content = activity.findViewById(android.R.id.content);
		assertSame(content, view().getParent());
		FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) view().getLayoutParams();
		assertEquals(ViewGroup.LayoutParams.WRAP_CONTENT, params.width);
		assertEquals(ViewGroup.LayoutParams.WRAP_CONTENT, params.height);
		assertEquals(Gravity.TOP | Gravity.LEFT, params.gravity);

		// Later calls only swap the gravity: 6 gives right and vertical centre, an unknown 42
		// gives bottom centre, and the unchanged child count shows no second add.
		int children = content.getChildCount();
		bridge.setPosition(6);
		assertEquals(Gravity.RIGHT | Gravity.CENTER_VERTICAL, ((FrameLayout.LayoutParams) view().getLayoutParams()).gravity);
		bridge.setPosition(42);
		assertEquals(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, ((FrameLayout.LayoutParams) view().getLayoutParams()).gravity);
		assertEquals(children, content.getChildCount());
	}

	@Test
	public void hideAndShowBannerTouchOnlyUxTypeZero()
	{
		UnityBridgeIncent bridge = bridgeWithView(0);
		// For ux type 0, hiding sets the view GONE and turns its refresh off; showing makes it
		// VISIBLE and turns refresh back on.
		bridge.hideBanner();
		assertEquals(View.GONE, view().getVisibility());
		assertEquals(false, view().kept.get("setRefresh"));
		bridge.showBanner();
		assertEquals(View.VISIBLE, view().getVisibility());
		assertEquals(true, view().kept.get("setRefresh"));

		// With ux type 1, hideBanner leaves the view as it was.
		bridge.setUxType(1);
		bridge.hideBanner();
		assertEquals(View.VISIBLE, view().getVisibility());
	}

	@Test
	public void configurationChangesReachTheViewAndANativeAdsIcon()
	{
		UnityBridgeIncent bridge = bridgeWithView(VmaxAdView.UX_NATIVE);
		// setAdListener comes before cacheAd because the view answers a cache only through its
		// listener, and that answer is where vmaxNativeIcon gets set.
		view().setNativeAd(new NativeAd(null, null, null, null, null));
		bridge.setCallbackHandlerName("Handler");
		bridge.setAdListener();
		bridge.cacheAd();
		assertNotNull(UnityBridgeIncent.vmaxNativeIcon);

		// Both bridge.onConfigurationChanged and the static changePopUpOrientation reach the
		// icon's onConfigurationChanged, which is why it is logged twice.
		bridge.onConfigurationChanged();
		UnityBridgeIncent.changePopUpOrientation();
		bridge.onOrientationChangedToLandscape();
		bridge.onOrientationChangedToPortrait();
		assertTrue(view().kept.containsKey("onConfigurationChanged"));
		assertEquals(Arrays.asList("onConfigurationChanged", "onConfigurationChanged", "onOrientationChangedToLandscape",
				"onOrientationChangedToPortrait"), logged("VmaxNativeIcon"));
	}

	@Test
	public void newIntentGoesToTheViewOrWithoutUnityToTheGameWall()
	{
		UnityBridgeIncent bridge = UnityBridgeIncent.getInstance();
		Intent first = new Intent("first");
		// With Unity's activity known and no view yet, this intent reaches no game wall.
		bridge.newIntent(first, null, activity);
		bridgeWithView(1);
		Intent second = new Intent("second");
		bridge.newIntent(second, null, activity);
		assertSame(second, view().kept.get("onNewIntent"));
		assertTrue(logged("GameWall").isEmpty());

		// Clearing the instance and Unity's activity takes the other path: the intent is stored in
		// the static field and handed to a game wall made on the activity passed in.
		UnityBridgeIncent.instance = null;
		UnityPlayer.currentActivity = null;
		Intent third = new Intent("third");
		UnityBridgeIncent.getInstance().newIntent(third, null, activity);
		assertSame(third, UnityBridgeIncent.intent);
		assertEquals(Arrays.asList("onNewIntent " + third + " for " + activity), logged("GameWall"));
	}

	@Test
	public void initOfferwallHandsOnlyAKnownOfferwallToTheView()
	{
		Offerwall offerwall = new Offerwall();
		OfferwallCollection.getInstance(activity).addOfferwallElement("wall-1", offerwall);
		UnityBridgeIncent bridge = bridgeWithView(1);
		// An id unknown to the collection passes nothing to the view; a known one passes the very
		// Offerwall registered.
		bridge.initOfferwall("unknown");
		assertFalse(view().kept.containsKey("initOfferWall"));
		bridge.initOfferwall("wall-1");
		assertSame(offerwall, view().kept.get("initOfferWall"));
	}

	@Test
	public void getVastMarkupReturnsTheViewsVastMarkup()
	{
		UnityBridgeIncent bridge = bridgeWithView(1);
		view().setVastAd(new VmaxVastAd("<VAST version=\"3.0\"/>"));
		assertEquals("<VAST version=\"3.0\"/>", bridge.getVastMarkup());
	}
}
