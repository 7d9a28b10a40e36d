// Stand-in for the Unity engine's UnityPlayer: logs each message sent to the game, so a run reads what reached it.
package com.unity3d.player;

import android.util.Log;

public class UnityPlayer {

	public static final String TAG = "UnityPlayer";

	/**
	 * This only logs, whereas Unity's own call invokes the named method on the named GameObject.
	 */
	public static void UnitySendMessage(String gameObject, String method, String message) {
		Log.i(TAG, gameObject + " " + method + " " + message);
	}
}
