/*
 * Converts dp to pixels by multiplying by the display density and adding 0.5 before truncation, so
 * the result rounds half up.
 */
package com.android.SYEvlaTix.Core.Utils;

import android.content.Context;
import android.content.res.Resources;

/**
 * dp to px by the screen density.
 */
public class DensityUtil {

	public static int dip2px(float dpValue) {
		// At density 2.75, 10 dp gives 27.5 + 0.5 = 28 px.
		return (int) (dpValue * Resources.getSystem().getDisplayMetrics().density + 0.5f);
	}

	public static int fromDPToPix(Context context, int dp) {
		return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
	}
}
