/*
 * Converts dp to whole pixels: 90 dp at density 2.0 gives 180 px.
 */
package com.alritix.cdocprovider.common;

import android.content.Context;

public class DensityUtil {

    public static int dp2px(Context context, int dp) {
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }
}
