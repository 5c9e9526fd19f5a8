/*
 * Shows a grid of links that the server lists and opens the tapped one outside the app.
 * onCreateView builds an empty list, gives it to the grid adapter and installs the click handler,
 * then requests JoyUrl.URL_BACKUP. The answer's BackUpUrl array is turned into GridImageTextBean
 * items, which replace the list contents before the adapter is notified. The click handler indexes
 * backupUrls by grid position, so that list must keep the order the adapter was last told about.
 */
package com.vallador.joycity.fragment;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;

import com.vallador.joycity.R;
import com.vallador.joycity.adapter.GridImageTextAdapter;
import com.vallador.joycity.api.JoyUrl;
import com.vallador.joycity.bean.GridImageTextBean;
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
 * 备用网址：点击用浏览器打开
 */
public class ThirdFragment extends BaseFragment {

    private List<GridImageTextBean> backupUrls;
    private GridImageTextAdapter gridImageTextAdapter;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_third, null);
        GridView gv_backup = (GridView) view.findViewById(R.id.gv_backup);
        backupUrls = new ArrayList<>();
        gridImageTextAdapter = new GridImageTextAdapter(getActivity(), backupUrls);
        gv_backup.setAdapter(gridImageTextAdapter);
        gv_backup.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The url is trimmed before parsing so that a padded address still forms a clean
                // Uri; ACTION_VIEW lets the system pick an app that handles it.
                Uri uri = Uri.parse(backupUrls.get(position).getUrl().trim());
                startActivity(new Intent(Intent.ACTION_VIEW, uri));
            }
        });

        getBackupUrls();

        return view;
    }

    private void getBackupUrls() {
        RequestParams params = new RequestParams(JoyUrl.URL_BACKUP);
        x.http().get(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                if (!TextUtils.isEmpty(result)) {
                    try {
                        // getJSONArray throws when BackUpUrl is missing; the catch then keeps the
                        // previous grid contents.
                        JSONArray jsonArray = new JSONObject(result).getJSONArray("BackUpUrl");
                        List<GridImageTextBean> urlList = StringTool.stringToList(jsonArray.toString(), GridImageTextBean.class);
                        if (urlList != null) {
                            // The list is cleared and refilled in place rather than replaced,
                            // since the click handler reads backupUrls. A null result from
                            // stringToList leaves the old entries.
                            backupUrls.clear();
                            backupUrls.addAll(urlList);
                            gridImageTextAdapter.notifyDataSetChanged();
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
