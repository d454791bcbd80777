/*
 * Shows the details of one order passed in the launching Intent under the key "userOrder". init
 * reads the order bean and writes the order number, licence, times, pick-up and return addresses
 * and fee lines into ButterKnife-bound views, converting each fee from cents to yuan. It then uses
 * the payment status and the order status to choose which sections are visible and how many of
 * five progress icons are highlighted. The bound fields are assigned by
 * MyOrderDetailsActivity_ViewBinding and must be set before init dereferences them. onCreate and
 * onDestroy register the activity with CSApplication and remove it again.
 */
package com.pelronia.carsharing.personalcenter.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.pelronia.carsharing.CSApplication;
import com.pelronia.carsharing.R;
import com.pelronia.carsharing.base.BaseActivity;
import com.pelronia.carsharing.personalcenter.dto.UserOrderDto;
import com.pelronia.carsharing.utils.EmptyUtils;
import com.pelronia.carsharing.utils.NumberUtils;
import com.pelronia.carsharing.utils.StringUtils;

/**
 * Describe 订单详情界面
 */

public class MyOrderDetailsActivity extends BaseActivity {

    /**
     * Five progress-step icons; init swaps each between the select and un_select drawables, so the
     * number of highlighted icons tracks how far the order has got.
     */
    @BindView(R.id.iv_subscribe)
    ImageView iv_subscribe;
    @BindView(R.id.iv_use_car)
    ImageView iv_use_car;
    @BindView(R.id.iv_awaiting_pay)
    ImageView iv_awaiting_pay;
    @BindView(R.id.iv_have_pay)
    ImageView iv_have_pay;
    @BindView(R.id.iv_completed)
    ImageView iv_completed;

    /**
     * Header text views, each written from the bean or reset to an empty string.
     */
    @BindView(R.id.tv_details) TextView tv_details;
    @BindView(R.id.tv_license) TextView tv_license;
    @BindView(R.id.tv_place_order_time) TextView tv_place_order_time;

    /**
     * rl_complete and rl_end_address are containers whose visibility depends on the status, while
     * the text views inside them are filled for every order.
     */
    @BindView(R.id.rl_complete)  RelativeLayout rl_complete;
    @BindView(R.id.tv_complete_time) TextView tv_complete_time; //完成时间
    @BindView(R.id.tv_start_address) TextView tv_start_address; //取车地点
    @BindView(R.id.rl_end_address) RelativeLayout rl_end_address;
    @BindView(R.id.tv_end_address) TextView tv_end_address; //还车地点

    /**
     * Bill section: every amount below is written for every order, but ll_bill itself is hidden
     * for APPOINTMENT, APPOINTMENT_CANCEL and IN_USE orders.
     */
    @BindView(R.id.ll_bill)  LinearLayout ll_bill;  //账单明细
    @BindView(R.id.tv_miles) TextView tv_miles;  //里程费(公里数)
    @BindView(R.id.tv_miles_money) TextView tv_miles_money;  //里程费金额
    @BindView(R.id.tv_duration) TextView tv_duration;  //时长费(分钟数)
    @BindView(R.id.tv_duration_money) TextView tv_duration_money;  //时长费金额
    @BindView(R.id.tv_all_money) TextView tv_all_money;  //总价
    /**
     * Shown only when the order has a discount type and a positive discount fee.
     */
    @BindView(R.id.rl_coupons)
    RelativeLayout rlCoupons; //优惠金额布局
    @BindView(R.id.tv_coupons) TextView tv_coupons;  //优惠额度
    @BindView(R.id.tv_discount_type)
    TextView tvDiscountType; //优惠类型
    @BindView(R.id.tv_service_money)
    TextView tvServiceFee; //服务费
    @BindView(R.id.tv_occupy_money)
    TextView tvOccupyFee; //占用费
    @BindView(R.id.tv_energy_money)
    TextView tvEnergyFee; //能源费
    @BindView(R.id.tv_pay_money) TextView tv_pay_money;  //实际支付金额

    /**
     * In every status branch rl_normal and rl_cancel are exclusive: only APPOINTMENT_CANCEL shows
     * rl_cancel, together with rl_cancel_time.
     */
    @BindView(R.id.rl_cancel)  RelativeLayout rl_cancel;        //订单取消
    @BindView(R.id.rl_normal)  RelativeLayout rl_normal;        //订单未取消
    @BindView(R.id.rl_cancel_time) RelativeLayout rl_cancel_time;      //订单取消时间布局
    @BindView(R.id.tv_cancel_time) TextView tv_cancel_time;      //订单取消时间

    /**
     * Order bean read from the Intent in init; views are filled only when EmptyUtils reports it as
     * not empty.
     */
    private UserOrderDto.OrderListBean orderListBean;

    @Override
    protected void setContentView() {
        setContentView(R.layout.activity_my_order_details);
    }

    @Override
    protected void init() {
        setTitle("订单详情");
        // getSerializableExtra returns null when the key is absent; an extra of another
        // Serializable type would make this cast throw ClassCastException.
        orderListBean = (UserOrderDto.OrderListBean) getIntent().getSerializableExtra("userOrder");
        if(EmptyUtils.isNotEmpty(orderListBean)){  //数据不为空

            // Each text field is written on both paths, using an empty string when the value has
            // no length, so no view keeps the layout's placeholder text.
            if(StringUtils.hasLength(orderListBean.getOrderNo())){  //订单编号
                tv_details.setText(orderListBean.getOrderNo());
            }else{
                tv_details.setText("");
            }

            if(StringUtils.hasLength(orderListBean.getLicence())){  //牌照
                tv_license.setText(orderListBean.getLicence());
            }else{
                tv_license.setText("");
            }

            if(StringUtils.hasLength(orderListBean.getAppointDate())){  //下单时间
                tv_place_order_time.setText(orderListBean.getAppointDate());
            }else{
                tv_place_order_time.setText("");
            }

            // The cancel time is filled for every order but is visible only when rl_cancel_time is
            // shown, which happens only for APPOINTMENT_CANCEL.
            if(StringUtils.hasLength(orderListBean.getCancelAppointDate())){  //取消订单时间
                tv_cancel_time.setText(orderListBean.getCancelAppointDate());
            }else{
                tv_cancel_time.setText("");
            }

            if(StringUtils.hasLength(orderListBean.getEndDate())){  //结束时间
                tv_complete_time.setText(orderListBean.getEndDate());
            }else{
                tv_complete_time.setText("");
            }

            // The spot object is checked before its address, so a missing start spot gives an
            // empty address instead of a null dereference.
            if(EmptyUtils.isNotEmpty(orderListBean.getStartSharingSpot())){  //取车地点
                if(StringUtils.hasLength(orderListBean.getStartSharingSpot().getAddress())){
                    tv_start_address.setText(orderListBean.getStartSharingSpot().getAddress());
                }else{
                    tv_start_address.setText("");
                }
            }else{
                tv_start_address.setText("");
            }

            // Same two-level check as the start spot; the text is set even when rl_end_address
            // will be hidden.
            if(EmptyUtils.isNotEmpty(orderListBean.getEndSharingSpot())){  //还车地点
                if(StringUtils.hasLength(orderListBean.getEndSharingSpot().getAddress())){
                    tv_end_address.setText(orderListBean.getEndSharingSpot().getAddress());
                }else{
                    tv_end_address.setText("");
                }
            }else{
                tv_end_address.setText("");
            }

            //里程费 费用是分，需要转元 传入未转换的单位
            tv_miles.setText("里程费(" + NumberUtils.dealNumber(2, orderListBean.getDriveKm())+"公里)");

            // Fees arrive in cents: a kmFee of 1250 becomes 12.5 after the 0.01 multiply and is
            // formatted with two decimals before the 元 suffix. driveKm above is passed without
            // this scaling.
            tv_miles_money.setText(NumberUtils.dealNumber(2,orderListBean.getKmFee() * 0.01)+"元"); //费用需要转成元的单位,保留两位小数点

            //时长费
            tv_duration.setText("时长费(" + orderListBean.getDurationMinute()+"分钟)");

            // durationMinute is concatenated into tv_duration as received, with no formatting,
            // while durationFee is scaled from cents like the other fees.
            tv_duration_money.setText(NumberUtils.dealNumber(2,orderListBean.getDurationFee() * 0.01)+"元");

            // Service, occupancy and energy fees use the same cents-to-yuan conversion and are
            // written even when zero; there is no zero check for these rows.
            tvServiceFee.setText(NumberUtils.dealNumber(2,orderListBean.getServiceFee() * 0.01)+"元");
            tvOccupyFee.setText(NumberUtils.dealNumber(2,orderListBean.getOccupyFee() * 0.01)+"元");
            tvEnergyFee.setText(NumberUtils.dealNumber(2,orderListBean.getEnergyFee() * 0.01)+"元");

            //总价
            tv_all_money.setText(NumberUtils.dealNumber(2,orderListBean.getTotalFee() * 0.01)+"元");

            //优惠金额
            if (StringUtils.hasLength(orderListBean.getDiscountType())
                    && orderListBean.getDiscountFee()>0) {
                // A discount type with a zero or negative discountFee hides the row, as does a
                // positive fee with no type.
                rlCoupons.setVisibility(View.VISIBLE);
                // Two known discount types get their own labels; any other non-empty type falls
                // back to the generic label, so an unlisted type still shows its amount.
                switch (orderListBean.getDiscountType()) {
                    case "COUPON_DISCOUNT": //优惠券抵扣
                        tvDiscountType.setText("优惠券抵扣");
                        break;
                    case "MONEYOFF_DISCOUNT": //满减折扣
                        tvDiscountType.setText("满减折扣");
                        break;
                    default:
                        tvDiscountType.setText("优惠金额");
                        break;
                }
                //优惠额度
                tv_coupons.setText("-"+NumberUtils.dealNumber(2,orderListBean.getDiscountFee() * 0.01)+"元");
            } else {
                rlCoupons.setVisibility(View.GONE);
            }

            //实际支付金额
            tv_pay_money.setText(NumberUtils.dealNumber(2,orderListBean.getRealFee() * 0.01)+"元");

            // A PAY_SUCCESS payment status overrides the order status and shows the fully
            // completed layout; any other or empty payment status defers to getStatus(). An empty
            // or unrecognised status matches no branch, so visibility and icons stay as the layout
            // declares them.
            if (!StringUtils.hasLength(orderListBean.getPayStatus()) || !"PAY_SUCCESS".equals(orderListBean.getPayStatus())){
                /**订单的状态**/
                if (StringUtils.hasLength(orderListBean.getStatus())) {
                    // First step only: one icon lit, with end address, completion time and bill
                    // hidden.
                    if ("APPOINTMENT".equals(orderListBean.getStatus())) { //预约中
                        rl_normal.setVisibility(View.VISIBLE);
                        rl_cancel.setVisibility(View.GONE);
                        rl_cancel_time.setVisibility(View.GONE);

                        rl_complete.setVisibility(View.GONE); //订单完成时间隐藏
                        rl_end_address.setVisibility(View.GONE); //还车地点隐藏
                        ll_bill.setVisibility(View.GONE);  //账单明细隐藏

                        iv_subscribe.setImageResource(R.drawable.img_order_details_select);
                        iv_use_car.setImageResource(R.drawable.img_order_details_un_select);
                        iv_awaiting_pay.setImageResource(R.drawable.img_order_details_un_select);
                        iv_have_pay.setImageResource(R.drawable.img_order_details_un_select);
                        iv_completed.setImageResource(R.drawable.img_order_details_un_select);

                    } else if ("APPOINTMENT_CANCEL".equals(orderListBean.getStatus())) { //订单取消
                        // The cancelled state swaps rl_normal for rl_cancel and leaves the
                        // progress icons untouched.
                        rl_normal.setVisibility(View.GONE);
                        rl_cancel.setVisibility(View.VISIBLE);
                        rl_cancel_time.setVisibility(View.VISIBLE);

                        rl_complete.setVisibility(View.GONE); //订单完成时间隐藏
                        rl_end_address.setVisibility(View.GONE); //还车地点隐藏
                        ll_bill.setVisibility(View.GONE);  //账单明细隐藏
                    }else if ("IN_USE".equals(orderListBean.getStatus())) { //用车中
                        // In use: two icons lit, and the bill is still hidden because no return
                        // has happened.
                        rl_normal.setVisibility(View.VISIBLE);
                        rl_cancel.setVisibility(View.GONE);
                        rl_cancel_time.setVisibility(View.GONE);

                        rl_complete.setVisibility(View.GONE); //订单完成时间隐藏
                        rl_end_address.setVisibility(View.GONE); //还车地点隐藏
                        ll_bill.setVisibility(View.GONE);  //账单明细隐藏

                        iv_subscribe.setImageResource(R.drawable.img_order_details_select);
                        iv_use_car.setImageResource(R.drawable.img_order_details_select);
                        iv_awaiting_pay.setImageResource(R.drawable.img_order_details_un_select);
                        iv_have_pay.setImageResource(R.drawable.img_order_details_un_select);
                        iv_completed.setImageResource(R.drawable.img_order_details_un_select);
                    } else if ("WAITING_VERIFY_GIVEBACK".equals(orderListBean.getStatus())) { //待审核
                        // WAITING_VERIFY_GIVEBACK and WAITING_USER_PAY set identical state: three
                        // icons lit, return address and bill shown, completion time still hidden.
                        rl_normal.setVisibility(View.VISIBLE);
                        rl_cancel.setVisibility(View.GONE);
                        rl_cancel_time.setVisibility(View.GONE);

                        rl_complete.setVisibility(View.GONE); //订单完成时间隐藏
                        rl_end_address.setVisibility(View.VISIBLE); //还车地点显示
                        ll_bill.setVisibility(View.VISIBLE);  //账单明细显示

                        iv_subscribe.setImageResource(R.drawable.img_order_details_select);
                        iv_use_car.setImageResource(R.drawable.img_order_details_select);
                        iv_awaiting_pay.setImageResource(R.drawable.img_order_details_select);
                        iv_have_pay.setImageResource(R.drawable.img_order_details_un_select);
                        iv_completed.setImageResource(R.drawable.img_order_details_un_select);
                    } else if ("WAITING_USER_PAY".equals(orderListBean.getStatus())) { //待支付
                        rl_normal.setVisibility(View.VISIBLE);
                        rl_cancel.setVisibility(View.GONE);
                        rl_cancel_time.setVisibility(View.GONE);

                        rl_complete.setVisibility(View.GONE); //订单完成时间隐藏
                        rl_end_address.setVisibility(View.VISIBLE); //还车地点显示
                        ll_bill.setVisibility(View.VISIBLE);  //账单明细显示

                        iv_subscribe.setImageResource(R.drawable.img_order_details_select);
                        iv_use_car.setImageResource(R.drawable.img_order_details_select);
                        iv_awaiting_pay.setImageResource(R.drawable.img_order_details_select);
                        iv_have_pay.setImageResource(R.drawable.img_order_details_un_select);
                        iv_completed.setImageResource(R.drawable.img_order_details_un_select);
                    }else if("COMPLETED".equals(orderListBean.getStatus())){  //已完成 COMPLETED
                        // COMPLETED lights all five icons and is the only status branch that shows
                        // rl_complete; the paid branch below repeats the same settings.
                        rl_normal.setVisibility(View.VISIBLE);
                        rl_cancel.setVisibility(View.GONE);
                        rl_cancel_time.setVisibility(View.GONE);

                        rl_complete.setVisibility(View.VISIBLE); //订单完成时间显示
                        rl_end_address.setVisibility(View.VISIBLE); //还车地点显示
                        ll_bill.setVisibility(View.VISIBLE);  //账单明细显示

                        iv_subscribe.setImageResource(R.drawable.img_order_details_select);
                        iv_use_car.setImageResource(R.drawable.img_order_details_select);
                        iv_awaiting_pay.setImageResource(R.drawable.img_order_details_select);
                        iv_have_pay.setImageResource(R.drawable.img_order_details_select);
                        iv_completed.setImageResource(R.drawable.img_order_details_select);
                    }
                }
            }else{  //支付成功  COMPLETED 已完成
                // Same view state as the COMPLETED branch, applied whatever getStatus() returns.
                rl_normal.setVisibility(View.VISIBLE);
                rl_cancel.setVisibility(View.GONE);
                rl_cancel_time.setVisibility(View.GONE);

                rl_complete.setVisibility(View.VISIBLE); //订单完成时间显示
                rl_end_address.setVisibility(View.VISIBLE); //还车地点显示
                ll_bill.setVisibility(View.VISIBLE);  //账单明细显示

                iv_subscribe.setImageResource(R.drawable.img_order_details_select);
                iv_use_car.setImageResource(R.drawable.img_order_details_select);
                iv_awaiting_pay.setImageResource(R.drawable.img_order_details_select);
                iv_have_pay.setImageResource(R.drawable.img_order_details_select);
                iv_completed.setImageResource(R.drawable.img_order_details_select);
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered with CSApplication after super.onCreate; onDestroy below removes this same
        // instance.
        CSApplication.addActivity(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        CSApplication.removeActivity(this);
    }
}
