/*
 * RecyclerView adapter over a record list that it reads live and never copies. The owner mutates
 * the list and then notifies. Each row shows the title, the date and a signed amount in yuan.
 */
package com.pelronia.carsharing.user.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pelronia.carsharing.R;
import com.pelronia.carsharing.user.dto.WalletRecordDto;
import com.pelronia.carsharing.utils.StringUtils;

import java.util.List;

/**
 * 钱包明细列表，金额由分转为元，充值为收入（+），支付与退款为支出（-）
 */
public class PayRecordAdapter extends RecyclerView.Adapter<PayRecordAdapter.ViewHolder> {

    private List<WalletRecordDto.WalletRecord> list;

    public PayRecordAdapter(List<WalletRecordDto.WalletRecord> list) {
        this.list = list;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_pay_record, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        WalletRecordDto.WalletRecord record = list.get(position);
        holder.tvTitle.setText(record.getTitle());
        holder.tvDate.setText(record.getCreateDate());
        // RECHARGE gets "+", and every other type, null included, gets "-". The amount is in fen
        // and is divided by 100.0 before formatting, e.g. 1250 becomes 12.5.
        holder.tvAmount.setText((record.getType() == WalletRecordDto.Type.RECHARGE ? "+" : "-")
                + StringUtils.formatMoney(record.getAmount() / 100.0) + "元");
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView tvTitle;
        TextView tvDate;
        TextView tvAmount;

        /**
         * Looks up the three text views once per holder, so binding a row doesn't repeat
         * findViewById.
         */
        ViewHolder(View itemView) {
            super(itemView);
            tvTitle = (TextView) itemView.findViewById(R.id.tv_record_title);
            tvDate = (TextView) itemView.findViewById(R.id.tv_record_date);
            tvAmount = (TextView) itemView.findViewById(R.id.tv_record_amount);
        }
    }
}
