/*
 * Reads the newest entry logged under UnityPlayer.TAG through Robolectric's ShadowLog, giving null
 * when nothing has been logged under that tag.
 */
package com.quanonor.zhuzhuxiakukupao.qihu;

import com.unity3d.player.UnityPlayer;

import org.robolectric.shadows.ShadowLog;

import java.util.List;

/** Test help: the last message that reached the game through the Unity stand-in. */
public class GameMessages {

	public static String last() {
		List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag(UnityPlayer.TAG);
		return logs.isEmpty() ? null : logs.get(logs.size() - 1).msg;
	}
}
