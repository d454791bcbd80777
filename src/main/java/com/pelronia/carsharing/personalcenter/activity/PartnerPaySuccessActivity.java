/*
 * Shows a payment-success page to a logged-in user, with one button, btn_cancle, that only closes
 * it. Like the other screens here, it registers with CSApplication in onCreate and unregisters in
 * onDestroy.
 */
package com.pelronia.carsharing.personalcenter.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import butterknife.BindView;

import com.pelronia.carsharing.CSApplication;
import com.pelronia.carsharing.R;
import com.pelronia.carsharing.base.BaseActivity;

/**
 * 合伙人支付成功
 */

public class PartnerPaySuccessActivity extends BaseActivity implements View.OnClickListener{

    @BindView(R.id.btn_cancle)
    Button btn_cancle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        interceptorUserLogin(PartnerPaySuccessActivity.class, savedInstanceState);
        CSApplication.addActivity(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        CSApplication.removeActivity(this);
    }

    @Override
    protected void init() {
        setTitle("支付成功");
        btn_cancle.setOnClickListener(this);
    }

    @Override
    protected void setContentView() {
        setContentView(R.layout.activity_partner_pay_success);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.btn_cancle:
                // Closing only finishes this screen. Nothing else is started, so the user returns
                // to whatever activity lies beneath.
                finish();
                break;
        }
    }
}
