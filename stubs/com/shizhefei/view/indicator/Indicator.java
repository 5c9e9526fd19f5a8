/*
 * Stand-in for the indicator library's Indicator (no registry here serves that library), written
 * from this app's callers: a row of tabs, one a page, with a slide bar under the current one.
 */
package com.shizhefei.view.indicator;

import com.shizhefei.view.indicator.slidebar.ScrollBar;
import com.shizhefei.view.indicator.transition.OnTransitionTextListener;

public interface Indicator {

    void setScrollBar(ScrollBar scrollBar);

    void setOnTransitionListener(OnTransitionTextListener onTransitionListener);

    /**
     * Shows one tab a page, made by the adapter; a tap on a tab reports its position.
     */
    void setAdapter(IndicatorViewPager.IndicatorFragmentPagerAdapter adapter, OnItemSelectedListener listener);

    void setCurrentItem(int item);

    interface OnItemSelectedListener {
        void onItemSelected(int position);
    }
}
