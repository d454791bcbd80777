/*
 * Shows the coupons received from an exchange in a vertical list and closes when the finish button
 * is pressed. The list arrives as a serializable intent extra; when that extra is absent, the
 * screen shows an empty list. The activity registers with CSApplication in onCreate and removes
 * itself in onDestroy.
 */
package com.pelronia.carsharing.personalcenter.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;

import butterknife.BindView;

import com.pelronia.carsharing.CSApplication;
import com.pelronia.carsharing.R;
import com.pelronia.carsharing.base.BaseActivity;
import com.pelronia.carsharing.personalcenter.adapter.CouponsAdapter;
import com.pelronia.carsharing.personalcenter.dto.CouponRecordDto;

import java.util.ArrayList;
import java.util.List;

/**
 * 优惠券兑换成功，列出兑换到的优惠券（extra "CouponRecordDto"，可能没有）
 */

public class ExchangeSuccessActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.rv_exchange_success)
    RecyclerView mRecyclerView;
    @BindView(R.id.btn_finish)
    Button btn_finish;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registration here is paired with removeActivity in onDestroy.
        CSApplication.addActivity(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        CSApplication.removeActivity(this);
    }

    @SuppressWarnings("unchecked")
    @Override
    protected void init() {
        setTitle("兑换成功");
        btn_finish.setOnClickListener(this);
        // Unchecked cast: whatever is stored under "CouponRecordDto" is taken to be a List of
        // CouponRecordDto, and any mismatch only shows up when the adapter reads an element.
        List<CouponRecordDto> list = (List<CouponRecordDto>) getIntent().getSerializableExtra("CouponRecordDto");
        // A missing extra becomes an empty list, so CouponsAdapter never receives null.
        if (list == null) {
            list = new ArrayList<>();
        }
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.setAdapter(new CouponsAdapter(this, list));
    }

    @Override
    protected void setContentView() {
        setContentView(R.layout.activity_exchange_success);
    }

    @Override
    public void onClick(View v) {
        // Only btn_finish is given this listener, so any click here closes the screen.
        finish();
    }
}
