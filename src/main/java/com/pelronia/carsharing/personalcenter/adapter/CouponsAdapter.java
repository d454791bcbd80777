/*
 * Binds coupon records into RecyclerView rows. Each row inflates item_coupons and shows three
 * things: the amount converted from fen to yuan, the coupon name and a validity range. The list
 * reference is shared with the caller, so changes the caller makes to it show only after the
 * adapter is notified.
 */
package com.pelronia.carsharing.personalcenter.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pelronia.carsharing.R;
import com.pelronia.carsharing.personalcenter.dto.CouponRecordDto;
import com.pelronia.carsharing.utils.NumberUtils;

import java.util.List;

/**
 * 优惠券列表adapter，持有调用方传入的同一个list
 */
public class CouponsAdapter extends RecyclerView.Adapter<CouponsAdapter.ViewHolder> {
    private Context context;
    /**
     * Assigned as is, not copied. The fragment hands this same list to PagedListHelper, which
     * clears and refills it.
     */
    private List<CouponRecordDto> list;

    public CouponsAdapter(Context context, List<CouponRecordDto> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_coupons, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // The amount is an int in fen, and multiplying by 0.01 yields a double. For example, 1250
        // becomes 12.5 before it goes to NumberUtils.dealNumber with 2, and 元 is then appended.
        CouponRecordDto dto = list.get(position);
        //金额是分，显示为元
        holder.tv_coupon_amount.setText(NumberUtils.dealNumber(2, dto.getAmount() * 0.01) + "元");
        holder.tv_coupon_name.setText(dto.getCouponName());
        holder.tv_coupon_date.setText("有效期：" + dto.getStartDate() + " 至 " + dto.getEndDate());
    }

    @Override
    public int getItemCount() {
        // A null list reports zero rows, so RecyclerView does not call onBindViewHolder and get is
        // not reached.
        return list == null ? 0 : list.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView tv_coupon_amount;
        TextView tv_coupon_name;
        TextView tv_coupon_date;

        ViewHolder(View itemView) {
            super(itemView);
            tv_coupon_amount = (TextView) itemView.findViewById(R.id.tv_coupon_amount);
            tv_coupon_name = (TextView) itemView.findViewById(R.id.tv_coupon_name);
            tv_coupon_date = (TextView) itemView.findViewById(R.id.tv_coupon_date);
        }
    }
}
