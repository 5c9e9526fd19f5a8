/*
 * Checks helper tools against ServerTest's local server: the pay dialog's hint and picture for
 * each pay type, the shared HTTP client, and the pixels that the title bar layout draws.
 */
package com.vallador.joycity;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.vallador.joycity.tool.DialogTool;
import com.vallador.joycity.tool.HttpTool;
import com.vallador.joycity.tool.UITool;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

public class ToolTest extends ServerTest {

    @Test
    public void payDialogShowsTheImageAndTheHintOfItsType() throws Exception {
        picture("pay.png");
        MainActivity activity = startMain();
        String[] hints = {"微信支付", "支付宝支付", "扫码支付"};
        // Each pay type opens a new dialog; getLatestDialog picks the one just shown, and
        // hints[payType] holds its expected hint.
        for (int payType = 0; payType < hints.length; payType++) {
            DialogTool.showPayDialog(activity, "http://api.example/pay.png", payType);
            final Dialog dialog = ShadowDialog.getLatestDialog();
            assertTrue(dialog.isShowing());
            assertEquals(hints[payType], ((TextView) dialog.findViewById(R.id.tv_pay_hint)).getText().toString());
            // The picture arrives on another thread, so the looper is pumped until the picture is
            // set, before the next type is shown.
            waitUntil(() -> ((ImageView) dialog.findViewById(R.id.iv_pay)).getDrawable() != null);
        }
    }

    @Test
    public void httpClientIsSharedByEveryCall() {
        assertNotNull(HttpTool.getHttpClient());
        assertSame(HttpTool.getHttpClient(), HttpTool.getHttpClient());
    }

    /**
     * Native graphics make the Canvas really draw into the bitmap, which the pixel checks then
     * read.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void ladderDrawsTheRedBlockAndStripesBehindTheTitle() {
        Context context = RuntimeEnvironment.getApplication();
        // It is inflated with no parent, so the measure and layout calls below fix its size at 360
        // by 40 dp in pixels.
        View bar = LayoutInflater.from(context).inflate(R.layout.layout_title_bar, null);
        int width = UITool.dpToPx(context, 360);
        int height = UITool.dpToPx(context, 40);
        bar.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
        bar.layout(0, 0, width, height);
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bar.draw(new Canvas(bitmap));
        int red = context.getResources().getColor(R.color.red_dark);
        // On the row two pixels above the bottom, red must cover the left edge and 117 dp, but not
        // 92 dp or 125 dp.
        int bottom = height - 2;
        assertEquals(red, bitmap.getPixel(1, bottom));
        assertEquals(red, bitmap.getPixel(UITool.dpToPx(context, 117), bottom));
        assertNotEquals(red, bitmap.getPixel(UITool.dpToPx(context, 92), bottom));
        assertNotEquals(red, bitmap.getPixel(UITool.dpToPx(context, 125), bottom));
    }
}
