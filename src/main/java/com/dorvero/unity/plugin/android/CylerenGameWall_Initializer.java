/*
 * Keeps one GameWall in a static field: the first call builds it on the given activity, and later
 * calls return that wall and ignore their argument.
 */
package com.dorvero.unity.plugin.android;

import android.app.Activity;

import com.bee7.gamewall.GameWall;

/**
 * Gives UnityBridgeIncent the game wall that takes an intent while no Unity activity is known.
 * The wall is made on the first call and reused by every later one.
 */
public class CylerenGameWall_Initializer
{
	static GameWall gameWall;

	public GameWall getCylerenGameWallObject(Activity activity)
	{
		if (gameWall == null)
		{
			gameWall = new GameWall(activity);
		}
		return gameWall;
	}
}
