/*
 * Answers loadAd, cacheAd and their orientation forms through the listener before the call
 * returns, and fails them only when the ad spot id is null, whereas the real SDK must fetch an ad
 * from its server and cannot know the outcome within the call; with no listener set, these calls
 * report nothing at all.
 */
package com.dorvero.android.ads.api;

import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.widget.FrameLayout;

import com.dorvero.android.ads.common.VmaxAdListener;
import com.dorvero.android.ads.nativeads.NativeAd;
import com.dorvero.android.ads.reward.Offerwall;
import com.dorvero.android.ads.vast.VmaxVastAd;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the ad SDK's ad view, which this machine can't have. It serves no ads and talks to
 * no network: it keeps what each call hands it in kept, by the call's name, logs the call, and
 * answers ad requests through its listener. The native ad and the VAST ad, which the ad server
 * would send, are set by a test or the example.
 */
public class VmaxAdView extends FrameLayout
{
	public static final int UX_NATIVE = 3;

	public final Map<String, Object> kept = new HashMap<String, Object>();
	private String adSpotId;
	private int uxType;
	private int requestCode;
	private VmaxAdListener listener;
	private NativeAd nativeAd;
	private VmaxVastAd vastAd;

	public VmaxAdView(Context context, String adSpotId, int uxType)
	{
		super(context);
		this.adSpotId = adSpotId;
		this.uxType = uxType;
		Log.i("VmaxAdView", "new VmaxAdView " + adSpotId + " " + uxType);
	}

	private void keep(String call, Object... values)
	{
		kept.put(call, values.length == 1 ? values[0] : Arrays.asList(values));
		Log.i("VmaxAdView", call + " " + kept.get(call));
	}

	public void setAdSpotId(String adSpotId)
	{
		this.adSpotId = adSpotId;
		keep("setAdSpotId", adSpotId);
	}

	public void setUxType(int uxType)
	{
		this.uxType = uxType;
		keep("setUxType", uxType);
	}

	public int getUxType()
	{
		return uxType;
	}

	public void setRequestCode(int requestCode)
	{
		this.requestCode = requestCode;
		keep("setRequestCode", requestCode);
	}

	public int getRequestCode()
	{
		return requestCode;
	}

	public void setAdListener(VmaxAdListener listener)
	{
		this.listener = listener;
		keep("setAdListener", listener);
	}

	public void setViewMandatoryListener(ViewMandatoryListener viewMandatoryListener)
	{
		keep("setViewMandatoryListener", viewMandatoryListener);
	}

	public void setNativeAd(NativeAd nativeAd)
	{
		this.nativeAd = nativeAd;
	}

	public NativeAd getNativeAd()
	{
		return nativeAd;
	}

	public void setVastAd(VmaxVastAd vastAd)
	{
		this.vastAd = vastAd;
	}

	public VmaxVastAd getVastAd()
	{
		return vastAd;
	}

	public void loadAd()
	{
		keep("loadAd");
		answerLoad();
	}

	public void loadAdWithOrientation(int orientation)
	{
		keep("loadAdWithOrientation", orientation);
		answerLoad();
	}

	private void answerLoad()
	{
		if (listener == null)
		{
			return;
		}
		if (adSpotId == null)
		{
			listener.didFailedToLoadAd("no ad spot id");
		}
		else
		{
			listener.adViewDidLoadAd(this);
		}
	}

	public void cacheAd()
	{
		keep("cacheAd");
		answerCache();
	}

	public void cacheAdWithOrientation(int orientation)
	{
		keep("cacheAdWithOrientation", orientation);
		answerCache();
	}

	private void answerCache()
	{
		if (listener == null)
		{
			return;
		}
		if (adSpotId == null)
		{
			listener.didFailedToCacheAd("no ad spot id");
		}
		else
		{
			listener.adViewDidCacheAd(this);
		}
	}

	public void showAd()
	{
		keep("showAd");
		if (listener != null)
		{
			listener.willPresentAd(this);
		}
	}

	public void cancelAd()
	{
		keep("cancelAd");
		answerDismiss();
	}

	public void hideAd()
	{
		keep("hideAd");
		answerDismiss();
	}

	private void answerDismiss()
	{
		if (listener != null)
		{
			listener.willDismissAd(this);
		}
	}

	public void setKeyword(String keyword)
	{
		keep("setKeyword", keyword);
	}

	public void setAdviewBackgroundColor(String color)
	{
		keep("setAdviewBackgroundColor", color);
	}

	public void setAdSettings(Map<String, String> adSettings)
	{
		keep("setAdSettings", new HashMap<String, String>(adSettings));
	}

	public void setRefresh(boolean refresh)
	{
		keep("setRefresh", refresh);
	}

	public void setRefreshRate(int seconds)
	{
		keep("setRefreshRate", seconds);
	}

	public void setTimeOut(int seconds)
	{
		keep("setTimeOut", seconds);
	}

	public void setBlockAd(boolean block)
	{
		keep("setBlockAd", block);
	}

	public void setShowAdsSessionCount(int count)
	{
		keep("setShowAdsSessionCount", count);
	}

	public void setDisplayOffline(boolean displayOffline)
	{
		keep("setDisplayOffline", displayOffline);
	}

	public void setTestDevices(int testMode, String testDevices)
	{
		keep("setTestDevices", testMode, testDevices);
	}

	public void setUserDidIAP(boolean userDidIAP)
	{
		keep("setUserDidIAP", userDidIAP);
	}

	public void setUserDidIncent(boolean userDidIncent)
	{
		keep("setUserDidIncent", userDidIncent);
	}

	public void setAge(String age)
	{
		keep("setAge", age);
	}

	public void setCity(String city)
	{
		keep("setCity", city);
	}

	public void setEmail(String email)
	{
		keep("setEmail", email);
	}

	public void setGender(String gender)
	{
		keep("setGender", gender);
	}

	public void setLoginId(String loginId)
	{
		keep("setLoginId", loginId);
	}

	public void setLanguageOfArticle(String language)
	{
		keep("setLanguageOfArticle", language);
	}

	public void setSection(String section)
	{
		keep("setSection", section);
	}

	public void initOfferWall(Offerwall offerwall)
	{
		keep("initOfferWall", offerwall);
	}

	public void onNewIntent(Intent intent)
	{
		keep("onNewIntent", intent);
	}

	public void onConfigurationChanged()
	{
		keep("onConfigurationChanged");
	}

	public void onBackPressed()
	{
		keep("onBackPressed");
	}

	public void onPause()
	{
		keep("onPause");
	}

	public void onResume()
	{
		keep("onResume");
	}

	public void pauseRefresh()
	{
		keep("pauseRefresh");
	}

	public void resumeRefresh()
	{
		keep("resumeRefresh");
	}

	public void stopRefresh()
	{
		keep("stopRefresh");
	}

	public void onDestroy()
	{
		keep("onDestroy");
	}
}
