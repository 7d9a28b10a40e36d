/*
 * Scales dip by screen density, adding 0.5 before truncating: 3 dip at density 1.5 gives 5 pixels.
 */
package com.mireto;

import android.content.Context;

public class DensityUtil {

	public static int DipToPixels(Context context, float dip) {
		return (int) (dip * context.getResources().getDisplayMetrics().density + 0.5f);
	}
}
