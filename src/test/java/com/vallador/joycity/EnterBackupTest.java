/*
 * Checks the two link tabs. The enter tab loads the address from the ClickMe answer into its
 * WebView. The backup tab fills its grid from the BackUpUrl answer and opens a tapped link with
 * ACTION_VIEW. Each test registers its answers before startMain, clicks the tab, and polls with
 * waitUntil until the views show the result.
 */
package com.vallador.joycity;

import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.vallador.joycity.adapter.GridImageTextAdapter;
import com.vallador.joycity.bean.GridImageTextBean;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.Collections;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

public class EnterBackupTest extends ServerTest {

    @Test
    public void enterTabLoadsTheSiteThatClickMeGives() throws Exception {
        // The Url is padded with spaces on both sides; the wait below only ends because
        // SecondFragment trims it before loadUrl.
        answer("ClickMe.json", "{\"ClickMe\":[{\"Url\":\" http://api.example/site.html \"}]}");
        MainActivity activity = startMain();
        activity.findViewById(R.id.ll_second).performClick();
        final WebView wv_enter = (WebView) activity.findViewById(R.id.wv_enter);
        waitUntil(() -> "http://api.example/site.html".equals(shadowOf(wv_enter).getLastLoadedUrl()));
    }

    @Test
    public void backupTabShowsTheLinksAndOpensTheTappedOne() throws Exception {
        picture("icon.png");
        answer("BackUpUrl.json", "{\"BackUpUrl\":[{\"Title\":\"线路一\",\"PicUrl\":\"http://api.example/icon.png\",\"Url\":\"http://one.example/\"},"
                + "{\"Title\":\"线路二\",\"PicUrl\":\"\",\"Url\":\"http://two.example/\"}]}");
        MainActivity activity = startMain();
        activity.findViewById(R.id.ll_third).performClick();
        final GridView grid = (GridView) activity.findViewById(R.id.gv_backup);
        // Also waiting for the first icon's drawable makes sure the picture has loaded before
        // visibility is checked. The second link has an empty PicUrl and is expected to keep its
        // icon area hidden.
        waitUntil(() -> grid.getChildCount() == 2
                && ((ImageView) grid.getChildAt(0).findViewById(R.id.iv_url_icon)).getDrawable() != null);
        assertEquals("线路一", ((TextView) grid.getChildAt(0).findViewById(R.id.tv_name)).getText().toString());
        assertEquals(View.VISIBLE, grid.getChildAt(0).findViewById(R.id.rl_left).getVisibility());
        assertEquals(View.GONE, grid.getChildAt(1).findViewById(R.id.rl_left).getVisibility());

        // Tapping position 1 should open the second link exactly as given, through ThirdFragment's
        // ACTION_VIEW intent.
        grid.performItemClick(grid.getChildAt(1), 1, 1);
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals("http://two.example/", intent.getDataString());
    }

    @Test
    public void aLinkWhosePictureIsNoImageShowsNoIcon() {
        GridImageTextBean bean = new GridImageTextBean();
        bean.setTitle("线路");
        bean.setPicUrl("http://api.example/icon.gif");
        // The adapter is built on the application context with no server or activity; a .gif
        // picture URL is expected to leave the icon area hidden.
        GridImageTextAdapter adapter = new GridImageTextAdapter(RuntimeEnvironment.getApplication(), Collections.singletonList(bean));
        View item = adapter.getView(0, null, null);
        assertEquals(View.GONE, item.findViewById(R.id.rl_left).getVisibility());
    }
}
