package com.bee7.gamewall;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;

/**
 * Stand-in for the game wall library, which this machine can't have. It shows no wall and only
 * logs each intent that it is handed.
 */
public class GameWall
{
	private final Activity activity;

	public GameWall(Activity activity)
	{
		this.activity = activity;
	}

	public void onNewIntent(Intent intent)
	{
		Log.i("GameWall", "onNewIntent " + intent + " for " + activity);
	}
}
