/*
 * Shows a web page whose address comes from the server. Each time the view is created,
 * onCreateView sets up the WebView and then starts a GET to JoyUrl.URL_CLICK_ME. The success
 * callback picks the ClickMe object out of the JSON answer and loads its trimmed Url into that
 * same WebView. An empty answer shows a failure toast instead.
 */
package com.vallador.joycity.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.vallador.joycity.R;
import com.vallador.joycity.api.JoyUrl;
import com.vallador.joycity.tool.StringTool;
import com.vallador.joycity.tool.ToastTool;

import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

/**
 * 进入：在页面中打开后台给出的网址
 */
public class SecondFragment extends BaseFragment {

    private WebView wv_enter;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_second, null);
        wv_enter = (WebView) view.findViewById(R.id.wv_enter);
        wv_enter.getSettings().setJavaScriptEnabled(true);
        wv_enter.setWebViewClient(new WebViewClient()); // 在本页面内打开链接

        // The request starts only after wv_enter has been assigned, because the success callback
        // writes to that field.
        getClickMeUrl();

        return view;
    }

    private void getClickMeUrl() {
        RequestParams params = new RequestParams(JoyUrl.URL_CLICK_ME);
        x.http().get(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                if (!TextUtils.isEmpty(result)) {
                    try {
                        JSONObject obj = StringTool.getUsefulObjectFromArray(new JSONObject(result), "ClickMe");
                        if (obj != null) {
                            // trim() removes spaces around the address, so an answer padded with
                            // spaces still loads. getString throws JSONException when Url is
                            // absent, and the catch below then leaves the WebView as it was.
                            wv_enter.loadUrl(obj.getString("Url").trim());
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
}
