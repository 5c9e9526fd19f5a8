/*
 * Builds the newest tab of the home page: a paging banner above an expandable image list.
 * onCreateView inflates the layout, gives the list a fragment-owned data list through an adapter,
 * and then starts two independent GET requests. For each response, the JSON array is parsed into
 * beans with StringTool.stringToList. Banner beans become ConvenientBanner pages drawn by
 * BannerHolder, and image beans replace the contents of the adapter's list. The two responses can
 * arrive in either order.
 */
package com.vallador.joycity.fragment.first;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.andexert.expandablelayout.library.ExpandableLayoutListView;
import com.bigkoo.convenientbanner.ConvenientBanner;
import com.bigkoo.convenientbanner.holder.CBViewHolderCreator;
import com.bigkoo.convenientbanner.holder.Holder;
import com.bumptech.glide.Glide;
import com.vallador.joycity.R;
import com.vallador.joycity.adapter.NewestImageAdapter;
import com.vallador.joycity.api.JoyUrl;
import com.vallador.joycity.bean.Banner;
import com.vallador.joycity.bean.NewestImage;
import com.vallador.joycity.fragment.BaseFragment;
import com.vallador.joycity.tool.StringTool;
import com.vallador.joycity.tool.ToastTool;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

/**
 * 首页-最新Fragment
 */

public class NewestFragment extends BaseFragment {

    private ConvenientBanner cb_image_ad;
    /**
     * Reassigned by every BannerHolder.createView call, so it only refers to the page view
     * inflated most recently.
     */
    private View bannerView;
    /**
     * Created once in onCreateView and passed to the adapter. Each response refills this same list
     * object in place instead of replacing the reference the adapter was given.
     */
    private List<NewestImage> newestImages;
    private NewestImageAdapter newestImageAdapter;


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_newest, null);
        cb_image_ad = (ConvenientBanner) view.findViewById(R.id.cb_image_ad);

        ExpandableLayoutListView ellv_newest = (ExpandableLayoutListView) view.findViewById(R.id.ellv_newest);
        newestImages = new ArrayList<>();
        newestImageAdapter = new NewestImageAdapter(getActivity(), newestImages);
        ellv_newest.setAdapter(newestImageAdapter);

        // Both requests are asynchronous and return at once. The view is returned before any data
        // arrives, with an empty list and no banner pages.
        getBanners();
        getExpandableImages();

        return view;
    }

    /**
     * 获取可展开图片列表
     */
    private void getExpandableImages() {
        RequestParams params = new RequestParams(JoyUrl.URL_PICLIST);
        x.http().get(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                if (!TextUtils.isEmpty(result)) {
                    try {
                        JSONObject jsonObject = new JSONObject(result);
                        if (jsonObject != null) {
                            // getJSONArray throws when "PicList" is missing or is not an array.
                            // The catch below then logs the error, and the list keeps its old
                            // contents without any toast.
                            JSONArray jsonArray = jsonObject.getJSONArray("PicList");
                            if (jsonArray != null) {
                                List<NewestImage> imageList = StringTool.stringToList(jsonArray.toString(), NewestImage.class);
                                if (imageList != null) {
                                    // Example: if the list held 5 images and the response has 3,
                                    // the list is cleared and ends with exactly those 3, not 8.
                                    if (newestImages != null && newestImages.size() > 0) {
                                        newestImages.clear();
                                    }
                                    newestImages.addAll(imageList);
                                    // The adapter is notified only after the list has been fully
                                    // replaced.
                                    newestImageAdapter.notifyDataSetChanged();
                                }
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    // Only an empty or null body reaches this branch, because parse failures go to
                    // the catch instead.
                    ToastTool.showShort(getActivity(), "获取数据失败");
                }

            }

            // Network errors, cancellation and completion do nothing here, so a failed request
            // leaves the screen as it was and shows no message.
            @Override
            public void onError(Throwable ex, boolean isOnCallback) {

            }

            @Override
            public void onCancelled(CancelledException cex) {

            }

            @Override
            public void onFinished() {

            }
        });
    }

    /**
     * 获取轮播数据
     */
    private void getBanners() {
        RequestParams params = new RequestParams(JoyUrl.URL_BANNER);
        x.http().get(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                if (!TextUtils.isEmpty(result)) {
                    try {
                        JSONObject jsonObject = new JSONObject(result);
                        if (jsonObject != null) {
                            // As with the image list, a missing "Banner" key throws and is caught,
                            // so no banner pages are set.
                            JSONArray jsonArray = jsonObject.getJSONArray("Banner");
                            if (jsonArray != null) {
                                List<Banner> bannerList = StringTool.stringToList(jsonArray.toString(), Banner.class);
                                if (bannerList != null) {
                                    // Each successful response calls initialBanner again, which
                                    // sets the pages anew and restarts turning.
                                    initialBanner(bannerList);
                                }
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    ToastTool.showShort(getActivity(), "获取数据失败");
                }
            }


            @Override
            public void onError(Throwable ex, boolean isOnCallback) {

            }

            @Override
            public void onCancelled(CancelledException cex) {

            }

            @Override
            public void onFinished() {

            }
        });
    }

    /**
     * 初始化轮播
     * @param bannerList 轮播列表
     */
    private void initialBanner(List<Banner> bannerList) {
        // The creator makes a new BannerHolder for each page. Each holder keeps its own view
        // references for UpdateUI.
        cb_image_ad.setPages(new CBViewHolderCreator<BannerHolder>() {
                    @Override
                    public BannerHolder createHolder() {
                        return new BannerHolder();
                    }
                }, bannerList)
                .setPageIndicator(new int[]{R.mipmap.ic_page_indicator,
                        R.mipmap.ic_page_indicator_focused})
                .setPageIndicatorAlign(ConvenientBanner.PageIndicatorAlign.ALIGN_PARENT_RIGHT);//设置指示器的方向
        // Advances to the next page automatically every 5000 ms.
        cb_image_ad.startTurning(5000);
    }

    /**
     * There is one holder per banner page: createView builds the page view, and UpdateUI binds the
     * Banner at the given position to that holder's own views.
     */
    class BannerHolder implements Holder<Banner>{

        ImageView iv_banner;
        TextView tv_banner_title;

        @Override
        public View createView(Context context) {
            bannerView = LayoutInflater.from(context).inflate(R.layout.view_banner, null);
            iv_banner = (ImageView) bannerView.findViewById(R.id.iv_banner);
            tv_banner_title = (TextView) bannerView.findViewById(R.id.tv_banner_title);
            return bannerView;
        }

        @Override
        public void UpdateUI(Context context, int position, Banner banner) {
            // trim() removes surrounding whitespace from the picture URL before Glide loads it
            // into this page's image.
            Glide.with(context).load(banner.getPicUrl().trim()).into(iv_banner);
            tv_banner_title.setText(banner.getTitle());
        }
    }

}
