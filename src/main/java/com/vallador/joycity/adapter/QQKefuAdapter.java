/*
 * Lists contact entries as rows of name and number. Tapping a number builds an mqqwpa URI from it
 * and hands that to the system as a view intent. Rows are recycled through a ViewHolder in the
 * view tag, and a null list counts as empty.
 */
package com.vallador.joycity.adapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.vallador.joycity.R;
import com.vallador.joycity.bean.Kefu;

import java.util.List;

public class QQKefuAdapter extends BaseAdapter {
    private List<Kefu> kefus;
    private Context context;
    private ViewHolder viewHolder;

    public QQKefuAdapter() {
    }

    public QQKefuAdapter(Context context, List<Kefu> kefus) {
        this.kefus = kefus;
        this.context = context;
    }

    @Override
    public int getCount() {
        // Zero rows for a null list keeps getView from running without data.
        return kefus == null ? 0 : kefus.size();
    }

    @Override
    public Object getItem(int position) {
        return kefus == null ? null : kefus.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final Kefu kefu = kefus.get(position);
        // Only a fresh row is inflated; a recycled row returns its holder through the tag.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.adapter_kefu_qq, null);
            viewHolder = new ViewHolder();
            viewHolder.tv_kefu_name = (TextView) convertView.findViewById(R.id.tv_kefu_name);
            viewHolder.tv_kefu_number = (TextView) convertView.findViewById(R.id.tv_kefu_number);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        viewHolder.tv_kefu_name.setText(kefu.getName());
        viewHolder.tv_kefu_number.setText(kefu.getNumber());
        // A new listener is set on each bind, capturing the final kefu, so a recycled row's click
        // always uses the entry it currently shows.
        viewHolder.tv_kefu_number.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String qqUrl = "mqqwpa://im/chat?chat_type=wpa&uin=" + kefu.getNumber() + "&version=1";

                // Starts the intent from the adapter's context; if no installed app handles the
                // scheme, startActivity throws ActivityNotFoundException.
                context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(qqUrl)));

            }
        });
        return convertView;
    }

    private static class ViewHolder {
        TextView tv_kefu_name;
        TextView tv_kefu_number;
    }
}
