package com.quanonor.zhuzhuxiakukupao.qihu;

import android.content.Context;
import android.util.Log;

import com.secneo.mmb.Helper;
import com.unicom.shield.UnicomApplicationWrapper;

public class CmgameApplication extends UnicomApplicationWrapper {

	private static int phoneType;
	public static boolean cuInit = false;
	public static boolean cmInit = false;
	public static Context mContext;

	@Override
	protected void attachBaseContext(Context base) {
		super.attachBaseContext(base);
		Helper.install(this);

	}

	@Override
	public void onCreate() {
		phoneType = TelephoneUtils.getProvidersType(this);
		if (phoneType == 2) {
			super.onCreate();
		}

		System.loadLibrary("gugame161");
		if (phoneType == 1) {
			System.loadLibrary("megjb");
			cmInit = true;
			Log.d("tag", "megjb");
		}
	}

}
