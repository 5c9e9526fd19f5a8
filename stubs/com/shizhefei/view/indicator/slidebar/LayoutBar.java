/*
 * Stand-in for the indicator library's LayoutBar (no registry here serves that library): a scroll
 * bar whose view comes from a layout, with the height that the layout gives it.
 */
package com.shizhefei.view.indicator.slidebar;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

public class LayoutBar implements ScrollBar {

    private final View slideView;

    public LayoutBar(Context context, int layoutId, Gravity gravity) {
        // Gravity is ignored; in the library it places the bar.
        slideView = LayoutInflater.from(context).inflate(layoutId, new FrameLayout(context), false);
    }

    @Override
    public View getSlideView() {
        return slideView;
    }
}
