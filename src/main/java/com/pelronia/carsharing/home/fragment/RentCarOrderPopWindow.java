/*
 * Shows one unfinished rental order in a full-width popup and lets the user pay it when it awaits
 * payment. The constructor inflates the layout, caches its four views and wires the pay button.
 * setEntity then fills the views from an order, and the button reads whatever order was set last.
 */
package com.pelronia.carsharing.home.fragment;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.pelronia.carsharing.R;
import com.pelronia.carsharing.home.dto.OrdersEntity;
import com.pelronia.carsharing.user.activity.PayActivity;

/**
 * 首页底部的用户未完成订单弹窗；待支付的订单可去支付
 */
public class RentCarOrderPopWindow extends PopupWindow {
    private OrdersEntity entity;
    private TextView tvStatus;
    private TextView tvLicence;
    private TextView tvFee;
    private View btnPay;

    public RentCarOrderPopWindow(final Context context) {
        super(LayoutInflater.from(context).inflate(R.layout.popup_rent_car_order, null),
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        View view = getContentView();
        tvStatus = (TextView) view.findViewById(R.id.tv_order_status);
        tvLicence = (TextView) view.findViewById(R.id.tv_order_licence);
        tvFee = (TextView) view.findViewById(R.id.tv_order_fee);
        btnPay = view.findViewById(R.id.btn_order_pay);
        btnPay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The entity field is read at click time, not at construction, so the payment
                // screen receives the order from the latest setEntity call.
                Intent intent = new Intent(context, PayActivity.class);
                intent.putExtra("OrdersEntity", entity);
                context.startActivity(intent);
            }
        });
    }

    public OrdersEntity getEntity() {
        return entity;
    }

    public void setEntity(OrdersEntity entity) {
        this.entity = entity;
        // With null, the field is cleared but the views keep the text and button state from the
        // previous order.
        if (entity == null) return;
        boolean waitPay = "WAITING_USER_PAY".equals(entity.getStatus());
        tvStatus.setText(statusName(entity.getStatus()));
        tvLicence.setText(entity.getLicence());
        // The fee is divided by 100.0. A real fee of 2550 shows as 25.5 after the payment-due
        // label and before the yuan suffix. Any other status shows the order number instead, and
        // the pay button is hidden.
        tvFee.setText(waitPay ? "待支付：" + entity.getRealFee() / 100.0 + "元" : "订单号：" + entity.getOrderNo());
        btnPay.setVisibility(waitPay ? View.VISIBLE : View.GONE);
    }

    /**
     * Maps each of the four known status codes to its display label. A null or unknown status gets
     * the generic unfinished-order label, because equals is called on the literal.
     */
    private static String statusName(String status) {
        if ("APPOINTMENT".equals(status)) return "预约中";
        if ("IN_USE".equals(status)) return "用车中";
        if ("WAITING_VERIFY_GIVEBACK".equals(status)) return "还车待审核";
        if ("WAITING_USER_PAY".equals(status)) return "订单待支付";
        return "未完成订单";
    }
}
