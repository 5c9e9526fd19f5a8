/*
 * Lists articles from the server and opens the tapped one in OfficialDetailActivity. onCreateView
 * gives an empty officialItems list to the adapter, sets the click handler and starts a GET to the
 * address that getUrl() returns. On success, the array named by getArrayName() is parsed into
 * OfficialItem objects, which replace the list contents before the adapter is notified. A subclass
 * changes only those two methods to list other content with the same layout, parsing and detail
 * page, as VideoFragment does.
 */
package com.vallador.joycity.fragment.first;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.vallador.joycity.R;
import com.vallador.joycity.activity.OfficialDetailActivity;
import com.vallador.joycity.adapter.OfficialAdapter;
import com.vallador.joycity.api.JoyUrl;
import com.vallador.joycity.bean.OfficialItem;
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
 * 首页-官方Fragment
 */
public class OfficialFragment extends BaseFragment {

    private List<OfficialItem> officialItems;
    private OfficialAdapter officialAdapter;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_official, null);
        ListView lv_official = (ListView) view.findViewById(R.id.lv_official);
        officialItems = new ArrayList<>();
        officialAdapter = new OfficialAdapter(getActivity(), officialItems);
        lv_official.setAdapter(officialAdapter);
        lv_official.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(getActivity(), OfficialDetailActivity.class);
                // The whole item travels in the intent as the Serializable "article" extra.
                // position indexes officialItems directly, which matches the rows because the list
                // is only refilled in order.
                intent.putExtra("article", officialItems.get(position));
                startActivity(intent);
            }
        });

        getOfficialItems();

        return view;
    }

    /**
     * 数据地址
     */
    protected String getUrl() {
        // Source of the list; VideoFragment overrides it to return JoyUrl.URL_VIDEO.
        return JoyUrl.URL_ARTICLE;
    }

    /**
     * 返回数据中的数组名
     */
    protected String getArrayName() {
        // Must match the top-level key of the answer, e.g. Article for an answer shaped like
        // {"Article":[...]}; VideoFragment uses Video.
        return "Article";
    }

    /**
     * 获取文章列表
     */
    private void getOfficialItems() {
        RequestParams params = new RequestParams(getUrl());
        x.http().get(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                if (!TextUtils.isEmpty(result)) {
                    try {
                        JSONObject jsonObject = new JSONObject(result);
                        // getJSONArray throws when the key is absent or is not an array; the catch
                        // below then leaves officialItems unchanged.
                        JSONArray jsonArray = jsonObject.getJSONArray(getArrayName());
                        List<OfficialItem> itemList = StringTool.stringToList(jsonArray.toString(), OfficialItem.class);
                        // When stringToList gives null, the old rows stay.
                        if (itemList != null) {
                            officialItems.clear();
                            officialItems.addAll(itemList);
                            officialAdapter.notifyDataSetChanged();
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
