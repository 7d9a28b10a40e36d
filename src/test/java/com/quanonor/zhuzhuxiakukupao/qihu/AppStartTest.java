/*
 * These Robolectric tests cover app start-up, with the test application taken as
 * CmgameApplication. setImsi sets the subscriber ID its telephony service reports. The tests check
 * the switches MainActivity reads, that cmInit follows the IMSI's operator on onCreate, and
 * getProvidersType across prefixes.
 */
package com.quanonor.zhuzhuxiakukupao.qihu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.telephony.TelephonyManager;

import com.sybelio.scode.GiftController;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

	private final CmgameApplication app = (CmgameApplication) RuntimeEnvironment.getApplication();

	private void setImsi(String imsi) {
		shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE)).setSubscriberId(imsi);
	}

	/**
	 * Every switch is expected to be 1, so the test manifest must hold all four keys with that
	 * value.
	 */
	@Test
	public void appStartsMainActivityWithItsSwitches() {
		MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();

		assertSame(activity, GiftController.activity);
		assertEquals(1, MainActivity.d1);
		assertEquals(1, MainActivity.d2);
		assertEquals(1, MainActivity.v1);
		assertEquals(1, MainActivity.g1);
	}

	@Test
	public void onlyChinaMobileInitsItsLibrary() {
		// cmInit is static, so it is cleared first and onCreate is run again on the same
		// application. The "46001" IMSI, type 2, must leave it false, and the "46000" one, type 1,
		// must set it.
		CmgameApplication.cmInit = false;
		setImsi("460011234567890");
		app.onCreate();
		assertFalse(CmgameApplication.cmInit);

		setImsi("460001234567890");
		app.onCreate();
		assertTrue(CmgameApplication.cmInit);
	}

	@Test
	public void providersTypeFollowsTheImsi() {
		// Before any IMSI is set, the expected type is 0. "310260123456789" matches no prefix row
		// and also gives 0.
		assertEquals(0, TelephoneUtils.getProvidersType(app));
		setImsi("460071234567890");
		assertEquals(1, TelephoneUtils.getProvidersType(app));
		setImsi("460061234567890");
		assertEquals(2, TelephoneUtils.getProvidersType(app));
		setImsi("460031234567890");
		assertEquals(3, TelephoneUtils.getProvidersType(app));
		setImsi("310260123456789");
		assertEquals(0, TelephoneUtils.getProvidersType(app));
	}
}
