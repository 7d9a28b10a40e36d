/*
 * These Robolectric tests cover GiftController's switches and gift page. Each test starts
 * MainActivity so the controller has an activity and the switch fields are filled. Switch tests
 * write MainActivity's static fields and read the getters back. Gift tests read the URL the page's
 * WebView last loaded, or the alert shown when no network is active, along with the last message
 * sent to the game.
 */
package com.sybelio.scode;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.telephony.TelephonyManager;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.mireto.WebViewDialog;
import com.quanonor.zhuzhuxiakukupao.qihu.GameMessages;
import com.quanonor.zhuzhuxiakukupao.qihu.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class GiftControllerTest {

	private final MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();

	@Test
	public void switchesFollowMainActivity() {
		// Writing the static fields after setup overrides what onCreate read; the next test's new
		// activity reads them from meta-data again.
		MainActivity.d1 = 1;
		MainActivity.d2 = 0;
		MainActivity.v1 = 1;
		assertTrue(GiftController.getDropA());
		assertFalse(GiftController.getDropB());
		assertTrue(GiftController.getIsView());
		assertTrue(GiftController.getAct());
	}

	@Test
	public void buySwitchHasThreeBranches() {
		// Each getBuy call is expected to send a SetBuyText message, and g1 values 0, 2 and 1 give
		// three different pairs of result and text.
		MainActivity.g1 = 0;
		assertFalse(GiftController.getBuy());
		assertEquals("GameMain SetBuyText 0", GameMessages.last());
		MainActivity.g1 = 2;
		assertTrue(GiftController.getBuy());
		assertEquals("GameMain SetBuyText 1", GameMessages.last());
		MainActivity.g1 = 1;
		assertTrue(GiftController.getBuy());
		assertEquals("GameMain SetBuyText 0", GameMessages.last());
	}

	@Test
	public void giftPageOpensWithChannelAndImsi() {
		shadowOf((TelephonyManager) activity.getSystemService(Context.TELEPHONY_SERVICE))
				.setSubscriberId("460001234567890");
		GiftController.getGift();

		WebViewDialog dialog = (WebViewDialog) ShadowDialog.getLatestDialog();
		ViewGroup root = (ViewGroup) ((ViewGroup) dialog.findViewById(android.R.id.content)).getChildAt(0);
		// The expected URL carries the IMSI set above as its imsi parameter; the test only reads
		// the loaded URL, since Robolectric's WebView fetches nothing.
		assertEquals("http://activity.example:9448/allAct/index.php?ChannelID=10001&imsi=460001234567890&ProID=16",
				shadowOf((WebView) root.getChildAt(0)).getLastLoadedUrl());
		assertEquals("GameMain SetBuyText 1", GameMessages.last());
	}

	@Test
	public void giftPageOfflineAsksForTheNetwork() {
		// A null active network is the offline case, and SetBuyText is still expected to reach the
		// game.
		shadowOf((ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE))
				.setActiveNetworkInfo(null);
		GiftController.getGift();

		AlertDialog alert = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("你的手机处于断网状态，请连网", shadowOf(alert).getTitle().toString());
		assertEquals("GameMain SetBuyText 1", GameMessages.last());
	}

	@Test
	public void aboutGivesNameAndVersion() {
		assertEquals("游戏名称：猪猪侠酷酷跑|游戏版本：1.0", GiftController.AboutFuntion());
	}
}
