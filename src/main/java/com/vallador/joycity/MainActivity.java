/*
 * Hosts a four-tab home screen: a pager of four fragments driven by a bottom bar of four clickable
 * layouts, each with an icon and a label. A click only moves the pager. The pager's page-change
 * listener then repaints every icon and label so that only the selected tab shows its selected
 * image and highlight colour. Tab index is the shared key: the fragment list order, the onClick
 * cases and the onPageSelected cases must all use the same 0 to 3 mapping, or a tap will show one
 * page while highlighting another tab.
 */
package com.vallador.joycity;

import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.vallador.joycity.activity.BaseActivity;
import com.vallador.joycity.adapter.FragmentAdapter;
import com.vallador.joycity.adapter.NoScrollViewPager;
import com.vallador.joycity.fragment.FirstFragment;
import com.vallador.joycity.fragment.FourthFragment;
import com.vallador.joycity.fragment.SecondFragment;
import com.vallador.joycity.fragment.ThirdFragment;

import java.util.ArrayList;
import java.util.List;

public class MainActivity extends BaseActivity implements View.OnClickListener {

    private LinearLayout ll_first;
    private LinearLayout ll_second;
    private LinearLayout ll_third;
    private LinearLayout ll_fourth;
    private NoScrollViewPager vp_main;
    /**
     * List order defines the tab index, from position 0 for FirstFragment up to 3 for
     * FourthFragment.
     */
    private List<Fragment> mFragments;
    private FragmentAdapter mAdapter;
    private ImageView iv_first;
    private ImageView iv_second;
    private ImageView iv_third;
    private ImageView iv_fourth;
    private TextView tv_first;
    private TextView tv_second;
    private TextView tv_third;
    private TextView tv_fourth;
    private RadioGroup rg_bottom;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The content view must be set before any findViewById below, or every lookup returns
        // null.
        setContentView(R.layout.activity_main);
        ll_first = (LinearLayout) findViewById(R.id.ll_first);
        // All four bottom layouts share this activity as their listener, and onClick tells them
        // apart by view id.
        ll_first.setOnClickListener(this);
        ll_second = (LinearLayout) findViewById(R.id.ll_second);
        ll_second.setOnClickListener(this);
        ll_third = (LinearLayout) findViewById(R.id.ll_third);
        ll_third.setOnClickListener(this);
        ll_fourth = (LinearLayout) findViewById(R.id.ll_fourth);
        ll_fourth.setOnClickListener(this);
        // 图标
        iv_first = (ImageView) findViewById(R.id.iv_first);
        iv_second = (ImageView) findViewById(R.id.iv_second);
        iv_third = (ImageView) findViewById(R.id.iv_third);
        iv_fourth = (ImageView) findViewById(R.id.iv_fourth);
        //文字
        tv_first = (TextView) findViewById(R.id.tv_first);
        tv_second = (TextView) findViewById(R.id.tv_second);
        tv_third = (TextView) findViewById(R.id.tv_third);
        tv_fourth = (TextView) findViewById(R.id.tv_fourth);

        vp_main = (NoScrollViewPager) findViewById(R.id.vp_main);
        mFragments = new ArrayList<>();
        mFragments.add(new FirstFragment());
        mFragments.add(new SecondFragment());
        mFragments.add(new ThirdFragment());
        mFragments.add(new FourthFragment());
        mAdapter = new FragmentAdapter(getSupportFragmentManager(), mFragments);
        vp_main.setAdapter(mAdapter);
        // There are only four pages, so a limit of 4 keeps every other page retained on either
        // side. Switching tabs therefore never destroys and recreates a fragment's view.
        vp_main.setOffscreenPageLimit(4);
        // Tab styling lives in this listener rather than in onClick, so any route that changes the
        // page keeps the bottom bar in sync.
        vp_main.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // The position comes from the adapter and is 0 to 3 here; any other value matches
                // no case and leaves the bar unchanged.
                switch (position) {
                    case 0:
                        onFirstSelected();
                        break;
                    case 1:
                        onSecondSelected();
                        break;
                    case 2:
                        onThirdSelected();
                        break;
                    case 3:
                        onFourthSelected();
                        break;
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    @Override
    public void onClick(View v) {
        // This only moves the pager, and the icon and text changes follow through onPageSelected.
        // For example, tapping ll_third calls setCurrentItem(2), the listener receives position 2,
        // and it runs onThirdSelected.
        switch (v.getId()) {
            case R.id.ll_first:
                vp_main.setCurrentItem(0);
                break;
            case R.id.ll_second:
                vp_main.setCurrentItem(1);
                break;
            case R.id.ll_third:
                vp_main.setCurrentItem(2);
                break;
            case R.id.ll_fourth:
                vp_main.setCurrentItem(3);
                break;
        }
    }

    /**
     * Each of the four on*Selected methods sets all four icons and all four labels, not just the
     * new and old tab. That keeps the bar correct whatever the previous tab was, but adding a tab
     * means updating every one of these methods.
     */
    private void onFirstSelected() {
        iv_first.setImageResource(R.mipmap.news_selected);
        iv_second.setImageResource(R.mipmap.enter_normal);
        iv_third.setImageResource(R.mipmap.backup_normal);
        iv_fourth.setImageResource(R.mipmap.money_normal);

        // The selected label uses this parsed hex colour, and unselected labels use R.color.font.
        tv_first.setTextColor(Color.parseColor("#ec971f"));
        tv_second.setTextColor(getResources().getColor(R.color.font));
        tv_third.setTextColor(getResources().getColor(R.color.font));
        tv_fourth.setTextColor(getResources().getColor(R.color.font));
    }

    private void onSecondSelected() {
        iv_first.setImageResource(R.mipmap.news_normal);
        iv_second.setImageResource(R.mipmap.enter_selected);
        iv_third.setImageResource(R.mipmap.backup_normal);
        iv_fourth.setImageResource(R.mipmap.money_normal);

        tv_first.setTextColor(getResources().getColor(R.color.font));
        tv_second.setTextColor(Color.parseColor("#ec971f"));
        tv_third.setTextColor(getResources().getColor(R.color.font));
        tv_fourth.setTextColor(getResources().getColor(R.color.font));
    }

    private void onThirdSelected() {
        iv_first.setImageResource(R.mipmap.news_normal);
        iv_second.setImageResource(R.mipmap.enter_normal);
        iv_third.setImageResource(R.mipmap.backup_selected);
        iv_fourth.setImageResource(R.mipmap.money_normal);

        tv_first.setTextColor(getResources().getColor(R.color.font));
        tv_second.setTextColor(getResources().getColor(R.color.font));
        tv_third.setTextColor(Color.parseColor("#ec971f"));
        tv_fourth.setTextColor(getResources().getColor(R.color.font));
    }

    private void onFourthSelected() {
        iv_first.setImageResource(R.mipmap.news_normal);
        iv_second.setImageResource(R.mipmap.enter_normal);
        iv_third.setImageResource(R.mipmap.backup_normal);
        iv_fourth.setImageResource(R.mipmap.money_selected);

        tv_first.setTextColor(getResources().getColor(R.color.font));
        tv_second.setTextColor(getResources().getColor(R.color.font));
        tv_third.setTextColor(getResources().getColor(R.color.font));
        tv_fourth.setTextColor(Color.parseColor("#ec971f"));
    }
}
