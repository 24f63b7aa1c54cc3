package com.dorvero.android.ads.nativeHelper.Icon;

import android.util.Log;

import com.dorvero.android.ads.api.VmaxAdView;
import com.dorvero.android.ads.nativeads.NativeViewListener;

/**
 * Stand-in for the ad SDK's native icon helper. It draws nothing: attaching succeeds when the ad
 * view holds a native ad and fails when not, and every other call only logs.
 */
public class VmaxNativeIcon
{
	private final VmaxAdView adView;
	private NativeViewListener listener;

	public VmaxNativeIcon(VmaxAdView adView)
	{
		this.adView = adView;
	}

	public void setNativeViewListener(NativeViewListener listener)
	{
		this.listener = listener;
	}

	public void setUnityNativeAd()
	{
		if (adView.getNativeAd() != null)
		{
			listener.onAttachSuccess(adView);
		}
		else
		{
			listener.onAttachFailed("no native ad");
		}
	}

	public void showUnityNativeIconAd()
	{
		Log.i("VmaxNativeIcon", "showUnityNativeIconAd");
	}

	public void dismissExpandView()
	{
		Log.i("VmaxNativeIcon", "dismissExpandView");
	}

	public void onConfigurationChanged()
	{
		Log.i("VmaxNativeIcon", "onConfigurationChanged");
	}

	public void onOrientationChangedToLandscape()
	{
		Log.i("VmaxNativeIcon", "onOrientationChangedToLandscape");
	}

	public void onOrientationChangedToPortrait()
	{
		Log.i("VmaxNativeIcon", "onOrientationChangedToPortrait");
	}
}
