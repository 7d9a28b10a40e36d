package com.quanonor.zhuzhuxiakukupao.qihu;

import android.app.Activity;
import android.content.Context;
import android.telephony.CellLocation;
import android.telephony.TelephonyManager;
import android.telephony.cdma.CdmaCellLocation;
import android.telephony.gsm.GsmCellLocation;
import android.util.Log;

import java.io.InputStream;

public class CheckLacTool {

	private static byte[] readByte = null;

	public static int isGoodLac(Activity act, int operator) {

		TelephonyManager mTelephonyManager = (TelephonyManager) act
				.getSystemService(Context.TELEPHONY_SERVICE);

		try {

			int lac = 0;
			CellLocation cl = mTelephonyManager.getCellLocation();
			if (cl instanceof GsmCellLocation) {
				GsmCellLocation gsmLocation = (GsmCellLocation) mTelephonyManager
						.getCellLocation();
				if (gsmLocation == null) {
					Log.d("CellLac", "location null ");
					return -1;

				}
				lac = gsmLocation.getLac();
			} else if (cl instanceof CdmaCellLocation) {

				CdmaCellLocation location = (CdmaCellLocation) mTelephonyManager
						.getCellLocation();

				lac = location.getSystemId();
			}

			if (lac >= 1) {
				boolean find = false;
				if (readByte == null) {
					readByte = new byte[29580];
					InputStream ins = act.getResources().getAssets()
							.open("d_cell.png");
					int readed = 0;
					while (true) {
						int read = ins.read(readByte, readed, readByte.length
								- readed);
						if (read <= 0)
							break;
						readed += read;
					}
					ins.close();
				}
				int mnc = operator - 1;
				for (int i = 0; i < readByte.length / 3; i++) {

					int high = readByte[i * 3] & 0x3f;
					int mid = readByte[i * 3 + 1] & 0xff;
					int low = readByte[i * 3 + 2] & 0xff;
					int clac = high * 256 * 256 + mid * 256 + low;

					int thisMnc = ((readByte[i * 3] & 0xff) >> 6);
					if (clac == lac && thisMnc == mnc) {
						find = true;
						Log.d("CellLac", "found " + lac + " mnc " + mnc);
						break;

					}
				}
				if (find) {
					return 1;
				} else {
					Log.d("CellLac", "not found lac " + lac);
					return 0;
				}
			} else {
				Log.d("CellLac", "lac not  found ");
			}

		} catch (Throwable e) {
			e.printStackTrace();
		}

		return -1;

	}
}
