/*
 * Checks the fourth tab: the two QR sections that show a picture and save it on a long press, the
 * bank-card list whose fields copy to the clipboard, the CustomerService lists with their chat
 * link, and the submit form that sends account, amount and payment type. Tests register server
 * answers before startMain and poll with waitUntil for results that arrive later.
 */
package com.vallador.joycity;

import android.content.Context;
import android.content.Intent;
import android.text.ClipboardManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.andexert.expandablelayout.library.ExpandableLayout;
import com.vallador.joycity.fragment.FourthFragment;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.Map;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class RechargeTest extends ServerTest {

    @Test
    public void wechatQrShowsAndALongPressSavesIt() throws Exception {
        savesTheQr("WeiXin", R.id.el_wechat, R.id.ll_wechat, R.id.iv_er_wei_ma_wechat, "微信", "微信二维码已保存到sdcard/JinSha文件夹下");
    }

    @Test
    public void alipayQrShowsAndALongPressSavesIt() throws Exception {
        savesTheQr("ZhiFuBao", R.id.el_alipay, R.id.ll_alipay, R.id.iv_er_wei_ma_alipay, "支付宝", "支付宝二维码已保存到sdcard/JinSha文件夹下");
    }

    /**
     * Shared by both QR tests. It takes the answer name, the section, its header, the image view,
     * the prefix of the saved file and the toast expected after saving.
     */
    private void savesTheQr(String action, int section, int header, int image, final String prefix, final String toast) throws Exception {
        MainActivity activity = startMain();
        activity.findViewById(R.id.ll_fourth).performClick();
        final ExpandableLayout el = (ExpandableLayout) activity.findViewById(section);
        final ImageView qr = (ImageView) activity.findViewById(image);
        settle(); // the first answer is empty: no URL yet
        // A long press before any picture has loaded is expected to show the wait toast rather
        // than save a file.
        qr.performLongClick();
        waitUntil(() -> "请等待图片加载完成".equals(ShadowToast.getTextOfLatestToast()));

        picture("qr.png");
        // The picture and the answer are registered only now, so the earlier fetch saw nothing;
        // the padded Url is still expected to load.
        answer(action + ".json", "{\"" + action + "\":[{\"Url\":\"http://api.example/qr.png \"}]}");
        activity.findViewById(header).performClick(); // opening fetches again
        waitUntil(() -> el.isOpened() && qr.getDrawable() != null);
        qr.performLongClick();
        waitUntil(() -> toast.equals(ShadowToast.getTextOfLatestToast()));
        // The recharge fragment is the fourth in the activity's fragment manager, at index 3, and
        // its qrCodePath field names the folder the picture is written to.
        final FourthFragment fragment = (FourthFragment) activity.getSupportFragmentManager().getFragments().get(3);
        // Exactly one non-empty PNG with the section's prefix shows that the earlier long press
        // saved nothing and this one saved once.
        File[] saved = new File(fragment.qrCodePath).listFiles((dir, name) -> name.startsWith(prefix) && name.endsWith(".png"));
        assertEquals(1, saved.length);
        assertTrue(saved[0].length() > 0);

        // A second header click closes the section again.
        activity.findViewById(header).performClick();
        waitUntil(() -> !el.isOpened());
    }

    @Test
    public void bankCardsShowAndEachPartCopies() throws Exception {
        answer("BankCard.json", "{\"BankCard\":[{\"CardNo\":\"6222 1\",\"Name\":\"张三\",\"BankName\":\"工商银行\"},"
                + "{\"CardNo\":\"6228 2\",\"Name\":\"李四\",\"BankName\":\"农业银行\"}]}");
        MainActivity activity = startMain();
        activity.findViewById(R.id.ll_fourth).performClick();
        activity.findViewById(R.id.ll_bank).performClick();
        final ListView lv_bank = (ListView) activity.findViewById(R.id.lv_bank);
        waitUntil(() -> lv_bank.getChildCount() == 2);
        ClipboardManager cm = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        // ids, texts and toasts are indexed alike: field i of row r shows texts[r][i], and a click
        // should put that text on the clipboard and show toasts[i].
        int[] ids = {R.id.tv_bank_account, R.id.tv_name, R.id.tv_bank};
        String[][] texts = {{"6222 1", "张三", "工商银行"}, {"6228 2", "李四", "农业银行"}};
        String[] toasts = {"复制银行账号成功", "复制姓名成功", "复制开户银行成功"};
        for (int row = 0; row < 2; row++) {
            for (int i = 0; i < ids.length; i++) {
                TextView text = (TextView) lv_bank.getChildAt(row).findViewById(ids[i]);
                assertEquals(texts[row][i], text.getText().toString());
                text.performClick();
                assertEquals(texts[row][i], cm.getText().toString());
                assertEquals(toasts[i], ShadowToast.getTextOfLatestToast());
            }
        }
    }

    @Test
    public void customerServiceListsQqAndWechatAndAQqTapStartsAChat() throws Exception {
        // The CustomerService array holds two objects, the first keyed QQ and the second keyed by
        // the other group's name; they fill lv_qq and lv_weixin respectively.
        answer("CustomerService.json", "{\"CustomerService\":[{\"QQ\":[{\"Name\":\"小美\",\"Number\":\"10001\"}]},"
                + "{\"微信\":[{\"Name\":\"小丽\",\"Number\":\"kf_1\"}]}]}");
        MainActivity activity = startMain();
        activity.findViewById(R.id.ll_fourth).performClick();
        activity.findViewById(R.id.ll_kefu).performClick();
        final ListView lv_qq = (ListView) activity.findViewById(R.id.lv_qq);
        final ListView lv_weixin = (ListView) activity.findViewById(R.id.lv_weixin);
        waitUntil(() -> lv_qq.getChildCount() == 1 && lv_weixin.getChildCount() == 1);
        assertEquals("小美", ((TextView) lv_qq.getChildAt(0).findViewById(R.id.tv_kefu_name)).getText().toString());
        assertEquals("kf_1", ((TextView) lv_weixin.getChildAt(0).findViewById(R.id.tv_kefu_wechat_number)).getText().toString());

        // Tapping the number should open an ACTION_VIEW chat URI that carries that number.
        lv_qq.getChildAt(0).findViewById(R.id.tv_kefu_number).performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals("mqqwpa://im/chat?chat_type=wpa&uin=10001&version=1", intent.getDataString());
    }

    @Test
    public void customerServiceWithFewerThanTwoEntriesLeavesBothLists() throws Exception {
        // With only one object in the array, neither list is filled, not even lv_qq.
        answer("CustomerService.json", "{\"CustomerService\":[{\"QQ\":[{\"Name\":\"小美\",\"Number\":\"10001\"}]}]}");
        MainActivity activity = startMain();
        settle();
        assertEquals(0, ((ListView) activity.findViewById(R.id.lv_qq)).getAdapter().getCount());
        assertEquals(0, ((ListView) activity.findViewById(R.id.lv_weixin)).getAdapter().getCount());
    }

    @Test
    public void submitSendsAccountMoneyAndPaymentAndClearsOnSuccess() throws Exception {
        MainActivity activity = startMain();
        final TextView et_account = (TextView) activity.findViewById(R.id.et_account);
        TextView et_money = (TextView) activity.findViewById(R.id.et_money);
        int[] radios = {R.id.rb_wechat, R.id.rb_alipay, R.id.rb_bank};
        // Payments 1, 2 and 3 match the three radio buttons in order. Submission payment-1 is this
        // round's send, since each success clears the fields before the next round.
        for (int payment = 1; payment <= 3; payment++) {
            activity.findViewById(radios[payment - 1]).performClick();
            et_account.setText("user" + payment);
            et_money.setText("100");
            activity.findViewById(R.id.btn_submit).performClick();
            // The account field turning empty is the sign of a successful submit, which also
            // clears the amount.
            waitUntil(() -> et_account.length() == 0);
            assertEquals("提交成功", ShadowToast.getTextOfLatestToast());
            assertEquals("", et_money.getText().toString());
            Map<String, String> sent = server.getSubmissions().get(payment - 1);
            assertArrayEquals(new String[]{"user" + payment, "100", String.valueOf(payment)},
                    new String[]{sent.get("account"), sent.get("money"), sent.get("payment")});
        }
    }

    @Test
    public void submitThatFailsKeepsTheFields() throws Exception {
        MainActivity activity = startMain();
        // Stopping the server before the click makes the submit fail, and a failure should keep
        // what was typed.
        server.stop();
        ((TextView) activity.findViewById(R.id.et_account)).setText("user");
        final TextView et_money = (TextView) activity.findViewById(R.id.et_money);
        et_money.setText("100");
        activity.findViewById(R.id.btn_submit).performClick();
        waitUntil(() -> "提交失败".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("100", et_money.getText().toString());
    }

    @Test
    public void submitWithAnEmptyFieldIsRefusedAndSendsNothing() throws Exception {
        MainActivity activity = startMain();
        TextView et_account = (TextView) activity.findViewById(R.id.et_account);
        TextView et_money = (TextView) activity.findViewById(R.id.et_money);
        View btn_submit = activity.findViewById(R.id.btn_submit);
        et_money.setText("100");
        // The account is checked first: with only the amount filled, the account toast shows. The
        // empty amount then gives its own toast.
        btn_submit.performClick();
        assertEquals("会员账号不能为空", ShadowToast.getTextOfLatestToast());
        et_account.setText("user");
        et_money.setText("");
        btn_submit.performClick();
        assertEquals("转账金额不能为空", ShadowToast.getTextOfLatestToast());
        // settle lets any pending request finish, so an empty submission list shows that nothing
        // was sent.
        settle();
        assertTrue(server.getSubmissions().isEmpty());
    }
}
