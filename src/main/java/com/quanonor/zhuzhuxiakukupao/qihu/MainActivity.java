/*
 * The game's activity registers itself in GiftController.activity, initialises GameUtils, and
 * reads four integer switches from the manifest meta-data into static fields. The static order and
 * Exit calls reach the UI through that registered activity, so onCreate must have run first. order
 * shows a progress dialog and calls Billing.order. Its listener closes that dialog and reports
 * success or failure to GiftController.
 */
package com.quanonor.zhuzhuxiakukupao.qihu;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;

import com.billing.Billing;
import com.sybelio.scode.GiftController;
import com.unity3d.player.UnityPlayerActivity;

public class MainActivity extends UnityPlayerActivity {

	public static int d1, d2, v1, g1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		GiftController.activity = this;
		GameUtils.init(this);
		d1 = getSwitch("d1");
		d2 = getSwitch("d2");
		v1 = getSwitch("v1");
		g1 = getSwitch("g1");
	}

	/**
	 * Each key must hold an integer in the meta-data; an absent key reaches parseInt as the text
	 * "null" and throws.
	 */
	private int getSwitch(String key) {
		return Integer.parseInt(TelephoneUtils.getChannelID(this, key));
	}

	@Override
	protected void onDestroy() {
		GameUtils.onDestroy();
		super.onDestroy();
	}

	public static void order(final int identifier) {
		final Activity activity = GiftController.activity;
		// runOnUiThread runs the block at once when called on the UI thread, and posts it
		// otherwise, so the dialog is always created there.
		activity.runOnUiThread(new Runnable() {

			@Override
			public void run() {
				final MyProgressDialog progressDialog = new MyProgressDialog(activity);
				progressDialog.show();
				Billing.order(activity, identifier, new Billing.Listener() {

					@Override
					public void onResult(boolean paid) {
						// Dismissing first means the progress dialog closes whether or not the
						// payment went through.
						progressDialog.dismiss();
						if (paid) {
							GiftController.getsuccessful();
						} else {
							GiftController.getFailure();
						}
					}
				});
			}
		});
	}

	public static void Exit() {
		final Activity activity = GiftController.activity;
		activity.runOnUiThread(new Runnable() {

			@Override
			public void run() {
				new AlertDialog.Builder(activity)
						.setTitle("确定退出游戏？")
						.setPositiveButton("确定",
								new DialogInterface.OnClickListener() {
									public void onClick(DialogInterface dialog,
											int which) {
										activity.finish();
									}
								}).setNegativeButton("取消", null).show();
			}
		});
	}
}
