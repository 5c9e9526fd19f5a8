/*
 * Checks the news page inside MainActivity's first tab, and the article detail page. It covers the
 * three sub-tabs and their label colours, the banner that turns on its own, the expandable picture
 * list, and the article and video lists from OfficialFragment and VideoFragment. It also checks
 * OfficialDetailActivity's title bar, HTML body, download handling and back button. Server answers
 * are registered before startMain so that the first fetch already sees them.
 */
package com.vallador.joycity;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.andexert.expandablelayout.library.ExpandableLayoutItem;
import com.vallador.joycity.activity.OfficialDetailActivity;
import com.vallador.joycity.bean.OfficialItem;
import com.vallador.joycity.fragment.first.NewestFragment;
import com.vallador.joycity.fragment.first.OfficialFragment;
import com.vallador.joycity.fragment.first.VideoFragment;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class NewsTest extends ServerTest {

    @Test
    public void subTabsShowTheirPageAndRecolourTheLabels() {
        MainActivity activity = startMain();
        ViewPager nsvp_news = (ViewPager) activity.findViewById(R.id.nsvp_news);
        // Label i selects nsvp_news page i. The order 1, 2, 0 leaves the default page and comes
        // back, checking that every other label returns to white.
        int[] labels = {R.id.tv_newest, R.id.tv_official, R.id.tv_video};
        for (int selected : new int[]{1, 2, 0}) {
            activity.findViewById(labels[selected]).performClick();
            assertEquals(selected, nsvp_news.getCurrentItem());
            for (int i = 0; i < labels.length; i++) {
                int color = activity.getResources().getColor(i == selected ? R.color.bg_btn : R.color.white);
                assertEquals(color, ((TextView) activity.findViewById(labels[i])).getCurrentTextColor());
            }
        }
    }

    @Test
    public void bannerShowsEachImageAndTitleWithDotsAndTurns() throws Exception {
        picture("a.png");
        // The first PicUrl has a trailing space, and both images are still expected to load, so
        // the banner must cope with a padded address.
        answer("Banner.json", "{\"Banner\":[{\"PicUrl\":\"http://api.example/a.png \",\"Title\":\"第一\"},"
                + "{\"PicUrl\":\"http://api.example/a.png\",\"Title\":\"第二\"}]}");
        MainActivity activity = startMain();
        final ViewGroup banner = (ViewGroup) activity.findViewById(R.id.cb_image_ad);
        // The banner's first child is its pager and its second is the row of dots, one dot per
        // entry.
        final ViewPager pager = (ViewPager) banner.getChildAt(0);
        waitUntil(() -> pager.getChildCount() == 2
                && ((ImageView) pager.getChildAt(0).findViewById(R.id.iv_banner)).getDrawable() != null
                && ((ImageView) pager.getChildAt(1).findViewById(R.id.iv_banner)).getDrawable() != null);
        assertEquals("第一", ((TextView) pager.getChildAt(0).findViewById(R.id.tv_banner_title)).getText().toString());
        assertEquals("第二", ((TextView) pager.getChildAt(1).findViewById(R.id.tv_banner_title)).getText().toString());
        ViewGroup dots = (ViewGroup) banner.getChildAt(1);
        assertEquals(2, dots.getChildCount());
        assertEquals(0, pager.getCurrentItem());
        // Advancing the main looper by 5000 ms should turn the banner one page on its own; the
        // second dot should then show the focused picture.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(5000));
        assertEquals(1, pager.getCurrentItem());
        assertEquals(R.mipmap.ic_page_indicator_focused,
                shadowOf(((ImageView) dots.getChildAt(1)).getDrawable()).getCreatedFromResId());
    }

    @Test
    public void pictureRowShowsItsPreviewAndExpandsToTheFullPicture() throws Exception {
        picture("small.png");
        picture("full.png");
        answer("PicList.json", "{\"PicList\":[{\"PreviewUrl\":\"http://api.example/small.png\",\"PicUrl\":\"http://api.example/full.png\"}]}");
        MainActivity activity = startMain();
        final ListView list = (ListView) activity.findViewById(R.id.ellv_newest);
        waitUntil(() -> list.getChildCount() == 1
                && ((ImageView) list.getChildAt(0).findViewById(R.id.iv_header)).getDrawable() != null);
        // Each list row wraps an ExpandableLayoutItem. Its content starts GONE, the row click
        // opens it, and the full picture then loads into iv_content.
        final ExpandableLayoutItem row = (ExpandableLayoutItem) ((ViewGroup) list.getChildAt(0)).getChildAt(0);
        assertEquals(View.GONE, row.getContentLayout().getVisibility());
        list.performItemClick(list.getChildAt(0), 0, 0);
        assertTrue(row.isOpened());
        assertEquals(View.VISIBLE, row.getContentLayout().getVisibility());
        waitUntil(() -> ((ImageView) row.findViewById(R.id.iv_content)).getDrawable() != null);
    }

    @Test
    public void pictureAnswerWithoutItsKeyLeavesTheList() throws Exception {
        // The answer carries its array under Banner instead of PicList, so the picture list is
        // expected to stay empty.
        answer("PicList.json", "{\"Banner\":[{\"PreviewUrl\":\"http://api.example/a.png\",\"PicUrl\":\"http://api.example/a.png\"}]}");
        ListView list = (ListView) startMain().findViewById(R.id.ellv_newest);
        settle();
        assertEquals(0, list.getAdapter().getCount());
    }

    @Test
    public void officialArticlesListAndOpenTheTappedOne() throws Exception {
        opensTheTappedItem("Article", R.id.tv_official, OfficialFragment.class);
    }

    @Test
    public void videosListAndOpenTheTappedOne() throws Exception {
        opensTheTappedItem("Video", R.id.tv_video, VideoFragment.class);
    }

    private void opensTheTappedItem(String action, int tab, Class<?> fragmentClass) throws Exception {
        // The action name serves as both the file name and the array key, matching getArrayName():
        // Article for OfficialFragment and Video for VideoFragment.
        answer(action + ".json", "{\"" + action + "\":[{\"Title\":\"一\",\"Content\":\"<p>1</p>\"},{\"Title\":\"二\",\"Content\":\"<p>2</p>\"}]}");
        MainActivity activity = startMain();
        activity.findViewById(tab).performClick();
        // Both fragments inflate the same layout with lv_official, so the list is looked up inside
        // the wanted fragment's own view rather than in the whole activity.
        final ListView list = (ListView) fragmentView(activity, fragmentClass).findViewById(R.id.lv_official);
        waitUntil(() -> list.getChildCount() == 2);
        assertEquals("二", ((TextView) list.getChildAt(1)).getText().toString());
        list.performItemClick(list.getChildAt(1), 1, 1);
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(OfficialDetailActivity.class.getName(), intent.getComponent().getClassName());
        // The tapped OfficialItem comes back through the Serializable "article" extra that
        // OfficialFragment puts into the intent.
        assertEquals("二", ((OfficialItem) intent.getSerializableExtra("article")).getTitle());
    }

    @Test
    public void articleDetailShowsTitleBodyBackAndOpensDownloads() {
        OfficialItem article = new OfficialItem();
        article.setTitle("公告");
        article.setContent("<p style=\"color:#b71c1c\">正文 100%</p>");
        Intent intent = new Intent().putExtra("article", article);
        OfficialDetailActivity activity = Robolectric.buildActivity(OfficialDetailActivity.class, intent).setup().get();
        // The title bar shows a fixed detail label, while the article's title goes to the activity
        // title.
        assertEquals("详情", ((TextView) activity.findViewById(R.id.tv_title)).getText().toString());
        assertEquals("公告", activity.getTitle().toString());
        WebView wv_content = (WebView) activity.findViewById(R.id.wv_content);
        // The HTML content is expected, unchanged, inside a body element of the page data, percent
        // sign included.
        assertTrue(shadowOf(wv_content).getLastLoadDataWithBaseURL().data.contains("<body><p style=\"color:#b71c1c\">正文 100%</p></body>"));

        // A download started in the WebView should be passed to an ACTION_VIEW intent with the
        // same address.
        shadowOf(wv_content).getDownloadListener().onDownloadStart("http://api.example/app.apk", "", "", "", 0);
        Intent view = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("http://api.example/app.apk", view.getDataString());

        // The back button comes from BaseActivity.setBackable(true): it is visible, and a click
        // finishes the activity.
        View back = activity.findViewById(R.id.tv_back);
        assertEquals(View.VISIBLE, back.getVisibility());
        back.performClick();
        assertTrue(activity.isFinishing());
    }
}
