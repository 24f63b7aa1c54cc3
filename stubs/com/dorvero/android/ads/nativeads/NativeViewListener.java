package com.dorvero.android.ads.nativeads;

import android.view.ViewGroup;

/**
 * Stand-in for the ad SDK's listener of a native ad's attachment.
 */
public interface NativeViewListener
{
	void onAttachSuccess(ViewGroup viewGroup);

	void onAttachFailed(String error);
}
