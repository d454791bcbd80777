/*
 * Lets the user top up a wallet. The user types an amount or picks one of four preset tiles,
 * chooses a payment row, and confirms, which asks WalletAboutPresenter for a recharge order. When
 * rechargeOrderSuccess returns the order, the presenter is asked to pay it with payType and
 * mHandler. The result then arrives as a message on mHandler or through payFailure. payType is set
 * by the click handlers, while operatorUserId and spotId come from the launching intent, and all
 * three are read by the order calls.
 */
package com.pelronia.carsharing.user.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.pelronia.carsharing.CSApplication;
import com.pelronia.carsharing.Constant;
import com.pelronia.carsharing.R;
import com.pelronia.carsharing.alipay.PayResult;
import com.pelronia.carsharing.base.AbstractRecyclerViewAdapter;
import com.pelronia.carsharing.base.BaseActivity;
import com.pelronia.carsharing.user.adapter.MoneyListAdapter;
import com.pelronia.carsharing.user.dto.PayOrderDto;
import com.pelronia.carsharing.user.presenter.WalletAboutPresenter;
import com.pelronia.carsharing.user.presenter.WalletAboutPresenterImpl;
import com.pelronia.carsharing.user.view.PayView;
import com.pelronia.carsharing.user.view.RechargeOrderView;
import com.pelronia.carsharing.utils.EmptyUtils;
import com.pelronia.carsharing.widget.MyGridView;
import com.pelronia.carsharing.widget.WebviewActivity;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class RechargeActivity extends BaseActivity implements AbstractRecyclerViewAdapter.OnItemViewClickListener
        , RechargeOrderView, TextWatcher, PayView {


    @BindView(R.id.tv_money)
    TextView tvMoney;
    @BindView(R.id.et_money)
    EditText etMoney;
    @BindView(R.id.gv_money)
    MyGridView gvMoney;
    @BindView(R.id.iv_alipay_select)
    ImageView ivAlipaySelect;
    @BindView(R.id.iv_wechat_select)
    ImageView ivWechatSelect;
    @BindView(R.id.btn_confirm_pay)
    Button btnConfirmPay;

    private MoneyListAdapter adapter;

    private WalletAboutPresenter presenter;

    /**
     * 0 marks the Alipay row and 1 the WeChat row. It starts at 1, the same value a tap on the
     * WeChat row sets, and is passed unchanged to appOtherPay.
     */
    private int payType  = 1;

    /**
     * Read from the launching intent in init and passed to rechargeOrder, staying null when the
     * intent lacks those extras.
     */
    private String operatorUserId = null;
    private String spotId = null;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void init() {
        this.setTitle("充值");
        // Every preset ends in the one-character unit 元, which onViewClick strips before filling
        // the amount field.
        List<String> moneyList = new ArrayList<>();

        moneyList.add("100元");
        moneyList.add("200元");
        moneyList.add("500元");
        moneyList.add("1000元");

        adapter  = new MoneyListAdapter(moneyList,this);
        gvMoney.setAdapter(adapter);

        presenter  = new WalletAboutPresenterImpl(this);

        tvMoney.setText(getIntent().getStringExtra("money"));
        // Registered on the amount field, so every edit, including text set by a preset tap,
        // relabels the confirm button through onTextChanged.
        etMoney.addTextChangedListener(this);

        operatorUserId = getIntent().getStringExtra("operatorUserId");
        spotId = getIntent().getStringExtra("spotId");
    }

    @Override
    protected void setContentView() {
        setContentView(R.layout.activity_recharge);
    }


    @OnClick({R.id.layout_alipay, R.id.layout_wechat, R.id.btn_confirm_pay,R.id.tv_agreement})
    public void onViewClicked(View view) {
        switch (view.getId()) {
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
                // Input that is blank after trimming stops here with a prompt, and no order is
                // requested.
                if (!EmptyUtils.isNotEmpty(etMoney.getText().toString().trim())) {
                    showToast("请输入金额");
                } else {
                    // Only a positive whole amount reaches the presenter, so an input of "0" gets
                    // the second prompt instead.
                    if (Integer.parseInt(etMoney.getText().toString().trim()) > 0) {
                        presenter.rechargeOrder(Integer.parseInt(etMoney.getText().toString().trim()),operatorUserId,spotId);
                    } else {
                        showToast("金额必须大于0元");
                    }
                }
                break;
            case R.id.tv_agreement:

                Intent intent  =new Intent(this,PayAgreementActivity.class);

                // The untrimmed field text is sent as the "money" extra, alongside the agreement
                // page URL built on Constant.Gateway.FileUrl.
                intent.putExtra("money",etMoney.getText().toString());

                intent.putExtra(WebviewActivity.EXTRA_WEBVIEW_URL, Constant.Gateway.FileUrl+"/h5/payment-agreement/index.html");

                startActivity(intent);

                break;
        }
    }

    @Override
    public void onViewClick(View view, int position) {
        // For the "500元" tile, substring(0, 4 - 1) leaves "500". The cursor is then moved to the
        // end of that text.
        String money = (String) adapter.getItem(position);
        etMoney.setText(money.substring(0,money.length()-1));
        etMoney.setSelection(etMoney.getText().toString().length());

        MobclickAgent.onEvent(CSApplication.getInstance(),"app_um_data_point19");

    }

    @Override
    public void rechargeOrderSuccess(PayOrderDto payOrderDto) {
        // This is the second step of a recharge. The order number and real fee from the server are
        // paid, not the typed text, through the channel held in payType, with mHandler receiving
        // the result.
        presenter.appOtherPay(payOrderDto.getOrderNo(),payOrderDto.getRealFee(),"三加壹钱包充值",payType,this,mHandler, Constant.PayType.WALLET);
    }

    @Override
    public void rechargeOrderFailure(String failureMessage, int state) {

        // State 1001 is the only special case: it prompts for the deposit and opens
        // PayDepositActivity, while any other state just shows the server's message.
        if (state == 1001) {
            showToast("请缴纳违章保证金后再充值！");

            startActivity(new Intent(this,PayDepositActivity.class));
        } else {
            showToast(failureMessage);
        }

    }


    @Override
    public void showProgress() {
        showProgressDialog("");

    }

    @Override
    public void hideProgress() {
        dismissProgressDialog();
    }


    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Runs on every edit, so typing "150" makes the button read 立即支付150元, and an emptied field
        // gives 立即支付元.
        btnConfirmPay.setText("立即支付"+s+"元");
    }

    @Override
    public void afterTextChanged(Editable s) {

    }

    /**
     * Created while the activity is constructed on the main thread, so it runs on the main looper
     * and may touch views. It is handed to appOtherPay, and it dismisses the progress dialog for
     * every message before switching on what.
     */
    private Handler mHandler = new Handler() {
        public void handleMessage(Message msg) {
            dismissProgressDialog();
            switch (msg.what) {
                case 1:

                    // A what of 1 carries a Map result, which PayResult wraps so its status can be
                    // read.
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    String resultInfo = payResult.getResult();// 同步返回需要验证的信息

                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为9000则代表支付成功


                    if (TextUtils.equals(resultStatus, "9000")) {
                        paySuccess();

                        MobclickAgent.onEvent(CSApplication.getInstance(),"app_um_data_point22");

                    } else {
                        // 判断resultStatus 为非9000则代表可能支付失败
                        // “8000”代表支付结果因为支付渠道原因或者系统原因还在等待支付结果确认，最终交易是否成功以服务端异步通知为准（小概率状态）
                        if (TextUtils.equals(resultStatus, "8000")) {
                            showToast("支付结果确认中");
                        } else {
                            // 其他值就可以判断为支付失败，包括用户主动取消支付，或者系统返回的错误
                            showToast("支付失败");
                            MobclickAgent.onEvent(CSApplication.getInstance(),"app_um_data_point23");
                        }
                    }
                    break;
                case 2:

                    // A what of 2 only shows msg.obj as text.
                    showToast("检查结果为：" + msg.obj);

                    break;
                default:
                    break;

            }
        }
    };

    private void paySuccess() {
        showToast("支付成功");
        // Ends this activity right after the success toast.
        finish();
    }


    @Override
    public void payFailure(String errorMsg) {

        // Dismisses the progress dialog itself, as mHandler does for its own messages.
        dismissProgressDialog();

        showToast(errorMsg);

    }


}
