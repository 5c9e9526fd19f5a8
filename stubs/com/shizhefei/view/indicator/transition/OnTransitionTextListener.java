/*
 * Stand-in for the indicator library's OnTransitionTextListener (no registry here serves that
 * library): gives a tab's TextView the selected or the unselected colour and size (in pixels).
 */
package com.shizhefei.view.indicator.transition;

import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

public class OnTransitionTextListener {

    private int selectColor;
    private int unSelectColor;
    private float selectSize;
    private float unSelectSize;

    public OnTransitionTextListener setColor(int selectColor, int unSelectColor) {
        this.selectColor = selectColor;
        this.unSelectColor = unSelectColor;
        return this;
    }

    public OnTransitionTextListener setSize(float selectSize, float unSelectSize) {
        this.selectSize = selectSize;
        this.unSelectSize = unSelectSize;
        return this;
    }

    public void onTransition(View tabView, boolean selected) {
        TextView textView = (TextView) tabView;
        // Switches colour and size outright; the library's listener blends them by the scroll
        // percentage.
        textView.setTextColor(selected ? selectColor : unSelectColor);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, selected ? selectSize : unSelectSize);
    }
}
