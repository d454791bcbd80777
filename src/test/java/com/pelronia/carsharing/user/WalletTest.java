/*
 * Tests the wallet screens against the local server, from overview figures and payment records to
 * recharge, refunds, bank cards and rental payments. The server holds amounts in fen, so 10000
 * means 100.00 yuan, while the screens show yuan. Tests log in, drive screens with clicks and poll
 * either the UI or the wallet API for results. Payment channels that need outside apps fail by
 * design, so the tests check their error toasts and that the balance is unchanged.
 */
package com.pelronia.carsharing.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.*;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.pelronia.carsharing.AppTestBase;
import com.pelronia.carsharing.R;
import com.pelronia.carsharing.api.ApiManager;
import com.pelronia.carsharing.base.BaseVo;
import com.pelronia.carsharing.home.dto.OrdersEntity;
import com.pelronia.carsharing.user.activity.*;
import com.pelronia.carsharing.user.contract.*;
import com.pelronia.carsharing.user.dto.*;
import com.pelronia.carsharing.user.model.*;
import com.pelronia.carsharing.user.presenter.GetRechargeConfigPresenterImpl;
import com.pelronia.carsharing.user.view.GetRechargeConfigView;
import com.pelronia.carsharing.user.vo.*;

import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

/** 钱包。每个用例一份新的服务端数据：余额100元，押金500元已缴，3张券，1张卡，5条流水。 */
public class WalletTest extends AppTestBase {
    /**
     * Tests spend balance, refund the deposit and add cards, so the server data is reset before
     * each one to restore the seeded figures.
     */
    @Before
    public void freshData() {
        server.reset();
    }

    /**
     * Looks the id up from the window's decor view, so any view inside the activity's window can
     * be found.
     */
    private static String text(Activity a, int id) { return text(a.getWindow().getDecorView(), id); }

    private static String text(View v, int id) { return ((TextView) v.findViewById(id)).getText().toString(); }

    /** ButterKnife's debounced clicks are enabled again by a posted runnable. */
    private static void click(Activity a, int id) { a.findViewById(id).performClick(); ShadowLooper.idleMainLooper(); }

    private static Dialog dialog() { return ShadowDialog.getLatestDialog(); }

    private static WalletInfoDto wallet() { return ApiManager.getWalletInfo(new BaseVo()).blockingFirst().getData(); }

    private static String started(Activity a) {
        // Peeks and does not consume the intent, so it can be polled inside waitUntil and read
        // again afterwards.
        Intent i = shadowOf(a).peekNextStartedActivity();
        return i == null ? null : i.getComponent().getClassName();
    }

    @Test
    public void walletOverviewShowsServerFigures() throws Exception {
        loginDemo();
        MyWalletActivity a = Robolectric.setupActivity(MyWalletActivity.class);
        // The card count is among the last fields filled, so once it shows, every overview figure
        // has loaded.
        waitUntil(() -> text(a, R.id.tv_bank_card_number).length() > 0);
        assertEquals("100.00", text(a, R.id.tv_money));
        assertEquals("500.00 元", text(a, R.id.tv_deposit));
        assertEquals("3张", text(a, R.id.tv_coupons_number));
        assertEquals("1张", text(a, R.id.tv_bank_card_number));
        assertEquals("退还违章保障金", text(a, R.id.tv_deposit_state));
        assertEquals("申请退款", text(a, R.id.tv_refund));
        a.findViewById(R.id.title_enter).performClick();
        // The title button on the wallet overview opens the payment record list.
        assertEquals(PayRecordActivity.class.getName(), started(a));
    }

    @Test
    public void recordsFilteredAndPaged() throws Exception {
        loginDemo();
        PayRecordActivity a = Robolectric.setupActivity(PayRecordActivity.class);
        XRecyclerView rv = a.findViewById(R.id.recycler_view);
        // The five seeded records arrive as five child rows; the first is the most recent, a
        // balance refund of 147.20.
        waitUntil(() -> rv.getChildCount() == 5);
        assertEquals("余额退款", text(rv.getChildAt(0), R.id.tv_record_title));
        assertEquals("-147.20元", text(rv.getChildAt(0), R.id.tv_record_amount));
        rv.onScrollStateChanged(RecyclerView.SCROLL_STATE_IDLE);    // 已到底部：加载第2页（空）
        // The spinner shows while the empty second page loads; after it hides, the adapter still
        // holds the same five items.
        assertTrue(a.loadingPro.isShowing());
        waitUntil(() -> !a.loadingPro.isShowing());
        assertEquals(5, rv.getAdapter().getItemCount());
        click(a, R.id.layout_option_select);
        // Opening the option menu and choosing "recharge" filters the list to its two recharge
        // entries and relabels the option text.
        click(a, R.id.tv_recharge);
        waitUntil(() -> rv.getAdapter().getItemCount() == 2);
        assertEquals("充值", text(a, R.id.tv_option));
        waitUntil(() -> rv.getChildCount() == 2);
        assertEquals("+100.00元", text(rv.getChildAt(0), R.id.tv_record_amount));
        long t = SystemClock.uptimeMillis();    // 列表顶部下拉：刷新第1页
        // A drag from y 10 down to y 200 at the top of the list counts as a pull-down, and it
        // refreshes page 1 while keeping the recharge filter.
        rv.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 20, 10, 0));
        rv.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 20, 200, 0));
        rv.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, 20, 200, 0));
        assertTrue(a.loadingPro.isShowing());
        waitUntil(() -> !a.loadingPro.isShowing());
        // Still two items after the refresh, so the refresh kept the filter and did not fall back
        // to all records.
        assertEquals(2, rv.getAdapter().getItemCount());
    }

    @Test
    public void rechargeChecksAmountPaysAndAsksForDeposit() throws Exception {
        loginDemo();
        loadAppConfig();
        RechargeActivity a = Robolectric.setupActivity(RechargeActivity.class);
        // An empty amount and an amount of 0 are both rejected by toast before any payment starts.
        click(a, R.id.btn_confirm_pay);
        assertEquals("请输入金额", lastToast());
        ((EditText) a.findViewById(R.id.et_money)).setText("0");
        click(a, R.id.btn_confirm_pay);
        assertEquals("金额必须大于0元", lastToast());
        GridView grid = a.findViewById(R.id.gv_money);
        // The grid cell at position 1 is the 200 yuan preset, and choosing it sets the pay
        // button's label.
        grid.getAdapter().getView(1, null, grid).performClick();
        assertEquals("立即支付200元", text(a, R.id.btn_confirm_pay));
        click(a, R.id.layout_alipay);
        click(a, R.id.btn_confirm_pay);
        // Alipay cannot finish under Robolectric, so the request ends in the "payment failed"
        // toast.
        waitUntil(() -> "支付失败".equals(lastToast()));
        click(a, R.id.tv_agreement);
        Intent agreement = shadowOf(a).getNextStartedActivity();
        assertEquals(PayAgreementActivity.class.getName(), agreement.getComponent().getClassName());
        // The agreement link opens PayAgreementActivity with the server's payment-agreement page
        // as its URL.
        assertEquals(server.baseUrl() + "h5/payment-agreement/index.html", agreement.getStringExtra(PayAgreementActivity.EXTRA_WEBVIEW_URL));

        // 新用户（未缴押金）：充值返回1001，转到缴押金页，押金经微信支付
        login("13900139000");
        RechargeActivity b = Robolectric.setupActivity(RechargeActivity.class);
        ((EditText) b.findViewById(R.id.et_money)).setText("50");
        click(b, R.id.btn_confirm_pay);
        waitUntil(() -> started(b) != null);
        assertEquals("请缴纳违章保证金后再充值！", lastToast());
        PayDepositActivity d = Robolectric.buildActivity(PayDepositActivity.class, shadowOf(b).getNextStartedActivity()).setup().get();
        waitUntil(() -> text(d, R.id.tv_deposit_amount).length() > 0);
        // The deposit screen loads the amount, 500.00 yuan, from the server before paying is
        // possible.
        assertEquals("500.00元", text(d, R.id.tv_deposit_amount));
        click(d, R.id.btn_confirm_pay);
        waitUntil(() -> "您未安装微信客户端，请下载最新版微信客户端".equals(lastToast()));
    }

    @Test
    public void depositRefundAppliedThenCancelled() throws Exception {
        loginDemo();
        ActivityController<MyWalletActivity> c = Robolectric.buildActivity(MyWalletActivity.class).setup();
        MyWalletActivity a = c.get();
        waitUntil(() -> "退还违章保障金".equals(text(a, R.id.tv_deposit_state)));
        // The deposit-state label opens a dialog whose return button applies for the refund.
        click(a, R.id.tv_deposit_state);
        dialog().findViewById(R.id.btn_return_deposit).performClick();
        waitUntil(() -> started(a) != null);
        assertEquals(ResultHintActivity.class.getName(), started(a));
        // The server must switch the deposit to refund status before the screen can show it as
        // being refunded.
        assertEquals(WalletInfoDto.PledgeAmountStatus.PLEDGEAMOUNT_REFUND, wallet().getPledgeAmountStatus());
        // Cycling the screen through pause and resume makes it show the new status, and the pay
        // button turns into "cancel refund".
        c.pause().resume();
        waitUntil(() -> "退还中".equals(text(a, R.id.tv_deposit_state)));
        assertEquals("取消退款", text(a, R.id.tv_deposit_pay));
        click(a, R.id.tv_deposit_pay);
        // Cancelling the refund puts the label and the server status back to normal.
        dialog().findViewById(R.id.btn_cancel_return_deposit).performClick();
        waitUntil(() -> "退还违章保障金".equals(text(a, R.id.tv_deposit_state)));
        assertEquals(WalletInfoDto.PledgeAmountStatus.PLEDGEAMOUNT_NORMAL, wallet().getPledgeAmountStatus());
    }

    @Test
    public void balanceRefundShowsWithdrawRecord() throws Exception {
        loginDemo();
        MyWalletActivity a = Robolectric.setupActivity(MyWalletActivity.class);
        waitUntil(() -> text(a, R.id.tv_bank_card_number).length() > 0);
        click(a, R.id.ll_refund);
        // The warning counts the three seeded coupons that the balance refund would clear.
        assertEquals("您的账户还有3张优惠券未使用，申请退款后将被清空。确定要退吗？",
                text(dialog().getWindow().getDecorView(), R.id.tv_cancel_return_content));
        dialog().findViewById(R.id.btn_cancel_return_deposit).performClick();
        waitUntil(() -> started(a) != null);
        Intent i = shadowOf(a).getNextStartedActivity();
        assertEquals(RefundSuccessActivity.class.getName(), i.getComponent().getClassName());
        RefundSuccessActivity r = Robolectric.buildActivity(RefundSuccessActivity.class, i).setup().get();
        waitUntil(() -> text(r, R.id.tv_refund_success_apply_amount).length() > 0);
        assertEquals("退款中", text(r, R.id.tv_refund_success_title));
        // The whole balance of 10000 fen is refunded, showing as 100.0 applied and leaving 0 on
        // the server.
        assertEquals("100.0", text(r, R.id.tv_refund_success_apply_amount));
        assertEquals(0, wallet().getBalance());
        // 已完成的提现：完成时间与申请时间各自标注
        RefundSuccessActivity s = Robolectric.buildActivity(RefundSuccessActivity.class, new Intent().putExtra("id", 9501L)).setup().get();
        waitUntil(() -> text(s, R.id.tv_refund_success_apply_amount).length() > 0);
        assertEquals("提现成功", text(s, R.id.tv_refund_success_title));
        assertEquals("完成时间：2024-05-17 16:00:00", text(s, R.id.tv_refund_success_complete_time));
        assertEquals("申请时间：2024-05-15 10:00:00", text(s, R.id.tv_refund_success_apply_time));
    }

    @Test
    public void bankCardAddedAndListed() throws Exception {
        loginDemo();
        BankAccountListActivity a = Robolectric.setupActivity(BankAccountListActivity.class);
        ListView list = a.findViewById(R.id.lv_bank_card);
        waitUntil(() -> list.getCount() == 1);
        a.findViewById(R.id.title_enter).performClick();
        Dialog d = dialog();
        // The ids and values arrays match by index; each value goes into the dialog field at the
        // same position.
        int[] ids = {R.id.et_real_name, R.id.et_id_number, R.id.et_bank_name, R.id.et_bank_type,
                R.id.et_bank_number, R.id.et_bank_place, R.id.et_bank_mobile};
        String[] values = {"王小明", "330106199001011234", "招商银行", "DEBIT", "6225880112344321", "杭州分行", DEMO_MOBILE};
        for (int k = 0; k < ids.length; k++) {
            ((EditText) d.findViewById(ids[k])).setText(values[k]);
        }
        d.findViewById(R.id.btn_send_code).performClick();
        waitUntil(() -> "验证码已发送".equals(lastToast()));
        ((EditText) d.findViewById(R.id.et_verification_code)).setText(server.smsCode(DEMO_MOBILE));
        d.findViewById(R.id.btn_add_bank_confirm).performClick();
        waitUntil(() -> list.getCount() == 2);
        assertEquals("添加成功", lastToast());
        // The new card's row shows the bank name, two spaces, then the last four digits of the
        // entered number, 4321.
        assertEquals("招商银行  尾号4321", list.getItemAtPosition(1));
    }

    private PayActivity openPayScreen() throws Exception {
        loadAppConfig();
        // The demo account's first unfinished order is passed as the "OrdersEntity" extra the pay
        // screen reads.
        OrdersEntity o = ApiManager.getUnfinishedOrders(new BaseVo()).blockingFirst().getData().getOrders().get(0);
        return Robolectric.buildActivity(PayActivity.class, new Intent().putExtra("OrdersEntity", o)).setup().get();
    }

    private void payAndWaitFor(PayActivity a, int channel, String toast) throws Exception {
        // The channel is selected first, because the confirm button pays through whichever channel
        // is current.
        click(a, channel);
        click(a, R.id.btn_confirm_pay);
        waitUntil(() -> toast.equals(lastToast()));
    }

    @Test
    public void rentalPaidFromWalletCompletesOrder() throws Exception {
        loginDemo();
        PayActivity a = openPayScreen();
        // The full fare of 35.6 is due, and the 100.00 balance covers it.
        waitUntil(() -> text(a, R.id.btn_confirm_pay).equals("确认支付35.6元"));
        assertEquals("¥35.6", text(a, R.id.tv_total_fee));
        payAndWaitFor(a, R.id.layout_alipay, "支付失败");
        payAndWaitFor(a, R.id.layout_wechat, "您未安装微信客户端，请下载最新版微信客户端");
        click(a, R.id.layout_wallet);
        click(a, R.id.btn_confirm_pay);
        waitUntil(a::isFinishing);
        assertEquals("支付成功!", lastToast());
        // Wallet payment takes the whole fare, 3560 fen, leaving 10000 - 3560 = 6440 and no
        // unfinished orders.
        assertEquals(10000 - 3560, wallet().getBalance());
        assertTrue(ApiManager.getUnfinishedOrders(new BaseVo()).blockingFirst().getData().getOrders().isEmpty());
    }

    @Test
    public void rentalMixedPaymentReachesStandIns() throws Exception {
        loginDemo();
        // Withdrawing 8000 fen leaves 2000, so the 35.6 fare exceeds the 20.0 balance and 35.6 -
        // 20.0 = 15.6 must come from another channel.
        ApiManager.withdrawBank(new WithDrawBankVo(wallet().getBankcards().get(0).getId(), 8000)).blockingFirst();
        PayActivity a = openPayScreen();
        waitUntil(() -> text(a, R.id.btn_confirm_pay).equals("确认支付15.6元"));
        assertEquals("（余额不足，剩余￥20.0）", text(a, R.id.tv_wallet_info));
        payAndWaitFor(a, R.id.layout_wechat, "您未安装微信客户端，请下载最新版微信客户端");
        payAndWaitFor(a, R.id.layout_alipay, "支付失败");
        // Both outside channels fail, so the balance stays at 2000 and the order is still
        // unfinished.
        assertEquals(2000, wallet().getBalance());
        assertEquals(1, ApiManager.getUnfinishedOrders(new BaseVo()).blockingFirst().getData().getOrders().size());
    }

    @Test
    public void withdrawAndRechargeConfigCallsAnswer() throws Exception {
        loginDemo();
        // Each slot is filled by one asynchronous callback, success or failure, and each wait
        // polls its own slot.
        String[] got = new String[3];
        new WithdrawBankModelImpl().withdrawBank(new WithDrawBankVo(wallet().getBankcards().get(0).getId(), 2000), new WithdrawBankContract.GetWithDrawBankListener() {
            public void onGetWithDrawBankSuccess(String msg) { got[0] = msg; }
            public void onGetWithDrawBankFail(String msg) { got[0] = msg; }
        });
        waitUntil(() -> got[0] != null);
        assertEquals("操作成功", got[0]);
        // A 2000 fen withdrawal leaves 10000 - 2000 = 8000.
        assertEquals(8000, wallet().getBalance());
        new WithDrawDepositDetailModelImpl().queryWithdrawRecord(new QueryWithdrawRecordVo(1),
                new WithDrawDepositDetailContract.GetWithDrawDepositDetailListener() {
                    public void getWithDrawDepositDetailSuccess(QueryWithdrawRecordDto dto) { got[1] = dto.getRecords().size() + "/" + dto.getRecords().get(0).getApplyAmount(); }
                    public void getWithDrawDepositDetailFail(String msg) { got[1] = msg; }
                });
        waitUntil(() -> got[1] != null);
        // The "2/2000" reading means two withdrawal records, the first with an applied amount of
        // 2000.
        assertEquals("2/2000", got[1]);
        GetRechargeConfigView view = new GetRechargeConfigView() {
            public void getRechargeConfigSucccess(List<RechargeConfigBean.RechargeConfigDto> l) { got[2] = l.size() + "/" + l.get(0).getAmount(); }
            public void getRechargeConfigFailure(String msg) { got[2] = msg; }
            public void showProgress() { }
            public void hideProgress() { }
        };
        new GetRechargeConfigPresenterImpl(view).getRechargeConfig();
        waitUntil(() -> got[2] != null);
        // Four recharge presets come back, the first worth 10000 fen.
        assertEquals("4/10000", got[2]);
        got[2] = null;
        // The API is pointed at port 1 on the local host, where nothing answers, so the same
        // presenter now reports its failure message.
        ApiManager.setBaseUrl("http://127.0.0.1:1/");
        new GetRechargeConfigPresenterImpl(view).getRechargeConfig();
        waitUntil(() -> got[2] != null);
        assertEquals("未获取到相关数据,请稍候再试", got[2]);
    }
}
