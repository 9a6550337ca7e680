package com.pelvirix;

import android.util.DisplayMetrics;

/**
 * Converts dp to pixels with the display metrics that MainActivity captures at start-up.
 */
public class DensityPixels {
	public static DisplayMetrics outMetrics = new DisplayMetrics();

	public static int getDP(int dp) {
		return Math.round(dp * outMetrics.density);
	}
}
