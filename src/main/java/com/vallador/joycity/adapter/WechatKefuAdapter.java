/*
 * Lists contacts as rows of name and number text, with no click handling. Rows are recycled
 * through a ViewHolder kept in the view tag. The list is set only through the constructor and
 * treated as empty when null.
 */
package com.vallador.joycity.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.vallador.joycity.R;
import com.vallador.joycity.bean.WechatKefu;

import java.util.List;

public class WechatKefuAdapter extends BaseAdapter {
    private List<WechatKefu> kefus;
    private Context context;
    /**
     * Shared across calls and always reassigned in getView before it is read.
     */
    private ViewHolder viewHolder;

    public WechatKefuAdapter() {
    }

    public WechatKefuAdapter(Context context, List<WechatKefu> kefus) {
        this.kefus = kefus;
        this.context = context;
    }

    @Override
    public int getCount() {
        // A count of zero for a null list keeps getView from running until a list is given.
        return kefus == null ? 0 : kefus.size();
    }

    @Override
    public Object getItem(int position) {
        return kefus == null ? null : kefus.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position serves as the id.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        WechatKefu kefu = kefus.get(position);
        // Only a fresh row is inflated; a recycled row carries its holder in the tag.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.adapter_kefu_wechat, null);
            viewHolder = new ViewHolder();
            viewHolder.tv_kefu_wechat_name = (TextView) convertView.findViewById(R.id.tv_kefu_wechat_name);
            viewHolder.tv_kefu_wechat_number = (TextView) convertView.findViewById(R.id.tv_kefu_wechat_number);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // Both texts are set on every bind, so a recycled row never shows a stale entry.
        viewHolder.tv_kefu_wechat_name.setText(kefu.getName());
        viewHolder.tv_kefu_wechat_number.setText(kefu.getNumber());
        return convertView;
    }

    private static class ViewHolder {
        TextView tv_kefu_wechat_name;
        TextView tv_kefu_wechat_number;
    }
}
