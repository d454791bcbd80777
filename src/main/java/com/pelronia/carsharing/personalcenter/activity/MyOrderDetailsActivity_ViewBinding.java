/*
 * Assigns every @BindView field of MyOrderDetailsActivity by looking up its view ID under a root
 * view, and clears those fields again in unbind. The one-argument constructor uses the activity
 * window's decor view as the root, so it only finds the views once the content layout has been
 * set. Each lookup goes through Utils.findRequiredViewAsType, which throws with the quoted field
 * description when the ID is missing or the view has the wrong type. The held target reference
 * marks the binding as live, and unbind can succeed only once.
 */
package com.pelronia.carsharing.personalcenter.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelronia.carsharing.R;

/**
 * Describe 订单详情界面ViewBinding
 */

public class MyOrderDetailsActivity_ViewBinding implements Unbinder {

    /**
     * Activity whose fields were bound; unbind sets it to null, which is how a second unbind is
     * detected.
     */
    private MyOrderDetailsActivity target;

    @UiThread
    public MyOrderDetailsActivity_ViewBinding(MyOrderDetailsActivity target) {
        // Delegates to the two-argument constructor with the decor view as the search root, so IDs
        // are looked up across the whole window.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public MyOrderDetailsActivity_ViewBinding(MyOrderDetailsActivity target, View sourceView) {
        this.target = target;

        // The quoted description, such as "field 'iv_subscribe'", is used only in the exception
        // message when a lookup fails; every ID here must exist in the inflated layout or
        // construction throws.
        target.iv_subscribe = Utils.findRequiredViewAsType(sourceView, R.id.iv_subscribe,"field 'iv_subscribe'",ImageView.class);
        target.iv_use_car = Utils.findRequiredViewAsType(sourceView, R.id.iv_use_car,"field 'iv_use_car'",ImageView.class);
        target.iv_awaiting_pay = Utils.findRequiredViewAsType(sourceView, R.id.iv_awaiting_pay,"field 'iv_awaiting_pay'",ImageView.class);
        target.iv_have_pay = Utils.findRequiredViewAsType(sourceView, R.id.iv_have_pay,"field 'iv_have_pay'",ImageView.class);
        target.iv_completed = Utils.findRequiredViewAsType(sourceView, R.id.iv_completed,"field 'iv_completed'",ImageView.class);

        target.tv_details = Utils.findRequiredViewAsType(sourceView, R.id.tv_details,"field 'tv_details'",TextView.class);
        target.tv_license = Utils.findRequiredViewAsType(sourceView, R.id.tv_license,"field 'tv_license'",TextView.class);
        target.tv_place_order_time = Utils.findRequiredViewAsType(sourceView, R.id.tv_place_order_time,"field 'tv_place_order_time'",TextView.class);

        target.rl_complete = Utils.findRequiredViewAsType(sourceView, R.id.rl_complete,"field 'rl_complete'",RelativeLayout.class); //完成布局
        target.tv_complete_time = Utils.findRequiredViewAsType(sourceView, R.id.tv_complete_time,"field 'tv_complete_time'",TextView.class); //完成时间
        target.tv_start_address = Utils.findRequiredViewAsType(sourceView, R.id.tv_start_address,"field 'tv_start_address'",TextView.class); //取车地点
        target.rl_end_address = Utils.findRequiredViewAsType(sourceView, R.id.rl_end_address,"field 'rl_end_address'",RelativeLayout.class); //还车地点布局
        target.tv_end_address = Utils.findRequiredViewAsType(sourceView, R.id.tv_end_address,"field 'tv_end_address'",TextView.class); //还车地点

        target.ll_bill = Utils.findRequiredViewAsType(sourceView, R.id.ll_bill,"field 'll_bill'",LinearLayout.class); //账单明细
        target.tv_miles = Utils.findRequiredViewAsType(sourceView, R.id.tv_miles,"field 'tv_miles'",TextView.class); //里程费(公里数)
        target.tv_miles_money = Utils.findRequiredViewAsType(sourceView, R.id.tv_miles_money,"field 'tv_miles_money'",TextView.class); //里程费金额
        target.tv_duration = Utils.findRequiredViewAsType(sourceView, R.id.tv_duration,"field 'tv_duration'",TextView.class); //时长费(分钟数)
        target.tv_duration_money = Utils.findRequiredViewAsType(sourceView, R.id.tv_duration_money,"field 'tv_duration_money'",TextView.class); //时长费金额
        target.tv_all_money = Utils.findRequiredViewAsType(sourceView, R.id.tv_all_money,"field 'tv_all_money'",TextView.class); //总价
        target.tv_coupons = Utils.findRequiredViewAsType(sourceView, R.id.tv_coupons,"field 'tv_coupons'",TextView.class); //优惠额度
        target.tv_pay_money = Utils.findRequiredViewAsType(sourceView, R.id.tv_pay_money,"field 'tv_pay_money'",TextView.class); //实际支付金额

        target.rl_cancel = Utils.findRequiredViewAsType(sourceView, R.id.rl_cancel,"field 'rl_cancel'",RelativeLayout.class); //订单取消
        target.rl_normal = Utils.findRequiredViewAsType(sourceView, R.id.rl_normal,"field 'rl_normal'",RelativeLayout.class); //订单取消是隐藏显示
        target.rl_cancel_time = Utils.findRequiredViewAsType(sourceView, R.id.rl_cancel_time,"field 'rl_cancel_time'",RelativeLayout.class); //订单取消Layout
        target.tv_cancel_time = Utils.findRequiredViewAsType(sourceView, R.id.tv_cancel_time,"field 'tv_cancel_time'",TextView.class); //订单取消时间
        // For these bindings the ID and field names differ (rl_coupons to rlCoupons,
        // tv_service_money to tvServiceFee); the description string names the field, not the ID.
        target.rlCoupons = Utils.findRequiredViewAsType(sourceView, R.id.rl_coupons, "field 'rlCoupons'", RelativeLayout.class);
        target.tvDiscountType = Utils.findRequiredViewAsType(sourceView, R.id.tv_discount_type, "field 'tvDiscountType'", TextView.class); //优惠额类型
        target.tvServiceFee = Utils.findRequiredViewAsType(sourceView, R.id.tv_service_money, "field 'tvServiceFee'", TextView.class); //服务费
        target.tvOccupyFee = Utils.findRequiredViewAsType(sourceView, R.id.tv_occupy_money, "field 'tvOccupyFee'", TextView.class); //占用费
        target.tvEnergyFee = Utils.findRequiredViewAsType(sourceView, R.id.tv_energy_money, "field 'tvEnergyFee'", TextView.class); //能源费
    }

    @Override
    @CallSuper
    public void unbind() {
        // The target is copied to a local and the field is cleared before the views are nulled, so
        // a repeated call reaches the IllegalStateException instead of nulling the fields again.
        MyOrderDetailsActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulls the same set of fields the constructor assigned, so the activity drops its view
        // references; a field added to the constructor needs a matching line here.
        target.iv_subscribe = null;
        target.iv_use_car = null;
        target.iv_awaiting_pay = null;
        target.iv_have_pay = null;
        target.iv_completed = null;

        target.tv_details = null;
        target.tv_license = null;
        target.tv_place_order_time = null;

        target.rl_complete = null;
        target.tv_complete_time = null;
        target.tv_start_address = null;
        target.rl_end_address = null;
        target.tv_end_address = null;

        target.ll_bill = null;
        target.tv_miles = null;
        target.tv_miles_money = null;
        target.tv_duration = null;
        target.tv_duration_money = null;
        target.tv_all_money = null;
        target.tv_coupons = null;
        target.tv_pay_money = null;

        target.rl_cancel = null;
        target.rl_normal = null;
        target.rl_cancel_time = null;
        target.tv_cancel_time = null;
        target.rlCoupons = null;
        target.tvDiscountType = null;
        target.tvServiceFee = null;
        target.tvOccupyFee = null;
        target.tvEnergyFee = null;
    }
}
