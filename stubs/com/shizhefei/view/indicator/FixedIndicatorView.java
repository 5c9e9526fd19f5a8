/*
 * Stand-in for the indicator library's fixed tab row (no registry here serves that library): the
 * tabs share the width equally, the current one takes the transition's selected colour and size,
 * and the scroll bar's view is drawn floating at the bottom of the current tab.
 */
package com.shizhefei.view.indicator;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.shizhefei.view.indicator.slidebar.ScrollBar;
import com.shizhefei.view.indicator.transition.OnTransitionTextListener;

public class FixedIndicatorView extends LinearLayout implements Indicator {

    private ScrollBar scrollBar;
    private OnTransitionTextListener onTransitionListener;
    private int currentItem;

    public FixedIndicatorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setWillNotDraw(false);
    }

    @Override
    public void setScrollBar(ScrollBar scrollBar) {
        this.scrollBar = scrollBar;
        invalidate();
    }

    @Override
    public void setOnTransitionListener(OnTransitionTextListener onTransitionListener) {
        this.onTransitionListener = onTransitionListener;
        setCurrentItem(currentItem);
    }

    @Override
    public void setAdapter(IndicatorViewPager.IndicatorFragmentPagerAdapter adapter, final OnItemSelectedListener listener) {
        removeAllViews();
        for (int i = 0; i < adapter.getCount(); i++) {
            View tab = adapter.getViewForTab(i, null, this);
            final int position = i;
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onItemSelected(position);
                }
            });
            addView(tab, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
        }
        setCurrentItem(currentItem);
    }

    @Override
    public void setCurrentItem(int item) {
        currentItem = item;
        for (int i = 0; onTransitionListener != null && i < getChildCount(); i++) {
            onTransitionListener.onTransition(getChildAt(i), i == item);
        }
        invalidate();
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if (scrollBar == null || currentItem >= getChildCount()) {
            return;
        }
        // The bar appears only under the selected tab and jumps there; the library's
        // FixedIndicatorView slides it along with the pager's scroll offset.
        View tab = getChildAt(currentItem);
        View bar = scrollBar.getSlideView();
        int height = bar.getLayoutParams().height;
        bar.measure(MeasureSpec.makeMeasureSpec(tab.getWidth(), MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
        bar.layout(0, 0, tab.getWidth(), height);
        canvas.save();
        canvas.translate(tab.getLeft(), getHeight() - height);
        bar.draw(canvas);
        canvas.restore();
    }
}
