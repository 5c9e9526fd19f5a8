/*
 * Stand-in for the indicator library's ScrollBar (no registry here serves that library): the view
 * that marks the current tab.
 */
package com.shizhefei.view.indicator.slidebar;

import android.view.View;

public interface ScrollBar {

    /**
     * Where the bar stands: BOTTOM_FLOAT is drawn over the bottom of the current tab.
     */
    enum Gravity {
        BOTTOM_FLOAT
    }

    View getSlideView();
}
