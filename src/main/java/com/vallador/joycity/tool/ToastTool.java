package com.vallador.joycity.tool;

import android.content.Context;
import android.widget.Toast;

/**
 * Toast工具
 */

public class ToastTool {

    /**
     * 快速弹出Toast
     *
     * @param context 上下文
     * @param msg     信息
     */
    public static void showShort(Context context, String msg) {
        // Uses LENGTH_SHORT, and the toast is shown immediately on the given context.
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }

}
