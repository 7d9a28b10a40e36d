// Stand-in for the billing service: answers each order unpaid, unless a test's own call sets paid.
package com.billing;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

public class Billing {

	public interface Listener {
		void onResult(boolean paid);
	}

	public static boolean paid = false;

	public static void order(Activity activity, int identifier, final Listener listener) {
		final boolean result = paid;
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			public void run() {
				listener.onResult(result);
			}
		});
	}
}
