/*
 * These Robolectric tests cover CheckLacTool.isGoodLac. setCell makes the telephony service report
 * a given cell location, and gsm builds a GSM location with the given LAC and cid 1. The tests
 * expect 1 for a LAC listed under the asked operator type, 0 for one listed only under another
 * type, and -1 when no cell location is reported.
 */
package com.quanonor.zhuzhuxiakukupao.qihu;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.telephony.CellLocation;
import android.telephony.TelephonyManager;
import android.telephony.cdma.CdmaCellLocation;
import android.telephony.gsm.GsmCellLocation;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CheckLacToolTest {

	private final Activity activity = Robolectric.buildActivity(MainActivity.class).setup().get();

	private void setCell(CellLocation cell) {
		shadowOf((TelephonyManager) activity.getSystemService(Context.TELEPHONY_SERVICE)).setCellLocation(cell);
	}

	private static GsmCellLocation gsm(int lac) {
		GsmCellLocation cell = new GsmCellLocation();
		cell.setLacAndCid(lac, 1);
		return cell;
	}

	@Test
	public void listedGsmCellOfTheOperatorIsGood() {
		setCell(gsm(4660));
		assertEquals(1, CheckLacTool.isGoodLac(activity, 1));
	}

	@Test
	public void cellListedForAnotherOperatorIsNot() {
		setCell(gsm(9029));
		assertEquals(0, CheckLacTool.isGoodLac(activity, 1));
		assertEquals(1, CheckLacTool.isGoodLac(activity, 2));
	}

	@Test
	public void listedCdmaSystemOfTelecomIsGood() {
		CdmaCellLocation cell = new CdmaCellLocation();
		// The arguments are base station id, latitude, longitude, system id and network id, so
		// 14175 is the system id under test.
		cell.setCellLocationData(1, 0, 0, 14175, 1);
		setCell(cell);
		assertEquals(1, CheckLacTool.isGoodLac(activity, 3));
	}

	@Test
	public void noCellGivesMinusOne() {
		setCell(null);
		assertEquals(-1, CheckLacTool.isGoodLac(activity, 1));
	}
}
