/*
 * Checks MainActivity's bottom tab bar. It starts on page 0 with all four tabs shown, and a tap on
 * any tab moves vp_main to that page and marks only that tab with its selected icon and colour.
 */
package com.vallador.joycity;

import android.graphics.Color;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

public class MainActivityTest extends ServerTest {

    /**
     * The five arrays are parallel: index i holds tab i's container, icon, label, normal picture
     * and selected picture, matching vp_main page i.
     */
    private static final int[] TABS = {R.id.ll_first, R.id.ll_second, R.id.ll_third, R.id.ll_fourth};
    private static final int[] ICONS = {R.id.iv_first, R.id.iv_second, R.id.iv_third, R.id.iv_fourth};
    private static final int[] LABELS = {R.id.tv_first, R.id.tv_second, R.id.tv_third, R.id.tv_fourth};
    private static final int[] NORMAL = {R.mipmap.news_normal, R.mipmap.enter_normal, R.mipmap.backup_normal, R.mipmap.money_normal};
    private static final int[] SELECTED = {R.mipmap.news_selected, R.mipmap.enter_selected, R.mipmap.backup_selected, R.mipmap.money_selected};

    @Test
    public void startsWithFourTabsAndTheNewsTab() {
        MainActivity activity = startMain();
        for (int tab : TABS) {
            assertEquals(View.VISIBLE, activity.findViewById(tab).getVisibility());
        }
        assertEquals("资讯", ((TextView) activity.findViewById(R.id.tv_first)).getText().toString());
        assertEquals(0, ((ViewPager) activity.findViewById(R.id.vp_main)).getCurrentItem());
        assertNotNull(activity.findViewById(R.id.tv_newest));
        assertNotNull(activity.findViewById(R.id.cb_image_ad));
    }

    @Test
    public void aTapShowsThatPageAndMarksOnlyItsTab() {
        MainActivity activity = startMain();
        ViewPager vp_main = (ViewPager) activity.findViewById(R.id.vp_main);
        int font = activity.getResources().getColor(R.color.font);
        // The order 2, 1, 3, 0 visits every tab and ends on the start page, so each tap must also
        // reset the tab that was selected before.
        for (int selected : new int[]{2, 1, 3, 0}) {
            activity.findViewById(TABS[selected]).performClick();
            assertEquals(selected, vp_main.getCurrentItem());
            for (int i = 0; i < TABS.length; i++) {
                ImageView icon = (ImageView) activity.findViewById(ICONS[i]);
                TextView label = (TextView) activity.findViewById(LABELS[i]);
                // The drawable's source resource shows which picture is set. The selected label
                // uses the literal colour; all others use R.color.font.
                assertEquals(i == selected ? SELECTED[i] : NORMAL[i], shadowOf(icon.getDrawable()).getCreatedFromResId());
                assertEquals(i == selected ? Color.parseColor("#ec971f") : font, label.getCurrentTextColor());
            }
        }
    }
}
