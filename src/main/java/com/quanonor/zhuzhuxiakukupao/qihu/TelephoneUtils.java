/*
 * Reads device and manifest data. The subscriber ID from TelephonyManager is matched against three
 * groups of prefixes to give an operator type. Channel values come from the application's manifest
 * meta-data, returned as text by key.
 */
package com.quanonor.zhuzhuxiakukupao.qihu;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.telephony.TelephonyManager;

public class TelephoneUtils {

	/**
	 * Row i gives operator type i + 1, and rows are tried in order, so the first matching prefix
	 * wins.
	 */
	private static final String[][] OPERATOR_PREFIXES = {
			{ "46000", "46002", "46004", "46007", "46008" },
			{ "46001", "46006", "46009" },
			{ "46003", "46005", "46011" } };

	public static String getIMSI(Context context) {
		TelephonyManager tm = (TelephonyManager) context
				.getSystemService(Context.TELEPHONY_SERVICE);
		return tm.getSubscriberId();
	}

	/**
	 * 运营商: 1 移动, 2 联通, 3 电信, 0 未知
	 */
	public static int getProvidersType(Context context) {
		String imsi = getIMSI(context);
		if (imsi != null) {
			for (int i = 0; i < OPERATOR_PREFIXES.length; i++) {
				for (String prefix : OPERATOR_PREFIXES[i]) {
					// For example, "460061234567890" misses row 0 and matches "46006" in row 1,
					// giving 2; a null ID or no match falls through to 0.
					if (imsi.startsWith(prefix)) {
						return i + 1;
					}
				}
			}
		}
		return 0;
	}

	public static String getChannelID(Context context, String key) {
		try {
			ApplicationInfo info = context.getPackageManager()
					.getApplicationInfo(context.getPackageName(),
							PackageManager.GET_META_DATA);
			// An absent key becomes the text "null", and an integer value becomes its decimal
			// text, such as "1".
			return String.valueOf(info.metaData.get(key));
		} catch (PackageManager.NameNotFoundException e) {
			return null;
		}
	}

	/**
	 * 活动平台开关: "1" 展示, "0" 不展示
	 */
	public static String showHuoDong(Activity activity) {
		return getChannelID(activity, "huodong");
	}
}
