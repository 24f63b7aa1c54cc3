package com.dorvero.android.ads.common;

import com.dorvero.android.ads.api.VmaxAdView;

/**
 * Stand-in for the ad SDK's listener of ad events. A class, since willLeaveApp has a body that
 * listeners call through super.
 */
public abstract class VmaxAdListener
{
	public abstract VmaxAdView didFailedToLoadAd(String adState);

	public abstract VmaxAdView didFailedToCacheAd(String adState);

	public abstract void adViewDidLoadAd(VmaxAdView adView);

	public abstract void adViewDidCacheAd(VmaxAdView adView);

	public abstract void didInteractWithAd(VmaxAdView adView);

	public abstract void willDismissAd(VmaxAdView adView);

	public abstract void willPresentAd(VmaxAdView adView);

	public abstract void onVideoView(boolean isVideoComplete, int watchedMillis, int totalDurationMillis);

	public abstract void onAdExpand();

	public abstract void onAdCollapsed();

	public void willLeaveApp(VmaxAdView adView)
	{
	}
}
