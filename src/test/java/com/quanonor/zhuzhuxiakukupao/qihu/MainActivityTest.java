/*
 * These Robolectric tests cover MainActivity's order and exit paths as reached through
 * GiftController, plus the two progress dialogs' layouts. pay orders through
 * GiftController.payment, checks that a MyProgressDialog is showing, and idles the main looper so
 * the posted billing result arrives. It then checks that the dialog closed and returns the last
 * game message. Billing.paid picks that result and is reset after each test because it is static.
 */
package com.quanonor.zhuzhuxiakukupao.qihu;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.graphics.drawable.BitmapDrawable;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.billing.Billing;
import com.sybelio.scode.GiftController;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

	private final MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();

	@After
	public void unpaid() {
		Billing.paid = false;
	}

	private String pay() {
		// Robolectric runs the test on the main thread, so runOnUiThread work runs at once and the
		// dialog is already showing, while the billing result waits for the idle.
		GiftController.payment(3);
		Dialog progress = ShadowDialog.getLatestDialog();
		assertTrue(progress instanceof MyProgressDialog);
		assertTrue(progress.isShowing());
		shadowOf(getMainLooper()).idle();
		assertFalse(progress.isShowing());
		return GameMessages.last();
	}

	@Test
	public void unpaidOrderTellsTheGameItFailed() {
		assertEquals("GameMain PayFailed ", pay());
	}

	@Test
	public void paidOrderTellsTheGameItCompleted() {
		Billing.paid = true;
		assertEquals("GameMain PayComplete ", pay());
	}

	/**
	 * The activity must not be finishing before the positive button is clicked; after the click,
	 * showExit is expected to give false.
	 */
	@Test
	public void exitFinishesOnYes() {
		GiftController.onExit();
		AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
		assertFalse(activity.isFinishing());
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		shadowOf(getMainLooper()).idle();
		assertTrue(activity.isFinishing());
		assertFalse(GiftController.showExit());
	}

	/**
	 * Views are reached by child index, so these lookups break if either dialog's layout order
	 * changes. The progress dialog must use the dialog_cm background, and the loading bar's bitmap
	 * must be 48 pixels wide.
	 */
	@Test
	public void dialogsShowTheirArt() {
		Dialog progress = new MyProgressDialog(activity);
		ViewGroup main = (ViewGroup) ((ViewGroup) progress.findViewById(android.R.id.content)).getChildAt(0);
		assertEquals(R.drawable.dialog_cm, shadowOf(main.getBackground()).getCreatedFromResId());
		TextView text = (TextView) ((ViewGroup) main.getChildAt(0)).getChildAt(1);
		assertEquals("处理中，请稍等", text.getText().toString());

		Dialog loading = new LoadingProgressDialog(activity);
		ViewGroup layout = (ViewGroup) ((ViewGroup) loading.findViewById(android.R.id.content)).getChildAt(0);
		BitmapDrawable drawable = (BitmapDrawable) ((ProgressBar) layout.getChildAt(0)).getProgressDrawable();
		assertEquals(48, drawable.getBitmap().getWidth());
	}
}
