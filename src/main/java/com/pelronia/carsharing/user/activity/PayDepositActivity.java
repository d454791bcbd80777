/*
 * Lets a signed-in user pay the violation deposit. Once the login check passes, the presenter
 * loads the amount for display. Picking a pay method only changes payType and the check marks.
 * Confirming asks the presenter for a deposit order of that type, and the returned order number
 * and fee go to appOtherPay together with mHandler. mHandler later receives the outcome message
 * and either finishes the screen or reports the status.
 */
package com.pelronia.carsharing.user.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.pelronia.carsharing.CSApplication;
import com.pelronia.carsharing.Constant;
import com.pelronia.carsharing.R;
import com.pelronia.carsharing.alipay.PayResult;
import com.pelronia.carsharing.base.BaseActivity;
import com.pelronia.carsharing.user.dto.PayOrderDto;
import com.pelronia.carsharing.user.dto.PledgeAmountInfoDto;
import com.pelronia.carsharing.user.presenter.WalletAboutPresenter;
import com.pelronia.carsharing.user.presenter.WalletAboutPresenterImpl;
import com.pelronia.carsharing.user.view.PayView;
import com.pelronia.carsharing.user.view.PledgeAmountView;
import com.pelronia.carsharing.utils.StringUtils;

import java.util.Map;

/**
 * 缴纳违章保证金：显示金额，选择支付宝/微信，生成押金订单后交给第三方支付
 */
public class PayDepositActivity extends BaseActivity implements PledgeAmountView, PayView, View.OnClickListener {

    @BindView(R.id.tv_deposit_amount)
    TextView tvDepositAmount;
    @BindView(R.id.iv_alipay_select)
    ImageView ivAlipaySelect;
    @BindView(R.id.iv_wechat_select)
    ImageView ivWechatSelect;

    private WalletAboutPresenter presenter = new WalletAboutPresenterImpl(this);
    /**
     * Defaults to 1, so confirming without touching either option uses that method.
     */
    private int payType = 1;    //0支付宝，1微信

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        CSApplication.addActivity(this);
        // The deposit amount is requested only when interceptorUserLogin returns true.
        if (interceptorUserLogin(PayDepositActivity.class, savedInstanceState)) {
            presenter.pledgeAmountInfo();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        CSApplication.removeActivity(this);
    }

    @Override
    protected void setContentView() {
        setContentView(R.layout.activity_pay_deposit);
    }

    @Override
    protected void init() {
        setTitle("缴纳违章保证金");
        findViewById(R.id.layout_alipay).setOnClickListener(this);
        findViewById(R.id.layout_wechat).setOnClickListener(this);
        findViewById(R.id.btn_confirm_pay).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.layout_alipay:
                payType = 0;
                ivAlipaySelect.setImageResource(R.mipmap.ic_select);
                ivWechatSelect.setImageResource(R.mipmap.ic_un_select);
                break;
            case R.id.layout_wechat:
                payType = 1;
                ivAlipaySelect.setImageResource(R.mipmap.ic_un_select);
                ivWechatSelect.setImageResource(R.mipmap.ic_select);
                break;
            case R.id.btn_confirm_pay:
                presenter.getPledgeAmountOrder(payType);
                break;
        }
    }

    @Override
    public void pledgeAmountInfoSuccess(PledgeAmountInfoDto dto) {
        // The amount is divided by 100.0 before formatting. For example, 50000 becomes 500.0,
        // which is then formatted and followed by 元.
        tvDepositAmount.setText(StringUtils.formatMoney(dto.getPledgeAmount() / 100.0) + "元");
    }

    @Override
    public void pledgeAmountInfoFailure(String msg) {
        showToast(msg);
    }

    @Override
    public void getPledgeAmountOrderSuccess(PayOrderDto dto) {
        // The pay type chosen before confirming is passed along with mHandler, which is where the
        // outcome message comes back.
        presenter.appOtherPay(dto.getOrderNo(), dto.getRealFee(), "违章保证金", payType, this, mHandler, Constant.PayType.WALLET);
    }

    @Override
    public void getPledgeAmountOrderFailure(String msg) {
        showToast(msg);
    }

    /**
     * Created on the UI thread during field initialisation, so it handles messages on the main
     * looper and may touch views.
     */
    private Handler mHandler = new Handler() {
        public void handleMessage(Message msg) {
            dismissProgressDialog();
            // Only a message with what == 1 carries a result map; any other message just closes
            // the progress dialog.
            if (msg.what == 1) {
                String resultStatus = new PayResult((Map<String, String>) msg.obj).getResultStatus();
                // Status "9000" counts as success and closes the screen. "8000" shows that the
                // result is still being confirmed and leaves the screen open. Every other status
                // shows a failure.
                if (TextUtils.equals(resultStatus, "9000")) {
                    showToast("支付成功");
                    finish();
                } else if (TextUtils.equals(resultStatus, "8000")) {
                    showToast("支付结果确认中");
                } else {
                    showToast("支付失败");
                }
            }
        }
    };

    @Override
    public void payFailure(String errorMsg) {
        // The dialog is also dismissed here, since this failure may arrive while it is still
        // showing.
        dismissProgressDialog();
        showToast(errorMsg);
    }

    @Override
    public void showProgress() {
        showProgressDialog("");
    }

    @Override
    public void hideProgress() {
        dismissProgressDialog();
    }
}
