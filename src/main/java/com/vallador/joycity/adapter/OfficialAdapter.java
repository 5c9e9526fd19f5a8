/*
 * Supplies list rows that each show one article's title, reusing views through a ViewHolder kept
 * in the view tag. The list comes from the constructor or setOfficialItems, and a null list yields
 * no rows.
 */
package com.vallador.joycity.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.vallador.joycity.R;
import com.vallador.joycity.bean.OfficialItem;

import java.util.List;

public class OfficialAdapter extends BaseAdapter {
    private List<OfficialItem> officialItems;
    private Context context;
    /**
     * Shared across calls and always reassigned in getView before it is read.
     */
    private ViewHolder viewHolder;

    public void setOfficialItems(List<OfficialItem> officialItems) {
        this.officialItems = officialItems;
    }

    public OfficialAdapter() {
    }

    public OfficialAdapter(Context context, List<OfficialItem> officialItems) {
        this.officialItems = officialItems;
        this.context = context;

    }

    @Override
    public int getCount() {
        // Zero rows for a null list keeps getView from indexing into it.
        return officialItems == null ? 0 : officialItems.size();
    }

    @Override
    public Object getItem(int position) {
        return officialItems == null ? null : officialItems.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is just the position.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final OfficialItem officialItem = officialItems.get(position);
        // A fresh row is inflated and gets a holder; a recycled row reuses the holder from its
        // tag.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.adapter_official, null);
            viewHolder = new ViewHolder();
            viewHolder.tv_official = (TextView) convertView.findViewById(R.id.tv_official);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // Only the title is bound; no other OfficialItem data appears in the row.
        viewHolder.tv_official.setText(officialItem.getTitle());
        return convertView;
    }

    private static class ViewHolder {
        TextView tv_official;
    }
}
