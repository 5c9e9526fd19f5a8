/*
 * Binds a list of title and picture beans to grid cells, showing a left icon only when the picture
 * URL ends like an image file. getView recycles cells through a ViewHolder stored in the view tag
 * and decides icon visibility for each item, so a recycled cell never keeps the previous item's
 * visibility. The list can be replaced with setGridTextBeen, and getCount and getItem treat a null
 * list as empty.
 */
package com.vallador.joycity.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.vallador.joycity.R;
import com.vallador.joycity.bean.GridImageTextBean;
import com.vallador.joycity.tool.UITool;

import java.util.List;

public class GridImageTextAdapter extends BaseAdapter {

    private List<GridImageTextBean> gridImageTextBeens;
    private Context context;
    /**
     * Holds only the holder of the most recently bound cell; each getView call reassigns it before
     * use.
     */
    private ViewHolder viewHolder;
    private RelativeLayout.LayoutParams goneParams;
    private RelativeLayout.LayoutParams visibleParams;

    public void setGridTextBeen(List<GridImageTextBean> gridImageTextBeen) {
        this.gridImageTextBeens = gridImageTextBeen;
    }

    public GridImageTextAdapter() {
    }

    public GridImageTextAdapter(Context context, List<GridImageTextBean> gridImageTextBeens){
        this.gridImageTextBeens = gridImageTextBeens;
        this.context = context;
        goneParams = new RelativeLayout.LayoutParams(1, 1);
        visibleParams = new RelativeLayout.LayoutParams(UITool.dpToPx(context, 22), UITool.dpToPx(context, 20));
    }

    @Override
    public int getCount() {
        // A null list reports zero cells, so getView is never asked for a position while the list
        // is null.
        return gridImageTextBeens == null ? 0 : gridImageTextBeens.size();
    }

    @Override
    public Object getItem(int position) {
        return gridImageTextBeens == null ? null : gridImageTextBeens.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so an id follows its slot rather than its bean when the
        // list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final GridImageTextBean gridImageTextBean = gridImageTextBeens.get(position);
        // Trimmed so that surrounding whitespace can't hide a valid extension.
        String imageUrl = gridImageTextBean.getPicUrl().trim();
        // Inflate and build the holder only for a fresh cell; a recycled cell brings its holder in
        // its tag.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.adapter_image_text_grid, null);
            viewHolder = new ViewHolder();
            viewHolder.tv_name = (TextView) convertView.findViewById(R.id.tv_name);
            viewHolder.iv_url_icon = (ImageView) convertView.findViewById(R.id.iv_url_icon);
            viewHolder.rl_left = (RelativeLayout) convertView.findViewById(R.id.rl_left);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // 是否显示图标等各项配置
        if (!TextUtils.isEmpty(imageUrl)) {
            // Each listed form is matched case-sensitively. "a.jpg" and "a.JPG" show the icon,
            // while "a.Jpg" and "x.png?w=1", which ends in "1", hide it.
            if (imageUrl.endsWith(".png") || imageUrl.endsWith(".jpg") || imageUrl.endsWith(".jpeg") || imageUrl.endsWith(".PNG") || imageUrl.endsWith(".JPG") || imageUrl.endsWith(".JPEG")) {
                viewHolder.rl_left.setVisibility(View.VISIBLE);
                Glide.with(context)
                        .load(imageUrl)
                        .into(viewHolder.iv_url_icon);
            } else {
                // Visibility is set on every branch because a recycled cell would otherwise keep
                // the last item's state.
                viewHolder.rl_left.setVisibility(View.GONE);
            }
        } else {
            viewHolder.rl_left.setVisibility(View.GONE); // 不显示左侧图标
        }
        viewHolder.tv_name.setText(gridImageTextBean.getTitle());
        return convertView;
    }

    private static class ViewHolder {
        TextView tv_name;
        ImageView iv_url_icon;
        RelativeLayout rl_left;
    }
}
