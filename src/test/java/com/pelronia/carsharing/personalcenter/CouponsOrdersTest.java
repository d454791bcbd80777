/*
 * Checks coupon, order, violation, invite and partner-payment screens after a demo login, often
 * comparing what the UI shows with data fetched directly through ApiManager. List rows are read by
 * creating and binding a ViewHolder through the adapter, not from laid-out children, so any
 * position can be inspected. Before each RecyclerView lookup the main looper is idled 20 ms so
 * that pending posts have run. The payment test reads the orders recorded by the server to check
 * order number, fee and status.
 */
package com.pelronia.carsharing.personalcenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.pelronia.carsharing.AppTestBase;
import com.pelronia.carsharing.R;
import com.pelronia.carsharing.api.ApiManager;
import com.pelronia.carsharing.login.activity.VerificationCodeLoginActivity;
import com.pelronia.carsharing.personalcenter.activity.*;
import com.pelronia.carsharing.personalcenter.dto.CouponRecordDto;
import com.pelronia.carsharing.personalcenter.fragment.HasTheFailureCouponsFragment;
import com.pelronia.carsharing.personalcenter.vo.CouponRecordVo;

import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

public class CouponsOrdersTest extends AppTestBase {

    /**
     * Returns true so it can be chained with && inside a waitUntil condition, idling the looper on
     * every poll.
     */
    private static boolean settle() {
        ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS);
        return true;
    }

    private static RecyclerView rv(View root, int id) {
        settle();
        return (RecyclerView) root.findViewById(id);
    }

    private static RecyclerView rv(Activity a, int id) {
        return rv(a.getWindow().getDecorView(), id);
    }

    /**
     * Builds a detached row for a position by creating and binding a holder itself; listeners set
     * during binding still fire on performClick. The raw Adapter type needs the unchecked
     * suppression.
     */
    @SuppressWarnings("unchecked")
    private static View row(RecyclerView rv, int pos) {
        RecyclerView.Adapter ad = rv.getAdapter();
        RecyclerView.ViewHolder h = ad.createViewHolder(rv, ad.getItemViewType(pos));
        ad.bindViewHolder(h, pos);
        return h.itemView;
    }

    private static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    private static String text(Activity a, int id) {
        return text(a.getWindow().getDecorView(), id);
    }

    /**
     * Fetches the expected coupons for a status synchronously; blockingFirst blocks until the
     * first response arrives.
     */
    private static List<CouponRecordDto> serverCoupons(String status) {
        return ApiManager.couponRecordS(new CouponRecordVo(status, 1)).blockingFirst().getData().getCoupons();
    }

    @Test
    public void unusedCouponsListed() throws Exception {
        loginDemo();
        List<CouponRecordDto> unused = serverCoupons("UNUSED");
        Activity a = Robolectric.setupActivity(ExchangeCouponsActivity.class);
        // The list counts as loaded once the adapter holds as many items as the server returned.
        waitUntil(() -> rv(a, R.id.rv_exchange_coupons).getAdapter().getItemCount() == unused.size());
        assertEquals(unused.get(0).getCouponName(), text(row(rv(a, R.id.rv_exchange_coupons), 0), R.id.tv_coupon_name));
    }

    @Test
    public void codeRedeemedOnceThenRefused() throws Exception {
        loginDemo();
        Activity a = Robolectric.setupActivity(ExchangeCouponsActivity.class);
        a.findViewById(R.id.tv_exchange).performClick();
        assertEquals("请输入优惠券编码", lastToast());
        ((EditText) a.findViewById(R.id.et_coupons)).setText(" SPRING2024 ");
        a.findViewById(R.id.tv_exchange).performClick();
        Intent[] next = new Intent[1];
        waitUntil(() -> (next[0] = shadowOf(a).getNextStartedActivity()) != null);
        Activity ok = Robolectric.buildActivity(ExchangeSuccessActivity.class, next[0]).setup().get();
        RecyclerView list = rv(ok, R.id.rv_exchange_success);
        assertEquals(1, list.getAdapter().getItemCount());
        assertEquals("春季5元券", text(row(list, 0), R.id.tv_coupon_name));

        // A second redeem with the same code must be refused: a custom toast carries the message
        // and no new activity starts.
        a.findViewById(R.id.tv_exchange).performClick();
        // Waits for a toast whose custom view holds dialog_tips_msg, since this refusal is not a
        // plain text toast.
        waitUntil(() -> ShadowToast.getLatestToast() != null && ShadowToast.getLatestToast().getView() != null
                && ShadowToast.getLatestToast().getView().findViewById(R.id.dialog_tips_msg) != null);
        assertFalse(text(ShadowToast.getLatestToast().getView(), R.id.dialog_tips_msg).isEmpty());
        assertNull(shadowOf(a).getNextStartedActivity());
    }

    @Test
    public void usedAndExpiredTabs() throws Exception {
        loginDemo();
        CouponsActivity a = Robolectric.setupActivity(CouponsActivity.class);
        waitUntil(() -> settle() && a.getSupportFragmentManager().getFragments().size() == 2);
        for (Fragment f : a.getSupportFragmentManager().getFragments()) {
            // The expired-coupons fragment is compared with EXPIRED server data and the other
            // fragment with USED.
            List<CouponRecordDto> expected = serverCoupons(f instanceof HasTheFailureCouponsFragment ? "EXPIRED" : "USED");
            assertFalse(expected.isEmpty());
            waitUntil(() -> rv(f.getView(), R.id.rv_coupons).getAdapter().getItemCount() == expected.size());
            assertEquals(expected.get(0).getCouponName(), text(row(rv(f.getView(), R.id.rv_coupons), 0), R.id.tv_coupon_name));
        }
    }

    @Test
    public void couponsGateForwardsToCoupons() {
        // Only create runs, which is enough for the login gate to start the login screen and
        // finish.
        Activity a = Robolectric.buildActivity(CouponsActivity.class).create().get();
        Intent login = shadowOf(a).getNextStartedActivity();
        assertEquals(VerificationCodeLoginActivity.class.getName(), login.getComponent().getClassName());
        // The gate passes its own class as forward_activity so login can return to it.
        assertEquals(CouponsActivity.class, login.getSerializableExtra("forward_activity"));
    }

    @Test
    public void orderRowOpensDetails() throws Exception {
        loginDemo();
        Activity a = Robolectric.setupActivity(MyOrderActivity.class);
        waitUntil(() -> rv(a, R.id.rv_order).getAdapter().getItemCount() > 0);
        // Position 2 is expected to hold the cancelled order in the server's data.
        View cancelled = row(rv(a, R.id.rv_order), 2);
        assertEquals("CS202404281402005002", text(cancelled, R.id.tv_order_no));
        assertEquals("已取消", text(cancelled, R.id.tv_order_status));
        cancelled.performClick();
        Intent intent = shadowOf(a).getNextStartedActivity();
        assertEquals(MyOrderDetailsActivity.class.getName(), intent.getComponent().getClassName());
        Activity d = Robolectric.buildActivity(MyOrderDetailsActivity.class, intent).setup().get();
        // The details screen must repeat the row's order number and amount and show the cancel
        // section.
        assertEquals(text(cancelled, R.id.tv_order_no), text(d, R.id.tv_details));
        assertEquals(text(cancelled, R.id.tv_order_money), text(d, R.id.tv_pay_money));
        assertEquals(View.VISIBLE, d.findViewById(R.id.rl_cancel).getVisibility());
        assertEquals("2024-04-28 14:20:00", text(d, R.id.tv_cancel_time));
    }

    @Test
    public void violationAppliedChangesState() throws Exception {
        loginDemo();
        Activity a = Robolectric.setupActivity(MyIllegalActivity.class);
        waitUntil(() -> rv(a, R.id.rv_illegal).getAdapter().getItemCount() > 0);
        a.findViewById(R.id.btn_apply).performClick();
        assertEquals("请选择要处理的违章记录", lastToast());
        int pos = 0;
        while (!"未处理".equals(text(row(rv(a, R.id.rv_illegal), pos), R.id.tv_illegal_status))) pos++;
        View r = row(rv(a, R.id.rv_illegal), pos);
        assertEquals(View.VISIBLE, r.findViewById(R.id.cb_select).getVisibility());
        r.findViewById(R.id.cb_select).performClick();
        a.findViewById(R.id.btn_apply).performClick();
        // A final copy of the position is needed for the lambda below.
        final int p = pos;
        waitUntil(() -> !"未处理".equals(text(row(rv(a, R.id.rv_illegal), p), R.id.tv_illegal_status)));
    }

    @Test
    public void inviteShown() throws Exception {
        loginDemo();
        // The invite URL is fetched directly so the screen can be compared with the server's
        // value.
        String url = ApiManager.getShare(new com.pelronia.carsharing.base.BaseVo()).blockingFirst().getData().getInviteUrl();
        Activity a = Robolectric.setupActivity(ShareActivity.class);
        waitUntil(() -> text(a, R.id.tv_invite_url).length() > 0);
        assertEquals(url, text(a, R.id.tv_invite_url));
    }

    @Test
    public void partnerPayByAlipayFails() throws Exception {
        loginDemo();
        loadAppConfig();
        Activity agreement = Robolectric.setupActivity(PartnershipAgreementActivity.class);
        agreement.findViewById(R.id.btn_confirm).performClick();
        Activity a = Robolectric.buildActivity(PartnerPayActivity.class, shadowOf(agreement).getNextStartedActivity()).setup().get();
        a.findViewById(R.id.rl_wechat).performClick();
        // WeChat and then Alipay are clicked, so Alipay is the method selected when paying.
        a.findViewById(R.id.rl_alipay).performClick();
        a.findViewById(R.id.btn_confirm_pay).performClick();
        waitUntil(() -> "支付失败".equals(lastToast()));
        JsonArray orders = server.payOrders(DEMO_MOBILE);
        // The newest order in the server's list is taken as the one this payment created.
        JsonObject order = orders.get(orders.size() - 1).getAsJsonObject();
        assertTrue(order.get("orderNo").getAsString().startsWith("CP"));
        // The shown amount in yuan is turned into the stored fee: "199元" becomes 199, then 199 ×
        // 100 = 19900, which must equal realFee.
        assertEquals(Long.parseLong(text(a, R.id.tv_partner_pay_value).replace("元", "").trim()) * 100, order.get("realFee").getAsLong());
        // After the failed payment the order is still recorded, but as UNPAID.
        assertEquals("UNPAID", order.get("payStatus").getAsString());
    }
}
