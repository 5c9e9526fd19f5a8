/*
 * Shows one article passed in through the launching Intent by wrapping its HTML body in a minimal
 * page and rendering it in a WebView. The wrapper fits images to the screen width. If the extra is
 * missing, nothing is loaded and the screen keeps its default title. Links that trigger a download
 * are handed to another app through a view intent instead of being downloaded here.
 */
package com.vallador.joycity.activity;

import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.webkit.DownloadListener;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.vallador.joycity.R;
import com.vallador.joycity.bean.OfficialItem;

/**
 * 官方推荐详情页面
 */
public class OfficialDetailActivity extends BaseActivity {
    /**
     * Read once from the Intent extra keyed "article", and null when the caller supplied none.
     */
    private OfficialItem article;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitleBar("详情");
        setBackable(true);

        // The extra must be an OfficialItem; any other Serializable under this key makes the cast
        // throw ClassCastException.
        article = (OfficialItem) getIntent().getSerializableExtra("article");
        if (article != null) {
            setTitle(article.getTitle());
            StringBuilder builder = new StringBuilder();
            // The viewport meta fixes the scale at 1 and turns off user zoom. The img rule caps
            // each image at 100% of the page width with proportional height, so wide pictures in
            // the article body don't force horizontal scrolling.
            builder.append("<html>\n")
                    .append("<head>\n")
                    .append("<meta name=\"viewport\" content=\"initial-scale=1, user-scalable=0, minimal-ui\" charset=\"UTF-8\">\n")
                    .append("<style type=\"text/css\">img{\n max-width:100%;\n height:auto;\n}</style>")
                    .append("</head>\n")
                    .append("<body>")
                    .append(article.getContent())
                    .append("</body>\n")
                    .append("</html>");
            WebView wv_content = (WebView) findViewById(R.id.wv_content); // 文章主体

            WebSettings ws = wv_content.getSettings();
            ws.setJavaScriptEnabled(true);  // 支持js
            ws.setBuiltInZoomControls(false);   // 缩放

            ws.setUseWideViewPort(true);
            ws.setLoadWithOverviewMode(true);   // 自适应大小
            // LOAD_NO_CACHE makes resources referenced by the content come from the network every
            // time.
            ws.setCacheMode(WebSettings.LOAD_NO_CACHE);
            wv_content.setBackgroundColor(Color.TRANSPARENT);
            wv_content.setWebChromeClient(new WebChromeClient() {
                @Override
                public void onShowCustomView(View view, CustomViewCallback callback) {
                    super.onShowCustomView(view, callback);
                }
            });
            // 下载链接交给外部应用打开
            wv_content.setDownloadListener(new MyWebViewDownLoadListener());
            //5.0以上开放混合模式
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                ws.setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
            }
            // With a null base URL, relative links or image paths inside the content have no page
            // to resolve against, so only absolute URLs load.
            wv_content.loadDataWithBaseURL(null, builder.toString(), "text/html", "UTF-8", null);
        }
    }


    /**
     * This fires whenever the WebView meets content it would download. The URL is parsed and
     * handed to whatever app handles ACTION_VIEW for it.
     */
    private class MyWebViewDownLoadListener implements DownloadListener {

        @Override
        public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {

            Uri uri = Uri.parse(url);
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            startActivity(intent);
        }
    }

    /**
     * The layout must contain wv_content, because onCreate looks it up after super.onCreate.
     */
    @Override
    protected int getContentView() {
        return R.layout.activity_official_detail;
    }
}
