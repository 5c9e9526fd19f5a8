/*
 * Shows a frameless payment dialog that loads a picture from a URL and labels it by payment type.
 */
package com.vallador.joycity.tool;

import android.app.Activity;
import android.app.AlertDialog;
import android.graphics.drawable.ColorDrawable;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.vallador.joycity.R;

/**
 * 对话框工具
 */

public class DialogTool {

    /**
     * 显示支付提示对话框
     */
    public static void showPayDialog(Activity activity, String url, int payType){
        AlertDialog dialog = new AlertDialog.Builder(activity).create();
        // A no-argument ColorDrawable is fully transparent, which removes the default dialog
        // background behind the custom layout.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable());
        // The content view is set after show() because an AlertDialog installs its own layout when
        // it is first shown, and that would replace content set earlier.
        dialog.show();
        dialog.setContentView(R.layout.dialog_pay);
        ImageView imageView = (ImageView) dialog.findViewById(R.id.iv_pay);
        TextView tv_pay_hint = (TextView) dialog.findViewById(R.id.tv_pay_hint);
        // Only 0 and 1 set a label; any other payType keeps the layout's hint text.
        switch (payType){
            case 0://微信
                tv_pay_hint.setText("微信支付");
                break;
            case 1://支付宝
                tv_pay_hint.setText("支付宝支付");
                break;
        }
        Glide.with(activity).load(url).into(imageView);
    }

}
