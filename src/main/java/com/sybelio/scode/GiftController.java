package com.sybelio.scode;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.util.Log;

import com.quanonor.zhuzhuxiakukupao.qihu.GameUtils;
import com.quanonor.zhuzhuxiakukupao.qihu.MainActivity;
import com.quanonor.zhuzhuxiakukupao.qihu.TelephoneUtils;
import com.mireto.NetStateManager;
import com.mireto.WebViewDialog;
import com.unity3d.player.UnityPlayer;

public class GiftController {
	public static Activity activity;
	private static String gameObj ="GameMain";
	private static String complete = "PayComplete";
	private static String failure = "PayFailed";
	public static int isView = 1;
	public static int isBuy = 1;
	public static int isDropB = 1;
	public static int isAct = 1;
	public static int isDropA = 1;
	public static int levelNum = 0;

	public static boolean getDropB() {
		return MainActivity.d2 == 1;
	}

	public static boolean getDropA() {
		return MainActivity.d1 == 1;
	}

	public static boolean getIsView() {

		return MainActivity.v1 == 1;
	}

	public static boolean getBuy(){
		switch (MainActivity.g1) {
		case 0:
			UnityPlayer.UnitySendMessage("GameMain","SetBuyText", "0");
			return false;
		case 2:
			UnityPlayer.UnitySendMessage("GameMain","SetBuyText", "1");
			return true;
		default:
			UnityPlayer.UnitySendMessage("GameMain","SetBuyText", "0");
			return true;
		}
		
		
	}
	/**
	 * 是否展示活动平台应用
	 * 
	 * @return
	 */
	public static boolean getAct() {

		if (TelephoneUtils.showHuoDong(activity).equals("1")) {
			return true;
		} else
			return false;
	}
	
	public static void getGift(){
		activity.runOnUiThread(new Runnable() {
			
			@Override
			public void run() {
				try {
					boolean isNetOk = NetStateManager.isOnline(activity);
					  if (isNetOk) {
					WebViewDialog webViewDialog = new WebViewDialog(activity, "http://activity.example:9448/allAct/index.php?ChannelID="+TelephoneUtils.getChannelID(activity, "channelId") +"&imsi="+TelephoneUtils.getIMSI(activity) + "&ProID=16");
					webViewDialog.show();
					  }else{

				         AlertDialog.Builder alertDialog = new AlertDialog.Builder(activity);
				         alertDialog.setTitle("你的手机处于断网状态，请连网");
				         alertDialog.setPositiveButton("确定", new DialogInterface.OnClickListener() {
				             public void onClick(DialogInterface dialog, int which) {
				                 dialog.dismiss();
				      
				             }
				         });     
				         alertDialog.setNegativeButton("取消",
				              new DialogInterface.OnClickListener() {
				              public void onClick(DialogInterface dialog, int which) {
				            		 dialog.dismiss();
				             
				            	 }
				             });
				         alertDialog.create().show();
				        
					  }
				}
				 catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
		 UnityPlayer.UnitySendMessage("GameMain","SetBuyText", "1");
	}
	public static String VersionFuntion() {
		String version = null;
		try {

			String pkName = activity.getPackageName();

			version = activity.getPackageManager().getPackageInfo(pkName, 0).versionName;

		} catch (Throwable e) {
		}
		return version;
	}
	
	public static void getFailure(){ //支付失败
		 		UnityPlayer.UnitySendMessage(gameObj,failure,"");
	
	}
	

	public static void getsuccessful(){  //支付成功
		UnityPlayer.UnitySendMessage(gameObj,complete,"");
	}
	
	public static String AboutFuntion() {
		return "游戏名称：猪猪侠酷酷跑|游戏版本："+VersionFuntion();
	}
	
	public static void payment(final int identifier) {
		MainActivity.order(identifier);
	}

	public static void onExit() {
		MainActivity.Exit();
	}

	public static boolean showExit() {
		return false;
	}

	public static void startLevel(String levelName) {
		levelNum = Integer.parseInt(levelName);
		Log.i("ysj", "开始关卡："+ levelName);
	}

	public static void finishLevel(String levelName) {
		Log.i("ysj", "关卡成功");
		if (levelNum >= 2) {
			activity.runOnUiThread(new Runnable() {
				
				public void run() {
					GameUtils.showPopUp(activity);
				}
			});

		}
	}

	public static void failLevel(String levelName) {
		Log.i("ysj", "关卡失败");
	}

	public static void onPause() {
		Log.i("ysj", "暂停");
		if (levelNum > 2) {
			activity.runOnUiThread(new Runnable() {
				
				public void run() {
					GameUtils.showPopUp(activity);
				}
			});

		}

		
	}
}
