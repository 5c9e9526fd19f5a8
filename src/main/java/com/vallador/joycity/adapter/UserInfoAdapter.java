/*
 * Shows account rows with card number, holder name and bank name. Tapping any of the three copies
 * that one value to the clipboard and confirms with a short toast. The clipboard service is
 * fetched once in the constructor and shared by every row's listeners. Rows reuse a ViewHolder
 * stored in the view tag, and a null list counts as empty.
 */
package com.vallador.joycity.adapter;

import android.content.Context;
import android.text.ClipboardManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.vallador.joycity.R;
import com.vallador.joycity.bean.UserInfo;
import com.vallador.joycity.tool.ToastTool;

import java.util.List;

public class UserInfoAdapter extends BaseAdapter {
    private List<UserInfo> userInfos;
    private Context context;
    private ViewHolder viewHolder;
    /**
     * The android.text clipboard manager; its setText replaces the clipboard contents with the
     * given text.
     */
    private ClipboardManager cm;

    public UserInfoAdapter() {
    }

    public UserInfoAdapter(Context context, List<UserInfo> userInfos) {
        this.userInfos = userInfos;
        this.context = context;
        // Obtained once here, so every click listener uses this instance instead of asking the
        // system on each tap.
        cm = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
    }

    @Override
    public int getCount() {
        // Zero rows for a null list means getView only indexes a non-null list.
        return userInfos == null ? 0 : userInfos.size();
    }

    @Override
    public Object getItem(int position) {
        return userInfos == null ? null : userInfos.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final UserInfo userInfo = userInfos.get(position);
        // Only a fresh row is inflated and given a holder; a recycled row supplies its holder from
        // the tag.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.adapter_bank, null);
            viewHolder = new ViewHolder();
            viewHolder.tv_bank_account = (TextView) convertView.findViewById(R.id.tv_bank_account);
            viewHolder.tv_name = (TextView) convertView.findViewById(R.id.tv_name);
            viewHolder.tv_bank = (TextView) convertView.findViewById(R.id.tv_bank);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        viewHolder.tv_bank_account.setText(userInfo.getCardNo());
        // Listeners are rebound on every call and capture the final userInfo. A recycled row
        // therefore copies the values of the entry it now shows, not the one it was created for.
        viewHolder.tv_bank_account.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Copies the same getCardNo value the row displays, so the copied text matches the
                // visible text.
                cm.setText(userInfo.getCardNo());
                ToastTool.showShort(context, "复制银行账号成功");
            }
        });
        viewHolder.tv_name.setText(userInfo.getName());
        viewHolder.tv_name.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The name is copied the same way, with its own toast text.
                cm.setText(userInfo.getName());
                ToastTool.showShort(context, "复制姓名成功");
            }
        });
        viewHolder.tv_bank.setText(userInfo.getBankName());
        viewHolder.tv_bank.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The bank name follows the same pattern as the other two fields.
                cm.setText(userInfo.getBankName());
                ToastTool.showShort(context, "复制开户银行成功");
            }
        });
        return convertView;
    }

    private static class ViewHolder {
        TextView tv_bank_account;
        TextView tv_name;
        TextView tv_bank;
    }
}
