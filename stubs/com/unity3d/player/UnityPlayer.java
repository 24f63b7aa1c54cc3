package com.unity3d.player;

import android.app.Activity;
import android.util.Log;

/**
 * Stand-in for Unity's player, which this machine can't have. The game's activity is set here by
 * whoever plays Unity's part, and each message meant for a Unity object is logged under the tag
 * "UnitySendMessage" instead of being delivered.
 */
public class UnityPlayer
{
	public static Activity currentActivity;

	public static void UnitySendMessage(String gameObject, String method, String message)
	{
		Log.i("UnitySendMessage", gameObject + "." + method + "(" + message + ")");
	}
}
