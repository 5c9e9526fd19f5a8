/*
 * Builds a recharge screen with four collapsible sections (WeChat QR, Alipay QR, bank cards,
 * support contacts) and a submit form. onCreateView wires each section header so that opening it
 * fetches that section's data again with an xUtils HTTP GET. It also fires all four fetches once
 * when the view is built. The callbacks parse the JSON replies into the list fields or the two QR
 * URL fields, then refresh the adapters or load the image with Glide. Long-pressing a QR image
 * downloads it on a new thread, writes it through saveMyBitmap and reports the outcome to the
 * handler, which shows the toast.
 */
package com.vallador.joycity.fragment;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.IdRes;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.andexert.expandablelayout.library.ExpandableLayout;
import com.bumptech.glide.Glide;
import com.vallador.joycity.R;
import com.vallador.joycity.adapter.QQKefuAdapter;
import com.vallador.joycity.adapter.UserInfoAdapter;
import com.vallador.joycity.adapter.WechatKefuAdapter;
import com.vallador.joycity.api.JoyUrl;
import com.vallador.joycity.bean.Kefu;
import com.vallador.joycity.bean.UserInfo;
import com.vallador.joycity.bean.WechatKefu;
import com.vallador.joycity.tool.StringTool;
import com.vallador.joycity.tool.ToastTool;
import com.vallador.joycity.view.MyListView;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.common.Callback.CancelledException;
import org.xutils.http.RequestParams;
import org.xutils.x;

/**
 * 充值通道<p>
 * 微信充值、支付宝充值、银行卡充值、客服信息、充值提交<p>
 */
public class FourthFragment extends BaseFragment implements View.OnClickListener {

    /**
     * Each section is toggled by its own header row, and opening it fetches its content again
     * before showing it.
     */
    private ExpandableLayout el_wechat;
    private ExpandableLayout el_alipay;
    private ExpandableLayout el_bank;
    private ExpandableLayout el_kefu;

    /**
     * Glide loads into these two images, and a long press saves the image from the matching URL
     * field rather than from the view.
     */
    private ImageView iv_er_wei_ma_wechat;
    private ImageView iv_er_wei_ma_alipay;

    private UserInfoAdapter userInfoAdapter;
    /**
     * After being handed to userInfoAdapter in onCreateView, this list is never reassigned, only
     * cleared and refilled in place and followed by notifyDataSetChanged.
     */
    private List<UserInfo> userInfos;

    private QQKefuAdapter qqKefuAdapter;
    /**
     * Like userInfos, these two lists are only cleared and refilled in place after construction,
     * each followed by notifyDataSetChanged on its own adapter.
     */
    private List<Kefu> qqKefus;

    private WechatKefuAdapter wechatKefuAdapter;
    private List<WechatKefu> wechatKefus;

    private RadioGroup rg_payment;
    private EditText et_account;
    private EditText et_money;

    /**
     * These stay null until the matching fetch succeeds, and a long press treats null or empty as
     * "not loaded yet". They are written in the HTTP callback and read on the worker thread a long
     * press starts.
     */
    private String weiXinUrl;
    private String zhiFuBaoUrl;

    /**
     * Computed once, when the fragment object is constructed, from the external storage root.
     */
    public String qrCodePath = Environment.getExternalStorageDirectory() + "/JinSha/";

    /**
     * This is the code sent with a submission: 1 for the rb_wechat button, 2 for rb_alipay, 3 for
     * rb_bank. It changes only through the radio group listener.
     */
    private int payment = 1; //默认是微信充值

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // With a null parent the XML root's layout params are not resolved against container, and
        // the view is not attached here.
        View view = inflater.inflate(R.layout.fragment_fourth, null);

        TextView tv_title = (TextView) view.findViewById(R.id.tv_title);
        tv_title.setText("充值通道");

        el_wechat = (ExpandableLayout) view.findViewById(R.id.el_wechat);
        LinearLayout ll_wechat = (LinearLayout) el_wechat.findViewById(R.id.ll_wechat);
        ll_wechat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The fetch is asynchronous, so the section opens at once and the QR image and
                // weiXinUrl update when the reply arrives. Closing only hides the section and
                // fetches nothing.
                if (!el_wechat.isOpened()) {
                    getWeiXinUrl();
                    el_wechat.show();
                } else {
                    el_wechat.hide();
                }
            }
        });
        iv_er_wei_ma_wechat = (ImageView) el_wechat.findViewById(R.id.iv_er_wei_ma_wechat);
        iv_er_wei_ma_wechat.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // Network access must not run on the main thread, so the download and file write
                // run on a new thread. That thread only posts a message code back, and the toast
                // is shown from handleMessage.
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        // weiXinUrl is read when the thread runs. If no fetch has completed yet it
                        // is still null, and code 3 is sent instead of downloading.
                        if (!TextUtils.isEmpty(weiXinUrl)) {
                            // Try-with-resources closes the stream even when decoding or saving
                            // throws. Any exception, including an IOException from saveMyBitmap,
                            // ends in code 4.
                            try (InputStream is = new URL(weiXinUrl).openStream()) {
                                Bitmap tmpBitmap = BitmapFactory.decodeStream(is);
                                // The millisecond timestamp makes each save's file name differ, so
                                // repeated long presses add new files instead of reusing one.
                                saveMyBitmap("微信" + System.currentTimeMillis() + ".png", tmpBitmap);
                                handler.sendEmptyMessage(1);
                            } catch (Exception e) {
                                e.printStackTrace();
                                handler.sendEmptyMessage(4);
                            }
                        } else {
                            handler.sendEmptyMessage(3);
                        }
                    }
                }).start();
                // Returning true consumes the long press, so no ordinary click is delivered for
                // it.
                return true;
            }
        });

        el_alipay = (ExpandableLayout) view.findViewById(R.id.el_alipay);
        LinearLayout ll_alipay = (LinearLayout) el_alipay.findViewById(R.id.ll_alipay);
        ll_alipay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This is the same open-and-refetch pattern as the WeChat section, using
                // getZhiFuBaoUrl.
                if (!el_alipay.isOpened()) {
                    getZhiFuBaoUrl();
                    el_alipay.show();
                } else {
                    el_alipay.hide();
                }
            }
        });
        iv_er_wei_ma_alipay = (ImageView) el_alipay.findViewById(R.id.iv_er_wei_ma_alipay);
        iv_er_wei_ma_alipay.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // This mirrors the WeChat long-press path, but it reads zhiFuBaoUrl and reports
                // success with code 2.
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        if (!TextUtils.isEmpty(zhiFuBaoUrl)) {
                            try (InputStream is = new URL(zhiFuBaoUrl).openStream()) {
                                Bitmap tmpBitmap = BitmapFactory.decodeStream(is);
                                saveMyBitmap("支付宝" + System.currentTimeMillis() + ".png", tmpBitmap);
                                handler.sendEmptyMessage(2);
                            } catch (Exception e) {
                                e.printStackTrace();
                                handler.sendEmptyMessage(4);
                            }
                        } else {
                            handler.sendEmptyMessage(3);
                        }
                    }
                }).start();
                return true;
            }
        });

        el_bank = (ExpandableLayout) view.findViewById(R.id.el_bank);
        LinearLayout ll_bank = (LinearLayout) el_bank.findViewById(R.id.ll_bank);
        ll_bank.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each open fetches the card list again, and the reply replaces userInfos rather
                // than appending to it.
                if (!el_bank.isOpened()) {
                    getUserInfos();
                    el_bank.show();
                } else {
                    el_bank.hide();
                }
            }
        });
        ListView lv_bank = (ListView) el_bank.findViewById(R.id.lv_bank);
        // The list and adapter are created here, before the initial getUserInfos call below starts
        // its request.
        userInfos = new ArrayList<>();
        userInfoAdapter = new UserInfoAdapter(getActivity(), userInfos);
        lv_bank.setAdapter(userInfoAdapter);

        el_kefu = (ExpandableLayout) view.findViewById(R.id.el_kefu);
        LinearLayout ll_kefu = (LinearLayout) el_kefu.findViewById(R.id.ll_kefu);
        ll_kefu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!el_kefu.isOpened()) {
                    getKefuInfos();
                    el_kefu.show();
                } else {
                    el_kefu.hide();
                }
            }
        });
        MyListView lv_qq = (MyListView) el_kefu.findViewById(R.id.lv_qq);
        qqKefus = new ArrayList<>();
        qqKefuAdapter = new QQKefuAdapter(getActivity(), qqKefus);
        lv_qq.setAdapter(qqKefuAdapter);
        MyListView lv_wechat = (MyListView) el_kefu.findViewById(R.id.lv_weixin);
        wechatKefus = new ArrayList<>();
        wechatKefuAdapter = new WechatKefuAdapter(getActivity(), wechatKefus);
        lv_wechat.setAdapter(wechatKefuAdapter);

        rg_payment = (RadioGroup) view.findViewById(R.id.rg_payment);
        rg_payment.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {
                // The listener only sees checks made after it is set. Until then payment keeps its
                // initial 1, and an unknown id leaves it unchanged.
                switch (checkedId) {
                    case R.id.rb_wechat: //默认1
                        payment = 1;
                        break;

                    case R.id.rb_alipay:
                        payment = 2;
                        break;

                    case R.id.rb_bank:
                        payment = 3;
                        break;
                }
            }
        });
        et_account = (EditText) view.findViewById(R.id.et_account);
        et_money = (EditText) view.findViewById(R.id.et_money);
        Button btn_submit = (Button) view.findViewById(R.id.btn_submit);
        btn_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submitPayment();
            }
        });

        // These initial fetches usually make the QR URLs known before the first long press. The
        // section headers fetch again on each open.
        getWeiXinUrl();
        getZhiFuBaoUrl();
        getUserInfos();
        getKefuInfos();

        return view;
    }

    /**
     * This is called only from the branch where the server confirmed a submission, so failed
     * attempts keep what the user typed.
     */
    private void resetPayment() {
        et_account.setText("");
        et_money.setText("");
    }

    /**
     * Validation only checks for empty text, and the amount is sent exactly as typed, without
     * numeric parsing. The account is checked first, so when both fields are empty only the
     * account message shows.
     */
    private void submitPayment() {
        String account = et_account.getText().toString();
        String money = et_money.getText().toString();
        if (TextUtils.isEmpty(account)) {
            ToastTool.showShort(getActivity(), "会员账号不能为空");
        } else if (TextUtils.isEmpty(money)) {
            ToastTool.showShort(getActivity(), "转账金额不能为空");
        } else {
            RequestParams params = new RequestParams(JoyUrl.URL_SUBMIT);
            params.addQueryStringParameter("account", account);
            params.addQueryStringParameter("money", money);
            // payment travels as its decimal string, for example "2" when rb_alipay was the last
            // button checked.
            params.addQueryStringParameter("payment", String.valueOf(payment));
            x.http().get(params, new Callback.CommonCallback<String>() {
                @Override
                public void onSuccess(String result) {
                    if (!TextUtils.isEmpty(result)) {
                        try {
                            JSONObject jsonObject = new JSONObject(result);
                            if (jsonObject != null) {
                                // Success requires the reply's Submit field to equal the string
                                // "1". A missing Submit key or unparsable JSON throws, and the
                                // catch shows the same failure toast.
                                if (TextUtils.equals(jsonObject.getString("Submit"), "1")) {
                                    ToastTool.showShort(getActivity(), "提交成功");
                                    resetPayment();
                                } else {
                                    ToastTool.showShort(getActivity(), "提交失败");
                                }
                            }
                        } catch (Exception e) {
                            ToastTool.showShort(getActivity(), "提交失败");
                            e.printStackTrace();
                        }
                    } else {
                        ToastTool.showShort(getActivity(), "提交失败");
                    }
                }

                @Override
                public void onError(Throwable ex, boolean isOnCallback) {
                    // Network or server errors show the same toast as a rejected submission.
                    ToastTool.showShort(getActivity(), "提交失败");
                }

                @Override
                public void onCancelled(CancelledException cex) {
                    ToastTool.showShort(getActivity(), "提交取消");
                }

                @Override
                public void onFinished() {

                }
            });
        }

    }

    /**
     * Fetches the bank card list from the reply's BankCard array into userInfos.
     */
    private void getUserInfos() {
        RequestParams params = new RequestParams(JoyUrl.URL_USER_INFO);
        x.http().get(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                if (!TextUtils.isEmpty(result)) {
                    try {
                        JSONObject jsonObject = new JSONObject(result);
                        if (jsonObject != null) {
                            JSONArray jsonArray = jsonObject.getJSONArray("BankCard");
                            if (jsonArray != null) {
                                // The array is turned back into text so StringTool.stringToList
                                // can map it to UserInfo objects. A null result leaves the current
                                // rows untouched.
                                List<UserInfo> userBankInfos = StringTool.stringToList(jsonArray.toString(), UserInfo.class);
                                if (userBankInfos != null) {
                                    // Clearing before addAll replaces the displayed cards, so
                                    // opening the section repeatedly does not duplicate rows.
                                    if (userInfos != null && userInfos.size() > 0) {
                                        userInfos.clear();
                                    }
                                    userInfos.addAll(userBankInfos);
                                    userInfoAdapter.notifyDataSetChanged();
                                }
                            }
                        }
                    } catch (Exception e) {
                        // Parse errors are only logged, and the list keeps its previous contents.
                        e.printStackTrace();
                    }
                } else {
                    ToastTool.showShort(getActivity(), "获取数据失败");
                }
            }

            // Transport errors and cancellation are silently ignored, unlike an empty body, which
            // shows a toast.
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
     * Expects CustomerService to be an array whose element 0 holds the QQ contacts under key QQ,
     * and whose element 1 holds the WeChat contacts under key 微信.
     */
    private void getKefuInfos() {
        RequestParams params = new RequestParams(JoyUrl.URL_KEFU);
        x.http().get(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                if (!TextUtils.isEmpty(result)) {
                    try {
                        JSONObject jsonObject = new JSONObject(result);
                        if (jsonObject != null) {
                            JSONArray jsonArray = jsonObject.getJSONArray("CustomerService");
                            // With fewer than two elements both lists are skipped, so a reply
                            // carrying only the QQ entry updates nothing.
                            if (jsonArray != null && jsonArray.length() >= 2) {
                                JSONObject qqObj = jsonArray.getJSONObject(0);
                                if (qqObj != null) {
                                    // get throws when the key is missing. Because both parts share
                                    // one try, that also skips the WeChat list.
                                    String qqString = qqObj.get("QQ").toString();
                                    if (!TextUtils.isEmpty(qqString)) {
                                        List<Kefu> qqKefuList = StringTool.stringToList(qqString, Kefu.class);
                                        if (qqKefuList != null) {
                                            if (qqKefus != null && qqKefus.size() > 0) {
                                                qqKefus.clear();
                                            }
                                            qqKefus.addAll(qqKefuList);
                                            qqKefuAdapter.notifyDataSetChanged();
                                        }
                                    }
                                }

                                // This part is reached only if the QQ part finished without an
                                // exception.
                                JSONObject wechatObj = jsonArray.getJSONObject(1);
                                if (wechatObj != null) {
                                    String wechatString = wechatObj.get("微信").toString();
                                    if (!TextUtils.isEmpty(wechatString)) {
                                        List<WechatKefu> wechatKefuList = StringTool.stringToList(wechatString, WechatKefu.class);
                                        if (wechatKefuList != null) {
                                            if (wechatKefus != null && wechatKefus.size() > 0) {
                                                wechatKefus.clear();
                                            }
                                            wechatKefus.addAll(wechatKefuList);
                                            wechatKefuAdapter.notifyDataSetChanged();
                                        }
                                    }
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
     * Fetches the WeChat QR URL, stores it trimmed in weiXinUrl and loads it into
     * iv_er_wei_ma_wechat.
     */
    private void getWeiXinUrl() {
        RequestParams params = new RequestParams(JoyUrl.URL_WEI_XIN);
        x.http().get(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                // Unlike getZhiFuBaoUrl there is no empty-body check here. An empty body fails
                // while parsing and is only logged, with no toast.
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    // A null return from StringTool.getUsefulObjectFromArray leaves weiXinUrl and
                    // the image unchanged.
                    JSONObject obj = StringTool.getUsefulObjectFromArray(jsonObject, "WeiXin");
                    if (obj != null) {
                        try {
                            weiXinUrl = obj.getString("Url");
                            // Trimming matters because the same string feeds both Glide and new
                            // URL in the long-press download.
                            weiXinUrl = weiXinUrl.trim();
                            // Glide.with(getActivity()) ties the image load to the hosting
                            // activity's lifecycle.
                            Glide.with(getActivity()).load(weiXinUrl).into(iv_er_wei_ma_wechat);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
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
     * Follows the same flow as getWeiXinUrl for the ZhiFuBao entry, except that an empty body
     * shows the fetch-failure toast.
     */
    private void getZhiFuBaoUrl() {
        RequestParams params = new RequestParams(JoyUrl.URL_ZHI_FU_BAO);
        x.http().get(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                if (!TextUtils.isEmpty(result)) {
                    try {
                        JSONObject jsonObject = new JSONObject(result);
                        JSONObject obj = StringTool.getUsefulObjectFromArray(jsonObject, "ZhiFuBao");
                        if (obj != null) {
                            try {
                                zhiFuBaoUrl = obj.getString("Url");
                                zhiFuBaoUrl = zhiFuBaoUrl.trim();
                                Glide.with(getActivity()).load(zhiFuBaoUrl).into(iv_er_wei_ma_alipay);
                            } catch (JSONException e) {
                                e.printStackTrace();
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

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

        }
    }

    /**
     * Message codes: 1 means the WeChat image was saved, 2 the Alipay image, 3 that no URL is
     * known yet, and 4 that the download or the save failed. The no-argument Handler binds to the
     * Looper of the thread that creates the fragment.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // The four checks are separate ifs on one code, so codes outside 1 to 4 show nothing.
            if (msg.what == 1) {
                ToastTool.showShort(getActivity(), "微信二维码已保存到sdcard/JinSha文件夹下");
            }
            if (msg.what == 2) {
                ToastTool.showShort(getActivity(), "支付宝二维码已保存到sdcard/JinSha文件夹下");
            }
            if (msg.what == 3) {
                ToastTool.showShort(getActivity(), "请等待图片加载完成");
            }
            if (msg.what == 4) {
                ToastTool.showShort(getActivity(), "二维码保存失败");
            }
        }
    };

    /**
     * fileName is appended directly because qrCodePath already ends with "/". mkdir creates only
     * the last folder level, so the storage root must already exist.
     */
    public void saveMyBitmap(String fileName, Bitmap mBitmap) throws IOException {
        // The folder is created only when it is missing. If it still does not exist, createNewFile
        // below throws IOException, which the long-press caller turns into code 4.
        File tmp = new File(qrCodePath);
        if (!tmp.exists()) {
            tmp.mkdir();
        }
        File f = new File(qrCodePath + fileName);
        // createNewFile returns false without error when the file already exists, and the stream
        // opened below then writes over it.
        f.createNewFile();
        FileOutputStream fOut = null;
        try {
            fOut = new FileOutputStream(f);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
        try {
            // PNG is lossless, so the quality value of 100 does not change the output.
            mBitmap.compress(Bitmap.CompressFormat.PNG, 100, fOut);
            fOut.flush();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            // The stream is closed in finally whether or not compressing or flushing threw. An
            // IOException from close propagates to the caller.
            fOut.close();
        }
    }
}
