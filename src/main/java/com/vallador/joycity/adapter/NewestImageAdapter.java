/*
 * Binds a list of image records to rows that each show two pictures, a preview image and a main
 * image, both loaded by Glide from the record's URLs. Rows are recycled through a ViewHolder
 * stored in the view tag. The list may be swapped with setNewestImages, and a null list counts as
 * empty.
 */
package com.vallador.joycity.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.vallador.joycity.R;
import com.vallador.joycity.bean.NewestImage;

import java.util.List;

public class NewestImageAdapter extends BaseAdapter {
    private List<NewestImage> newestImages;
    private Context context;
    /**
     * Shared across calls and always reassigned in getView before it is read.
     */
    private ViewHolder viewHolder;

    public void setNewestImages(List<NewestImage> newestImages) {
        this.newestImages = newestImages;
    }

    public NewestImageAdapter() {
    }

    public NewestImageAdapter(Context context, List<NewestImage> newestImages) {
        this.newestImages = newestImages;
        this.context = context;
    }

    @Override
    public int getCount() {
        // A null list means zero rows, so getView only runs when the list is non-null.
        return newestImages == null ? 0 : newestImages.size();
    }

    @Override
    public Object getItem(int position) {
        return newestImages == null ? null : newestImages.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final NewestImage newestImage = newestImages.get(position);
        // Only a fresh row is inflated; a recycled row carries its holder in the tag.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.view_row, null);
            viewHolder = new ViewHolder();
            viewHolder.iv_header = (ImageView) convertView.findViewById(R.id.iv_header);
            viewHolder.iv_content = (ImageView) convertView.findViewById(R.id.iv_content);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        // URLs are trimmed before loading. Loading into the same recycled ImageView makes Glide
        // replace that view's earlier request, so a late result from the old row doesn't land in
        // the new one.
        Glide.with(context).load(newestImage.getPreviewUrl().trim()).into(viewHolder.iv_header);
        Glide.with(context).load(newestImage.getPicUrl().trim()).into(viewHolder.iv_content);

        viewHolder.iv_content.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        return convertView;
    }

    private static class ViewHolder {
        ImageView iv_header;
        ImageView iv_content;
    }
}
