/*
 * Converts dp to pixels, rounding to the nearest pixel: 3 dp at density 1.5 gives 4.5 + 0.5 = 5
 * px.
 */
package com.vallador.joycity.tool;

import android.content.Context;

/**
 * 界面工具
 */
public class UITool {

    /**
     * dp转px
     */
    public static int dpToPx(Context context, int dp) {
        float density = context.getResources().getDisplayMetrics().density;
        return (int) (dp * density + 0.5f);
    }
}
