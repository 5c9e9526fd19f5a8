/*
 * Hosts three swipeable pages under a sliding tab indicator. onCreateView builds the Newest,
 * Official and Video fragments, gives them to a ViewPager, and links that pager to the indicator
 * through IndicatorViewPager. Three text labels act as a second set of tabs: clicking one moves
 * the indicator to its page, and the page-change listener recolours them so the active label uses
 * bg_btn and the others white. The inner adapter serves the same mFragments list, so both views
 * share one page order.
 */
package com.vallador.joycity.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.vallador.joycity.R;
import com.vallador.joycity.adapter.FragmentAdapter;
import com.vallador.joycity.fragment.first.NewestFragment;
import com.vallador.joycity.fragment.first.OfficialFragment;
import com.vallador.joycity.fragment.first.VideoFragment;
import com.vallador.joycity.tool.UITool;
import com.shizhefei.view.indicator.Indicator;
import com.shizhefei.view.indicator.IndicatorViewPager;
import com.shizhefei.view.indicator.slidebar.LayoutBar;
import com.shizhefei.view.indicator.slidebar.ScrollBar;
import com.shizhefei.view.indicator.transition.OnTransitionTextListener;

import java.util.ArrayList;
import java.util.List;

public class FirstFragment extends BaseFragment implements View.OnClickListener{

    private ViewPager nsvp_news;          //viewpager切换
    private List<Fragment> mFragments;
    private FragmentAdapter mAdapter;
    private TextView tv_newest, tv_video, tv_official;
    private IndicatorViewPager indicatorViewPager;
    /**
     * Kept as a field so MyAdapter can inflate tab views after onCreateView has set it.
     */
    private LayoutInflater inflate;
    /**
     * Only its length is read, and it gives the tab count of three; it must match mFragments and
     * the indices 0 to 2 used in onClick and the listener.
     */
    String[] topTabTitles = {"", "", ""};

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        inflate = LayoutInflater.from(getActivity());
        View view = inflater.inflate(R.layout.fragment_first, null);
        nsvp_news = (ViewPager) view.findViewById(R.id.nsvp_news);
        mFragments = new ArrayList<>();
        // This order fixes the page indices: 0 newest, 1 official, 2 video.
        mFragments.add(new NewestFragment());
        mFragments.add(new OfficialFragment());
        mFragments.add(new VideoFragment());

        mAdapter = new FragmentAdapter(getChildFragmentManager(), mFragments);
        nsvp_news.setAdapter(mAdapter);
        // With three pages, a limit of 3 keeps every page alive off screen, so switching never
        // recreates them.
        nsvp_news.setOffscreenPageLimit(3);

        Indicator fiv_first_fragment = (Indicator) view.findViewById(R.id.fiv_first_fragment);
        fiv_first_fragment.setScrollBar(new LayoutBar(getActivity(), R.layout.layout_slide_bar, ScrollBar.Gravity.BOTTOM_FLOAT));
        float unSelectSize = UITool.dpToPx(getActivity(), 16);
        // The selected tab text is drawn 5% larger than the 16 dp unselected size.
        float selectSize = unSelectSize * 1.05f;

        int selectColor = getActivity().getResources().getColor(R.color.bg_btn);
        int unSelectColor = getActivity().getResources().getColor(R.color.white);
        // Arguments go selected first, then unselected, for both colour and size.
        fiv_first_fragment.setOnTransitionListener(new OnTransitionTextListener().setColor(selectColor, unSelectColor).setSize(
                selectSize, unSelectSize));

        indicatorViewPager = new IndicatorViewPager(fiv_first_fragment, nsvp_news);
        indicatorViewPager.setAdapter(new MyAdapter(getChildFragmentManager()));
        indicatorViewPager.setOnIndicatorPageChangeListener(new IndicatorViewPager.OnIndicatorPageChangeListener() {
            @Override
            public void onIndicatorPageChange(int preItem, int currentItem) {
                // Recolours only on a real change; the three cases each highlight one label and
                // reset the other two.
                if (preItem!=currentItem){
                    switch (currentItem){
                        case 0:
                            tv_newest.setTextColor(getResources().getColor(R.color.bg_btn));
                            tv_official.setTextColor(getResources().getColor(R.color.white));
                            tv_video.setTextColor(getResources().getColor(R.color.white));
                            break;
                        case 1:
                            tv_newest.setTextColor(getResources().getColor(R.color.white));
                            tv_official.setTextColor(getResources().getColor(R.color.bg_btn));
                            tv_video.setTextColor(getResources().getColor(R.color.white));
                            break;
                        case 2:
                            tv_newest.setTextColor(getResources().getColor(R.color.white));
                            tv_official.setTextColor(getResources().getColor(R.color.white));
                            tv_video.setTextColor(getResources().getColor(R.color.bg_btn));
                            break;
                    }
                }

            }
        });

        // The labels are assigned after the listener is registered, so the listener relies on
        // firing only after onCreateView has returned.
        tv_newest = (TextView)view.findViewById(R.id.tv_newest);
        // Page 0 is shown first and the listener fires only on a change, so the first label must
        // be highlighted here.
        tv_newest.setTextColor(getResources().getColor(R.color.bg_btn));
        tv_newest.setOnClickListener(this);

        tv_official = (TextView)view.findViewById(R.id.tv_official);
        tv_official.setOnClickListener(this);
        tv_video = (TextView)view.findViewById(R.id.tv_video);
        tv_video.setOnClickListener(this);
        return view;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.tv_newest:
                // Animates to the page; the resulting change then runs the listener, which updates
                // the label colours.
                indicatorViewPager.setCurrentItem(0, true);
                break;
            case R.id.tv_official:
                indicatorViewPager.setCurrentItem(1, true);
                break;
            case R.id.tv_video:
                indicatorViewPager.setCurrentItem(2, true);
                break;
        }

    }

    /**
     * Supplies the indicator with one tab view and one page fragment per position.
     */
    private class MyAdapter extends IndicatorViewPager.IndicatorFragmentPagerAdapter {

        public MyAdapter(FragmentManager fragmentManager) {
            super(fragmentManager);
        }

        @Override
        public int getCount() {
            return topTabTitles.length;
        }

        @Override
        public View getViewForTab(int position, View convertView, ViewGroup container) {
            // Tab views are inflated only when none is offered for reuse.
            if (convertView == null){
                convertView = inflate.inflate(R.layout.tab_top, container, false);
            }
            // The cast requires the root of tab_top to be a TextView.
            TextView textView = (TextView) convertView;
            textView.setText(topTabTitles[position]);
            return convertView;
        }

        @Override
        public Fragment getFragmentForPage(int position) {
            // Returns the instances built in onCreateView, so positions must stay within 0 to 2.
            return mFragments.get(position);
        }
    }

}
