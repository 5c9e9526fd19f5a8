/*
 * Draws a red tab shape: a trapezoid followed by three thin slanted stripes, placed at fixed dp
 * coordinates in the top-left corner of a RelativeLayout. onDraw builds all four shapes in one
 * Path and fills them with the red_dark color. Because children are drawn after onDraw, the shapes
 * sit behind any child views.
 */
package com.vallador.joycity.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import com.vallador.joycity.R;
import com.vallador.joycity.tool.UITool;

public class LadderView extends RelativeLayout {

    /**
     * Kept so onDraw can look up the color resource and convert dp values.
     */
    private Context context;

    public LadderView(Context context) {
        super(context);
        this.context = context;
        setWillNotDraw(false);
    }

    public LadderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        // A ViewGroup skips onDraw by default, so every constructor turns drawing on.
        setWillNotDraw(false);
    }

    public LadderView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        setWillNotDraw(false);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.drawColor(Color.TRANSPARENT);//去除底色

        Paint paint = new Paint();
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.FILL);//实心模式
        paint.setColor(context.getResources().getColor(R.color.red_dark));//传入red色

        Path path = new Path();
        // First shape: its left edge is vertical from 0 to 40dp, its bottom runs 0–90dp and its
        // top 0–75dp, so the right side slants 15dp between bottom and top.
        path.moveTo(0,0);
        path.lineTo(0,UITool.dpToPx(context, 40));
        path.lineTo(UITool.dpToPx(context, 90), UITool.dpToPx(context, 40));
        path.lineTo(UITool.dpToPx(context, 75), 0);
        path.close();
        canvas.drawPath(path, paint);

        // Each stripe is 5dp wide and has the same 15dp slant. For example, this one runs 95–100dp
        // at the bottom and 80–85dp at the top, and each next stripe sits 10dp further right,
        // leaving 5dp gaps.
        path.moveTo(UITool.dpToPx(context, 95), UITool.dpToPx(context, 40));
        path.lineTo(UITool.dpToPx(context, 100), UITool.dpToPx(context, 40));
        path.lineTo(UITool.dpToPx(context, 85), 0);
        path.lineTo(UITool.dpToPx(context, 80), 0);
        path.close();
        // The Path is never reset, so this call and the later ones fill the earlier subpaths
        // again; the final picture is still just the four shapes.
        canvas.drawPath(path, paint);

        path.moveTo(UITool.dpToPx(context, 105), UITool.dpToPx(context, 40));
        path.lineTo(UITool.dpToPx(context, 110), UITool.dpToPx(context, 40));
        path.lineTo(UITool.dpToPx(context, 95), 0);
        path.lineTo(UITool.dpToPx(context, 90), 0);
        path.close();
        canvas.drawPath(path, paint);

        path.moveTo(UITool.dpToPx(context, 115), UITool.dpToPx(context, 40));
        path.lineTo(UITool.dpToPx(context, 120), UITool.dpToPx(context, 40));
        path.lineTo(UITool.dpToPx(context, 105), 0);
        path.lineTo(UITool.dpToPx(context, 100), 0);
        path.close();

        // Every shape stays within 120dp by 40dp, whatever the view's measured size.
        canvas.drawPath(path, paint);
    }
}
