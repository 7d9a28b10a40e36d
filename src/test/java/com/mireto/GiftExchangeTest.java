/*
 * These Robolectric tests cover the gift page's exchanges. Before each test, a loopback HTTP
 * server starts with one redemption code, and the JVM's HTTP proxy settings send plain-HTTP
 * requests to it. MainActivity is then started, the IMSI is set, and getGift opens the page dialog
 * that the helpers drive. After each test, the proxy settings are cleared and the server is
 * stopped.
 */
package com.mireto;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.telephony.TelephonyManager;
import android.webkit.WebViewClient;
import android.widget.EditText;

import activityserver.ActivityServer;

import com.quanonor.zhuzhuxiakukupao.qihu.GameMessages;
import com.quanonor.zhuzhuxiakukupao.qihu.MainActivity;
import com.sybelio.scode.GiftController;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class GiftExchangeTest {

	private ActivityServer server;
	private WebViewDialog page;

	@Before
	public void openGiftPage() throws Exception {
		server = ActivityServer.start(Collections.singletonMap("ZZX2000", new String[] { "1|2000", "1", "金币*2000" }));
		// These are set before the activity starts, so every plain-HTTP request in the test
		// reaches the loopback server on its free port, whatever host it names.
		System.setProperty("http.proxyHost", "127.0.0.1");
		System.setProperty("http.proxyPort", String.valueOf(server.getPort()));
		MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		// The IMSI is set before getGift because the page URL carries it, and the server's prize
		// handlers grant one prize per IMSI.
		shadowOf((TelephonyManager) activity.getSystemService(Context.TELEPHONY_SERVICE))
				.setSubscriberId("460001234567890");
		GiftController.getGift();
		page = (WebViewDialog) ShadowDialog.getLatestDialog();
	}

	@After
	public void stopServer() {
		System.clearProperty("http.proxyHost");
		System.clearProperty("http.proxyPort");
		server.stop();
	}

	private AlertDialog follow(String link) {
		// Robolectric renders no page, so a link is followed by handing it straight to the page's
		// WebViewClient; the dialog it opens is read back as the latest one.
		WebViewClient client = shadowOf(page.mWebView).getWebViewClient();
		client.shouldOverrideUrlLoading(page.mWebView, link);
		return (AlertDialog) ShadowDialog.getLatestDialog();
	}

	private void confirm(AlertDialog dialog) throws InterruptedException {
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		// Idling runs what the click posted. The loop then waits at most 500 × 20 ms = 10 s,
		// idling after each sleep, and stops once the latest dialog is no longer a showing
		// ProgressDialog.
		shadowOf(getMainLooper()).idle();
		// the exchange's progress dialog stays until the server's reply is posted back
		for (int i = 0; i < 500 && ShadowDialog.getLatestDialog() instanceof ProgressDialog
				&& ShadowDialog.getLatestDialog().isShowing(); i++) {
			Thread.sleep(20);
			shadowOf(getMainLooper()).idle();
		}
	}

	private void redeem(String code) throws InterruptedException {
		AlertDialog dialog = follow("exchange://2");
		((EditText) shadowOf(dialog).getView()).setText(code);
		confirm(dialog);
	}

	/**
	 * Each test has a new server, so the egg handler answers 3 + 0 % 4 = 3 to this IMSI and "0" to
	 * its second try; the game should get that ShowGift message once.
	 */
	@Test
	public void eggPrizeReachesTheGameOncePerImsi() throws Exception {
		confirm(follow("exchange://1"));
		assertEquals("GameMain ShowGift 2|100;7|10;8|10", GameMessages.last());
		assertEquals("兑换成功", ShadowToast.getTextOfLatestToast());

		confirm(follow("exchange://1"));
		assertEquals("兑换失败,暂无奖品可以兑换", ShadowToast.getTextOfLatestToast());
	}

	/**
	 * The turntable handler also answers 3 first (3 + 0 % 7), so the expected game message matches
	 * the egg test's.
	 */
	@Test
	public void turntablePrizeReachesTheGame() throws Exception {
		confirm(follow("exchange://4"));
		assertEquals("GameMain ShowGift 2|100;7|10;8|10", GameMessages.last());
		assertEquals("兑换成功", ShadowToast.getTextOfLatestToast());
	}

	/**
	 * The code's type and number, "1|2000", should reach the game; the second use is refused
	 * because the server has recorded the code as used.
	 */
	@Test
	public void redemptionCodeGiftReachesTheGameOnce() throws Exception {
		redeem("ZZX2000");
		assertEquals("GameMain ShowGift 1|2000", GameMessages.last());
		assertEquals("兑换成功", ShadowToast.getTextOfLatestToast());

		redeem("ZZX2000");
		assertEquals("该兑换码已使用", ShadowToast.getTextOfLatestToast());
	}

	/**
	 * An empty code is refused while the same dialog stays the latest, and an unknown code draws
	 * status -1 from the server, which should show as an invalid-code toast.
	 */
	@Test
	public void emptyOrUnknownCodeIsRefused() throws Exception {
		AlertDialog dialog = follow("exchange://2");
		confirm(dialog);
		assertEquals("兑奖码不能为空", ShadowToast.getTextOfLatestToast());
		assertSame(dialog, ShadowDialog.getLatestDialog());

		redeem("NOSUCHCODE");
		assertEquals("抱歉，无效兑换码", ShadowToast.getTextOfLatestToast());
	}

	/**
	 * With the server stopped, the request fails; the progress dialog must still close and a retry
	 * message must show.
	 */
	@Test
	public void failedRedemptionClosesTheProgressAndSaysSo() throws Exception {
		server.stop();
		redeem("ZZX2000");
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
		assertEquals("兑换失败,请稍后重试", ShadowToast.getTextOfLatestToast());
	}
}
